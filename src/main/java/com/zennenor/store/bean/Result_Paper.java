/*
 * One page of coupons, with the same count fields as the other paged results.
 */
package com.zennenor.store.bean;

import java.util.List;

public class Result_Paper {
	public List<Paper> DataList;
	/** 商品数量*/
	public int CommodityCount;
	/** 总页数*/
	public int TotalCount;
}
