/*
 * Serializable id-and-name pair that serves as the list item for categories, brands, price ranges,
 * timelines and labels; subclasses add their own fields.
 */
package com.zennenor.store.bean;

import java.io.Serializable;

public class BaseCategory implements Serializable{
	private static final long serialVersionUID = 1L;
	public String Sid;
	public String Name;
	public String MobileIcon;/** 手机图标*/
	public String MobileDesc;/** 手机描述*/
	
	public BaseCategory(String categoryId, String categoryName) {
		Sid = categoryId;
		Name = categoryName;
	}
}
