/*
 * One page of reviews, with a commodity count and a total page count.
 */
package com.zennenor.store.bean;

import java.util.List;

public class Result_Comments {
	public List<Comment> DataList;
	/** 商品数量*/
	public int CommodityCount;
	/** 总页数*/
	public int TotalCount;
}
