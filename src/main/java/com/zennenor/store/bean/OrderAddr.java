/*
 * Serializable delivery address holding the same data in two naming styles, CamelCase and
 * snake_case, plus delivery-mode fields. Its string fields start as empty strings, so unset values
 * read as "" rather than null; Id is the exception.
 */
package com.zennenor.store.bean;

import java.io.Serializable;

/** 查询用户可配送信息*/
public class OrderAddr implements Serializable {
	public String Id;
	public String RegionSid = "";
	public String DetailAddress = "";
	public String ReceivePerson = "";
	public String MobilePhone = "";
	public String PostCode = "";
	public boolean Defualt;
	
	public String detail_address = "";
	public String mobile_phone = "";
	public String receive_person = "";
	public String post_code = "";
	public String delivery_time_mode = "";//配送时间模式1：表示“任意时间”，2：表示“周一至周五”， 3 ：表示“周六周日”
	public String delivery_date_mode = "";//配送日期模式1：表示每2周，2：表示每月，3：表示每周，4：表示每2周
	public String last_pay_mode = "";//尾款支付方式1：表示“银行转账”
	
	public String region_sid = "";
	public String provinces_cities = "";
	public int sid;

}
