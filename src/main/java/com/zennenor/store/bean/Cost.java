/*
 * Groups an order's amounts, its fixed-postage and no-postage rules, and its discount and deposit
 * rates.
 */
package com.zennenor.store.bean;

public class Cost {
	public Amount Amount ;
	public Postage Postage_EQUAL;//固定邮费规则
	public Postage Postage_NO;//无邮费规则
	public float DiscountRate;
	public float EarnestRate;
}
