/*
 * Serializable invoice settings in which type and content are numeric codes held in strings, while
 * sid is an int.
 */
package com.zennenor.store.bean;

import java.io.Serializable;

/**发票信息 */
public class Result_Invoice implements Serializable {
	public String invoice_type;//1普通发票，2 增值税发票 
	public String invoice_content;//1明细，2办公用品，3耗材
	public String invoice_company;
	public String invoice_title;
	public int sid;
	
}
