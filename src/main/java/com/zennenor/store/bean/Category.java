/*
 * Category node that adds images and a memo to the id/name pair, plus nested lists of child
 * categories, brands and price ranges, each item a plain BaseCategory.
 */
package com.zennenor.store.bean;

import java.util.List;

/**商品分类 */
public class Category extends BaseCategory {
	public String Img;
	public String HoverImg;
	public String Memo;
	public List<BaseCategory> ChildrenCategrys;
	public List<BaseCategory> Brands;
	public List<BaseCategory> PriceRange;

	public Category(String categoryId, String categoryName) {
		super(categoryId,categoryName);
	}
}
