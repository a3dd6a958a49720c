/*
 * Holds the typed address and invoice from the data part of the query response.
 */
package com.zennenor.store.bean;

/** 查询用户可配送信息*/
public class Result_QueryInfoData {
	public OrderAddr Address;
	public Result_Invoice Invoice;
}
