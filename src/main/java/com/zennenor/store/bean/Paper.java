/*
 * Coupon record whose status code getStatus maps to a display label and isStatus checks for
 * usability.
 */
package com.zennenor.store.bean;

/** 优惠卷*/
public class Paper {
	public String Code;
	public String Title;
	public String PaperStatus;
	public String FaceValue;
	public String RestAmount;
	public String ExpireTime;
	public String BeginTime;
	
	public String getStatus() {
		String status = "";
		// A null or unknown status code yields the empty string.
		if("S20ACT".equals(PaperStatus)) {
			status = "可使用";
		} else if("S30USD".equals(PaperStatus)) {
			status = "已使用";
		} else if("S40EPR".equals(PaperStatus)) {
			status = "已过期";
		} else if("S50DIS".equals(PaperStatus)) {
			status = "已禁用";
		} else if("S10PND".equals(PaperStatus)) {
			status = "待激活";
		}
		return status;
	}
	
	public boolean isStatus() {
		// True only for S20ACT, the code getStatus labels as usable; every other code, and null,
		// gives false.
		if("S20ACT".equals(PaperStatus)) {
			return true;
		} else {
			return false;
		}
	}
	
//	S10PND   待激活
//	S20ACT 可使用  
//	S30USD 已使用
//	S40EPR 已过期
//	S50DIS 已禁用
}
