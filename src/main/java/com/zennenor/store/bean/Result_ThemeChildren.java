/*
 * Child categories, brands and price ranges, each a list of id/name pairs.
 */
package com.zennenor.store.bean;

import java.util.List;

public class Result_ThemeChildren {
	public List<BaseCategory> ChildrenCategories;
	public List<BaseCategory> Brands;
	public List<BaseCategory> PriceRange;
}
