/*
 * Profile page payload with user details, counts, balance and a theme list; theme_count is an int
 * while the other counts are strings.
 */
package com.zennenor.store.bean;

import java.util.List;

public class Result_PersonalCenter {
	public String head_photo;
	public String nick_name;
	public String age;
	public String sid;
	public String region;
	public int theme_count;
	public String follow_count;
	public String fans_count;
	public String CouponsCount;
	public String Points;
	public String isfollow;
	public String GiftsCount;
	public String Balance;
	public List<Theme> themes;
}
