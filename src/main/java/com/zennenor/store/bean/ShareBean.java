/*
 * Content, link and image fields for one share action.
 */
package com.zennenor.store.bean;

public class ShareBean {
	public String Content;
	public String Url;
	public String Img;
}
