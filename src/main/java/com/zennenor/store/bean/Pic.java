/*
 * Holds one commodity image at three sizes: small, mid and big.
 */
package com.zennenor.store.bean;

/** 商品组图*/
public class Pic {
	public String Small;
	public String Mid;
	public String Big;
}
