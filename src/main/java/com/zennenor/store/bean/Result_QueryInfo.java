/*
 * Query response where only data is typed and the other parts stay plain Objects.
 */
package com.zennenor.store.bean;

/** 查询用户可配送信息*/
public class Result_QueryInfo {
	public Object moneypaper;
	public Object giftpaper;
	public Result_QueryInfoData data;
	public Object invoice;
	public Object receiveaddress;
}
