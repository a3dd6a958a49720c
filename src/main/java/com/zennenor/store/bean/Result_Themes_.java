/*
 * Paged theme list that has only DataList, plus a count field and a total page field.
 */
package com.zennenor.store.bean;

import java.util.List;

public class Result_Themes_ {
	 public List<Theme> DataList;
	 
	/** 商品数量*/
	public int CommodityCount;
	/** 总页数*/
	public int TotalCount;
}
