/*
 * Theme comment that can nest, since replys holds further comments of the same type and so forms a
 * tree.
 */
package com.zennenor.store.bean;

import java.util.List;

public class ThemeComment {
	public String sid;
	public String created_dt;
	public String nick_name;
	public String head_photo;
	public String comment_content;
	public String parent_sid;
	public String sender_profile_sid;//发送者的CustomerProfile_Sid
	public List<ThemeComment> replys;//回复列表
}
