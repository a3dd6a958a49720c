/*
 * Response payload with the full category tree and a list of timelines.
 */
package com.zennenor.store.bean;

import java.util.List;

public class Result_Categrys {
	public List<Category> Categories;
	public List<BaseCategory> timelines;
}
