/*
 * Holds a login id and a password for sign-in.
 */
package com.zennenor.store.bean;

public class Sso_Login {
	public String loginid;// 为手机号，邮箱，sso_id
	public String password;
}
