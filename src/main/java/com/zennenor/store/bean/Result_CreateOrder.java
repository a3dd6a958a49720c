/*
 * Serializable result of creating an order, with its amounts, postage and split-payment mode all
 * held as strings.
 */
package com.zennenor.store.bean;

import java.io.Serializable;

public class Result_CreateOrder implements Serializable{
	public String order_seq;
	public String title;
	public String order_status;
	public String original_amount;
	public String actual_amount;
	public String caution_money_need;
	public String sid;
	public String postage;
	/** 分期标识（Number，非分期:1, 分奇数期:2，分偶数期:3）*/
	public String split_pay_mode;
	
}
