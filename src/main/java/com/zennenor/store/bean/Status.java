/*
 * Activity entry with its author, baby status, location and distance as strings, plus related
 * commodities.
 */
package com.zennenor.store.bean;

import java.util.List;

/** 活动*/
public class Status {
	public String customer_head_photo;
	public String customer_name;
	public String baby_status;
	public String lat;
	public String lng;
	public String distance;
	
	public List<Commodity> commodities;
}
