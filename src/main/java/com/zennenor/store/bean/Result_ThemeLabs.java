/*
 * Timeline entries and labels, both kept as lists of id/name pairs.
 */
package com.zennenor.store.bean;

import java.util.List;

public class Result_ThemeLabs {
	public List<BaseCategory> TimeLine;
	public List<BaseCategory> Lables;
}
