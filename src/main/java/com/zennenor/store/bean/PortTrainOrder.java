package com.zennenor.store.bean;

/** 按月支付订单，order_info为交给支付宝的订单串 */
public class PortTrainOrder {
	public String order_sid;
	public String order_seq;
	public String subject;
	public String body;
	public String total_fee;
	public String order_info;

	public String getOrderInfo() {
		return order_info;
	}
}
