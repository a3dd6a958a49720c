/*
 * Page payload with commodity, theme and advertisement lists.
 */
package com.zennenor.store.bean;

import java.util.List;

public class ShowPage {
	public List<Commodity> commoditys;
	public List<Theme> themes;
	// 广告
	public List<Advertising> advertising;
}
