/*
 * Plain data holder for one advertisement banner, with fields saying what it links to.
 */
package com.zennenor.store.bean;

/** 广告*/
public class Advertising {
	public String ad_name;
	public String ad_banner_pic;
	//分类ID，专题ID，商品id
	public String ad_object_type;
	public String ad_object_sid;
	public String url;
	public String created_dt;
}
