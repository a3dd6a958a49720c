/*
 * Login result with the user record, a full-profile flag and the token fields.
 */
package com.zennenor.store.bean;

public class Result_UserInfo {
	public boolean ISFULL;
	public UserInfo UserInfo;
	public String LONG_KEY;
	public String MYT_TOKEN;
	public String TOKEN_EXPIRED_TS;
}
