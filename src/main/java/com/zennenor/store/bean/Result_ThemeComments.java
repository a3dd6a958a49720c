/*
 * One page of theme comments, with a count field and a total page field.
 */
package com.zennenor.store.bean;

import java.util.List;

public class Result_ThemeComments {
	public List<ThemeComment> DataList;
	/** 商品数量*/
	public int CommodityCount;
	/** 总页数*/
	public int TotalCount;
}
