/*
 * User record that extends the id/name pair, so it can sit in lists typed by BaseCategory; getID
 * resolves which id field to use.
 */
package com.zennenor.store.bean;

import android.text.TextUtils;

/** 用户对象 */
public class UserInfo extends BaseCategory {
	public String ID;
	public String sid;
	public String nick_name;
	public String sex;
	public String true_name;
	public String mobile_phone;
	public String head_photo;
	public String email;
	public String Year;
	public String Month;
	public String Day ;
	public String score;
	
	public UserInfo(String categoryId, String categoryName) {
		super(categoryId,categoryName);
	}
	
	
	public String getID() {
		// Returns ID unless it is null or empty, and then falls back to the lower-case sid.
		if(TextUtils.isEmpty(ID)) {
			return sid;
		}
		return ID;
	}
}
