/*
 * Keeps the logged-in user's session and profile, with user id, avatar URL, nickname, token,
 * expiry, key, latitude and longitude, as one getter and setter pair per key. Each setter opens
 * its own editor and commits one key, so setting several values costs several separate writes.
 * getUidorLogin joins a read with a redirect: when no user id is stored it opens the login screen
 * and resets MainApplication.tab. LogOut clears every entry in the file at once.
 */
package com.zennenor.store.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zennenor.store.activity.LoginActivity;
import com.zennenor.store.activity.MainApplication;

/**
 * Every value is kept as a string in the private "ZenneNor" file. Missing keys read
 * as "", and commit() writes synchronously on the calling thread.
 */
public class SharedPreferencesHelper {
	private SharedPreferences sp;
	/**
	 * Kept only so getUidorLogin can start the login screen.
	 */
	private Context mContext;

	public SharedPreferencesHelper(Context context) {
		this.sp = context.getSharedPreferences("ZenneNor", Context.MODE_PRIVATE);
		this.mContext = context;
	}

	/**
	 * 设置用户ID
	 */
	public void setUid(String uid) {
		sp.edit().putString("Uid", uid).commit();
	}

	/**
	 * 获取用户ID
	 */
	public String getUid() {
		return sp.getString("Uid", "");
	}

	/**
	 * 获取用户ID，未登录时跳转登录页并返回空串
	 */
	public String getUidorLogin() {
		String uid;
		// An absent key reads as "", so a user who has never logged in or has logged out takes
		// this branch.
		if (TextUtils.isEmpty(getUid())) {
			// startActivity returns at once, so this method does not wait for the login to finish.
			mContext.startActivity(new Intent(mContext, LoginActivity.class));
			// Sets the shared static MainApplication.tab to 0 as a side effect whenever the login
			// screen is opened.
			MainApplication.tab = 0;
			// Callers must treat "" as not logged in and stop their request.
			uid = "";
		} else {
			// Reads the stored value a second time instead of reusing the one checked above.
			uid = getUid();
		}
		return uid;
	}

	/**
	 * 设置头像Url
	 */
	public void setHeadUrl(String headUrl) {
		sp.edit().putString("HeadUrl", headUrl).commit();
	}

	/**
	 * 获取头像Url
	 */
	public String getHeadUrl() {
		return sp.getString("HeadUrl", "");
	}

	/**
	 * 设置用户Name
	 */
	public void setNick(String nick) {
		sp.edit().putString("Nick", nick).commit();
	}

	/**
	 * 获取用户Name
	 */
	public String getNick() {
		return sp.getString("Nick", "");
	}

	/**
	 * 设置用户Token
	 */
	public void setMytToken(String token) {
		sp.edit().putString("MYT_TOKEN", token).commit();
	}

	/**
	 * 获取用户Token
	 */
	public String getMytToken() {
		return sp.getString("MYT_TOKEN", "");
	}

	/**
	 * 设置有效时间
	 */
	public void setExpiredTs(String expiredTs) {
		// The expiry is kept as text; any parsing or comparison is left to the caller.
		sp.edit().putString("TOKEN_EXPIRED_TS", expiredTs).commit();
	}

	/**
	 * 获取有效时间
	 */
	public String getExpiredTs() {
		return sp.getString("TOKEN_EXPIRED_TS", "");
	}

	/**
	 * 设置KEY
	 */
	public void setLongKey(String longKey) {
		sp.edit().putString("LONG_KEY", longKey).commit();
	}

	/**
	 * 获取KEY
	 */
	public String getLongKey() {
		return sp.getString("LONG_KEY", "");
	}

	/**
	 * 设置Latitude
	 */
	public void setLatitude(String latitude) {
		sp.edit().putString("Latitude", latitude).commit();
	}

	/**
	 * 获取Latitude
	 */
	public String getLatitude() {
		return sp.getString("Latitude", "");
	}

	/**
	 * 设置Longitude
	 */
	public void setLongitude(String longitude) {
		sp.edit().putString("Longitude", longitude).commit();
	}

	/**
	 * 获取Longitude
	 */
	public String getLongitude() {
		return sp.getString("Longitude", "");
	}

	// 注销操作
	public void LogOut(){
		// clear() removes every key in the file, not just the session ones, so the stored latitude
		// and longitude are lost on logout as well.
		sp.edit().clear().commit();
	}
}
