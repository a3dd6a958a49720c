/*
 * One page of commodities, with a commodity count and a total page count.
 */
package com.zennenor.store.bean;

import java.util.List;

public class Result_Commoditys {
	public List<Commodity> DataList;
	/** 商品数量*/
	public int CommodityCount;
	/** 总页数*/
	public int TotalCount;
}
