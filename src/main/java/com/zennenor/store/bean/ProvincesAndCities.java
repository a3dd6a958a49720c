package com.zennenor.store.bean;

public class ProvincesAndCities {
//	{"sid": 1, "parent_sid": 0, "code": "110000", "name": "北京市", "pinyin_long": "beijing", "pinyin_short": "bj", "sina_provincy": 0, "sina_city": 0} ,
	
	public int sid;
	/**
	 * Links an entry to its parent by sid. The sample shows 0 for a top-level entry.
	 */
	public int parent_sid;
	public String name;
	public String pinyin_long;
	public String pinyin_short;
	public String code;
	public int sina_provincy;
	public int sina_city;
	
}
