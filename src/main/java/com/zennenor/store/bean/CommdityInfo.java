/*
 * Basic commodity data listed under a delivery date, with numeric prices and counts and flags
 * saying whether it can be bought.
 */
package com.zennenor.store.bean;

/* 配送日期下商品基本信息*/
public class CommdityInfo {
	public String Sid;
	public String CategoryId;
	public String Title;
	public String Keyword;
	public String CategoryName;
	public String CategoryCode;
	public double MarketPrice;
	public double Price;
	/*淘宝价格 */
	public double LowestPrice;
	public int Quantity;
	public int Count;
	public String Img;
	public String Barcode;
	public boolean CanBuy;
	public boolean CanBuyNow;
	/* 是否超区*/
	public boolean RegionCanSale;
}
