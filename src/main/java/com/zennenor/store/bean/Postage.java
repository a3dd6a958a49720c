package com.zennenor.store.bean;

public class Postage {
//	"freetimes":0        %免邮次数
//	"single_payment":15  %单次订单需要付款金额%
//	"posttimes":5        %默认每期5次邮费
//	"postage":25         %邮费
//	 "freeage":0        %免邮标准，0表示无免邮
	
	public String FreeTimes;
	public String PostTimes;
	public String SinglePayment;
	public float Freeage;
	public float Postage;
}
