/*
 * Holds an order's amount figures as floats, used as the Amount part of Cost.
 */
package com.zennenor.store.bean;

public class Amount {
	public float total_amount;
	public float earnest_amount;//订金
	public float needpay_amount;
	public float needpay_amount_postage;
	public float savings_amount;//已优惠
}
