/*
 * One delivery date with its index and the commodities scheduled for it.
 */
package com.zennenor.store.bean;

import java.util.List;

/** 配送日期*/
public class DeliveryInfo {
	public String DeliveryDate;
	public String DateIndex;
	public List<CommdityInfo> CommdityInfoList;
}
