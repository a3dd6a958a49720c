/*
 * Commodity record in which several values exist in two spellings, capitalized and lower-case.
 * Each getter returns the capitalized field and falls back to the other when that one is null or
 * empty, so callers should read through the getters rather than the fields.
 */
package com.zennenor.store.bean;

import android.text.TextUtils;

import java.util.List;

/** 商品对象 */
public class Commodity {
	public String Sid;
	public String sid;
	public String commodity_sid;
	public String Img;
	public String img;
	public String Title;
	public String title;
	public String MarketPrice;
	public String market_price;
	public String LowestPrice;// 淘宝价格
	public String lowest_price;
	public String CompanyName;
	public String PhoneApiDetailUrl;// 商品详情地址
	public String Pic;
	public List<Pic> Pics;//商品组图
	public String SmallPic;
	public String NowBuyPrice;
	public String price;
	public String vip_price;
	public int recommend_count;
	
	/**获取ID*/
	public String getSid() {
		if(TextUtils.isEmpty(Sid)) {
			return sid;
		}
		return Sid;
	}
	
	/**获取最低价*/
	public String getLowestPrice() {
		if(TextUtils.isEmpty(LowestPrice)) {
			return lowest_price;
		}
		return LowestPrice;
	}
	
	/**市场价格*/
	public String getMarketPrice() {
		if(TextUtils.isEmpty(MarketPrice)) {
			return market_price;
		}
		return MarketPrice;
	}
	
	public String getImg() {
		if(TextUtils.isEmpty(Img)) {
			return img;
		}
		return Img;
	}
	
	/**
	 * Tests Img, not Pic, so a non-empty Img wins and Pic is returned only when Img is null or
	 * empty.
	 */
	public String getPic() {
		if(TextUtils.isEmpty(Img)) {
			return Pic;
		}
		return Img;
	}
	
	public String getTitle() {
		if(TextUtils.isEmpty(Title)) {
			return title;
		}
		return Title;
	}
	
	/**
	 * Builds the after-sales notice around CompanyName, and uses a fixed default sentence when the
	 * name is null or empty.
	 */
	public String getCompanyName() {
		if(TextUtils.isEmpty(CompanyName)) {
			return "本商品由示例商城发货提供售后服务";
		}
		return "本商品由" + CompanyName + "发货提供售后服务";
	}
}
