/*
 * Generic response wrapper holding a code, a message and a payload of type T in DataList.
 */
package com.zennenor.store.bean;

public class Result<T> {

	public int Code;
	public String Msg;
	public T DataList;
}
