/*
 * Price entry whose date is kept whole and also split into year, month and day strings.
 */
package com.zennenor.store.bean;

/** 购物车*/
public class Price {
	public String Sid;
	public String Price;
	public String Date;
	public String Year;
	public String Month;
	public String Day;
	public String time;
}
