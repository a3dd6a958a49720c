/*
 * Record for one baby profile with every field as a string; getBirthday turns the birthday into
 * date text.
 */
package com.zennenor.store.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BabyInfo {
	public String BabyBirthday;
	public String Sid;
	public String BabySex;
	public String CustomerProfileSid;
	public String BabyHeight;
	//  (1：之前   2：之后)
	public String BabyStatus;
	public String BabyWight;
	public String BabyIndex;
	
	
	/** 出生时间表示格式转换*/
	public String getBirthday() {
		// A value containing a dash is returned as is. Otherwise it is parsed as a millisecond
		// timestamp and formatted in the default time zone, and null or non-numeric text throws.
		if(BabyBirthday.contains("-")) {
			return BabyBirthday;
		}
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(new Date(Long.parseLong(BabyBirthday)));
	}
}
