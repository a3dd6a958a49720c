/*
 * Theme list that may arrive in either rows or DataList; getList chooses between them.
 */
package com.zennenor.store.bean;

import java.util.List;

/** 专题列表对象*/
public class Result_Themes {
    public int total;
	public List<Theme> rows;
	
	public List<Theme> DataList;
	
	public List<Theme> getList() {
		// rows is used when it has items. When it is null or empty, DataList is returned, and that
		// may itself be null.
		if(rows == null || rows.isEmpty()) {
			return DataList;
		}
		return rows;
	}
	
	
	/** 商品数量*/
	public int CommodityCount;
	/** 总页数*/
	public int TotalCount;
}
