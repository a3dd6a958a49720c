/*
 * One detail entry of an order, holding its commodities, phase, delivery month, and pay and
 * delivery times, all kept as strings.
 */
package com.zennenor.store.bean;

import java.util.List;

/*  订单详情内容*/
public class OrderDetailSub {
	/**
	 * The commodity type is the same one used in delivery-date listings.
	 */
	public List<CommdityInfo> commodityitem;
	public String Id ;
	/** 第多少期(第一期实际应从0开始)*/
	public String phase;
	/** 日期格式：201410*/
	public String commodityDeliveryMonth;
	public String OrderDetailStatus;
	public String ReserveDeliveryTime;//送货时间 （多个日期用逗号分隔）
	public String PayTime;
	public String PayAmount;
	public String DeliveryFinishTime;
	public String CreateTime;
	public String orderdetailseq;//订单编号 
	public String Price;
	/** 支付号*/
	public String detailouttrade_no;
	
	
}
