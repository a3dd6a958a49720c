package com.zennenor.store.bean;

import java.util.List;

public class Theme {
	public String sid;//对象ID
	public String created_dt;//创建时间
	public String timeline_sid;//所属时间轴ID
	public String timeline_text;//所属时间轴名称
	public String customer_profile_sid;//发起者
	public String nick_name;//发起者昵称
	public String head_photo;//头像
	public String theme_title;// 名称title
	public String theme_description;// 名称subtitle
	public String theme_label;// 名称
	public String theme_fit_people;//适合人群
	
	
	/**
	 * Fit range fields stay strings, so parse them before comparing.
	 */
	public String fit_start;
	public String fit_end;
	public String fit_stage;
	public String fit_unit;
	
	/**
	 * These counts are strings, unlike the int theme_count in Result_PersonalCenter.
	 */
	public String focus_count;//关注量
	public String view_count;//浏览量
	public String comment_count;//评论量
	public String used_count;//使用量
	/** 为会员理的优惠*/
	public String member_savemoney;
	public List<Commodity> commoditys;//商品
	public List<ThemeComment> comments;//评论列表
	public List<UserInfo> users;//用户列表
	/**
	 * The like flag is a string, not a boolean, so compare its text.
	 */
	public String Haveliked;//是否点赞
}
