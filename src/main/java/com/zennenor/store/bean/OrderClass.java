/*
 * Order summary with its amounts and status kept as strings, plus a static lookup that turns a
 * status code into a display label.
 */
package com.zennenor.store.bean;

public class OrderClass {
	public String title;
	public String sid;
	public String order_time_str;
	/** 实际应付款*/
	public String actual_amount;
	/** 总金额*/
	public String original_amount;
	public String order_status;
	public String order_seq;
	
	/** 获取订单状态*/
	public static String getOrderStatus(String OrderStatus) {
		// Walks a fixed chain of comparisons, and a null or unknown code returns the empty string.
		// S20PYD, S22PYDERR and S30C share one label, so the label alone cannot tell them apart.
		String status = "";
		if ("S90CANCLE".equals(OrderStatus)) {
			status = "取消订单"; 
		} else if ("S10O".equals(OrderStatus)) {
			status = "用户已下单"; 
		} else if ("S15O".equals(OrderStatus)) {
			status = "计划进行中"; 
		} else if ("S20PYD".equals(OrderStatus)) {
			status = "用户已付款"; 
		} else if ("S22PYDERR".equals(OrderStatus)) {
			status = "用户已付款"; 
		} else if ("S30C".equals(OrderStatus)) {
			status = "用户已付款"; 
		} else if ("S40DP".equals(OrderStatus)) {
			status = "部分发货"; 
		} else if ("S50DF".equals(OrderStatus)) {
			status = "全部发货"; 
		} else if ("S60R".equals(OrderStatus)) {
			status = "货已送到"; 
		} else if ("S70CLS".equals(OrderStatus)) {
			status = "订单完成"; 
		}
		return status;
	}
}
