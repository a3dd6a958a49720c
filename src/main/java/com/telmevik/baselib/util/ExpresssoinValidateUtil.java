package com.telmevik.baselib.util;

import java.util.regex.Pattern;

/**
 * 表单格式校验
 */
public class ExpresssoinValidateUtil {
	private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/** 11位大陆手机号 */
	public static boolean isMobilePhone(String str) {
		return str != null && MOBILE_PHONE.matcher(str.trim()).matches();
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}
}
