/*
 * Page payload like ShowPage, but with a list of latest activities in place of themes.
 */
package com.zennenor.store.bean;

import java.util.List;

public class ShowPage2 {
	public List<Commodity> commoditys;
	public List<Status> latestactivities;
	//广告
	public List<Advertising> advertising;
}
