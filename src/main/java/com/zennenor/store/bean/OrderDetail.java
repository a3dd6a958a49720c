/*
 * Order detail header with receiver, address, status and amount fields, plus the list of per-phase
 * detail entries.
 */
package com.zennenor.store.bean;

import java.util.List;

/**订单详情*/
public class OrderDetail {
	public String ReceivePerson;
	public String DeliveryAddr;
	public String MobleNum;
	public String OrderNo;
	public String Sid;
	public String OrderStatus;
	public List<OrderDetailSub> Details;
	public String OriginalAmount;
	
	
	
}
