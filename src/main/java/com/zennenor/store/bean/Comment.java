/*
 * Data for one review entry, with its score held as an int in eval_value.
 */
package com.zennenor.store.bean;

/** 评论对象*/
public class Comment {
	public String nick_name;
	public String title;
	public String advantage;
	public String disadvantage;
	public int eval_value;
	public String gained_knowledge;
	public String publish_time;
}
