/*
 * Holds the app's server addresses, endpoint paths, request and storage key names, display symbols
 * and sort codes as public static final constants, so network and UI code share one spelling of
 * each. Every endpoint is built by appending a controller/action path to Main. Because both parts
 * are string literals, each sum is a compile-time constant that javac inlines into every class
 * that reads it. Changing a value therefore only reaches a caller once that caller is recompiled
 * too. The class has no state and no methods; CategoryList, for one, compares group sids against
 * Value_Q.
 */
package com.zennenor.store.http;

public class ZenneNorApi {

	/**
	 * Base for every endpoint below. It ends with a slash, so each appended path starts without
	 * one; dropping the slash here would join host and controller with no separator.
	 */
	public static final String Main ="http://home.shop.example/";
	/**
	 * Single sign-on base, kept apart from Main and not used to build any constant here, so moving
	 * the main host leaves it unchanged.
	 */
	public static final String SSO_URL = "http://open.shop.example/sso/api";
	

	public static final String ShowPage = Main + "GeneralApi/ShowPage";
	public static final String RongCloud_getToken = Main + "RongCloud/getToken";
	/**
	 * Page size kept as text, so it can be put straight into request parameters without
	 * conversion.
	 */
	public static final String pageSize  = "20";
	/**
	 * App key and customer-service id for the chat service whose token is fetched from the
	 * RongCloud_getToken endpoint above.
	 */
	public static final String RongCloud_APPKEY  = "YOUR_RONGCLOUD_APPKEY";
	public static final String RongCloud_KEFU  = "YOUR_RONGCLOUD_KEFU_ID";
	
	/**
	 * Currency prefix for prices. The two commodity helpers write their own literal prefix instead
	 * of reading this one, so changing it does not alter their price text.
	 */
	public static final String RMB ="¥";
	
	/**
	 * Gender values are the single upper-case letters M and F, per the inline male and female
	 * notes.
	 */
	public static final String Male = "M";  //男
	public static final String Female = "F";//女
	
	/***************************************************主题模块-START********************************************************************************/
	/**查询主题大分类及小分类*/
	public static final String Theme_List = Main + "ThemeApi/QueryCategrysAndTimelines";
	/***查询主题列表*/
	public static final String Theme_Query = Main + "ThemeApi/QueryThemes";
	/***查询主题标签**/
	public static final String Theme_Lables = Main + "ThemeApi/ThemeLables";
	/**查询主题评论*/
	public static final String Theme_Comments = Main + "ThemeApi/QueryThemeComments";
	/**添加主题评论*/
	public static final String Theme_AddComment = Main + "ThemeApi/AddComment";
	/**喜欢主题*/
	public static final String Theme_LoveTheme = Main + "ThemeApi/LoveTheme";
	/**查询某主题喜欢用户列表*/
	public static final String Theme_LoveUsers = Main + "ThemeApi/QueryLoveThemeUserList";
	/**主题说明**/
	public static final String Theme_Detail = Main + "ThemeApi/ThemeDetail";
	/**使用该主题*/
	public static final String Theme_UseTheme = Main + "ThemeApi/UseTheme";
	/**获取主题摊--时间轴**/
	public static final String Theme_ThemeTimeline = Main + "ThemeApi/ThemeTimeline";
	
	
	/***************************************************主题模块-END**********************************************************************************/
	
	/***************************************************账号模块-START***************************************************************************************/
	/*查询主题摊*/
	public static final String Account_Themes = Main + "AccountApi/QueryThemes";
	/*查询用户信息*/
	public static final String Account_QueryCustomerInfo = Main + "AccountApi/QueryCustomerInfo";
	/*用户登录*/
	public static final String Account_LogOn = Main + "AccountApi/LogOn";
	/*用户退出*/
	public static final String Account_LogOff = Main + "AccountApi/LogOff";
	/*完善信息*/
	public static final String Account_PerfectInfo = Main + "AccountApi/PerfectInfo";
	/*完善宝贝信息*/
	public static final String Account_PerfectInfo_Baby = Main + "AccountApi/PerfectInfo_Baby";
	/*个人中心*/
	public static final String Account_PersonalCenter = Main + "AccountApi/PersonalCenter";
	/*提交意见*/
	public static final String Account_FeedBack = Main + "AccountApi/FeedBack";
	/*提交Token，获取用户信息*/
	public static final String Account_RefreshToken = Main + "AccountApi/RefreshToken";
	
	/*查询宝贝信息*/
	public static final String Account_QueryCustomerInfo_baby = Main + "AccountApi/QueryCustomerInfo_baby";
	/*分享图片到新浪微博*/
	public static final String ShareToSinaImg = Main + "AccountApi/ShareToSinaImg";
    /*移除商品*/
	public static final String Commodity_RemoveCommodity = Main + "CommodityApi/RemoveCommodity";
	/*头像上传*/
	public static final String UpLoadHeadPhoto = Main + "AccountApi/UpLoadHeadPhoto";
	/***************************************************账号模块-END***************************************************************************************/
	
	/***************************************************商品模块_Start***************************************************************************************/
	/**查询全部分类*/
	public static final String Categrys= Main + "CommodityApi/QueryCategrysAndTimelines";
	/**查询商品列表*/
	public static final String Commoditys_Query= Main + "CommodityApi/QueryCommoditys";
	/**搜索商品*/
	public static final String Commoditys_Query_Words= Main + "CommodityApi/QueryCommoditysByKeyWords";
	/**商品详情*/
	public static final String Commodity_Query= Main + "CommodityApi/QueryCommodity";
	/**查询宝贝评论列表*/
	public static final String Commodity_QueryCommodityComment= Main + "CommodityApi/QueryCommodityComment";
	/**查看商品的价格列表*/
	public static final String Commoditys_QueryPriceList= Main + "CommodityApi/QueryPriceList";
	/**添加宝贝到购物车*/
	public static final String Commoditys_AddToCart= Main + "CommodityApi/AddToCart";
	/**查询当前用户的购物车列表*/
	public static final String Commodity_QueryCart= Main + "CommodityApi/QueryCart";
	/**修改购物车中商品数量*/
	public static final String Commodity_UpdateCount = Main + "CommodityApi/UpdateCount";
	/**查询宝贝邮费和总价格*/
	public static final String Commodity_QueryPostageAndTotalAmount= Main + "CommodityApi/QueryPostageAndTotalAmount";
	/**清空购物车*/
	public static final String Commodity_ClearCart= Main + "CommodityApi/ClearCart";
	/**订单-提交订单*/
	public static final String Order_SubmitOrder= Main + "CommodityApi/SubmitOrder";
	/**赞该商品*/
	public static final String Commoditys_LikeCommodity= Main + "CommodityApi/LikeCommodity";
	/**用户赞的宝贝*/
	public static final String Commoditys_CustomerLikedCommodity= Main + "CommodityApi/CustomerLikedCommodity";
	/**判断当前宝贝是否可以评论*/
    public static final String Commoditys_IsComment= Main + "CommodityApi/IsComment";
    /**提交用户评论*/
    public static final String Commodity_SubmitComment= Main + "CommodityApi/SubmitComment";
	
	/***************************************************商品模块_End***************************************************************************************/
	
	
	
	/***************************************************订单模块_Start***************************************************************************************/
	/**取消订单*/
	public static final String Order_CancelOrder= Main + "OrderApi/CancelOrder";
	/**查询我的优惠券列表*/
	public static final String Order_Coupon= Main + "OrderApi/Coupon";
	/**查询我的代金券列表*/
	public static final String Order_Gifts= Main + "OrderApi/Gifts";
	/**删除地址*/
	public static final String Order_DeleteAddress= Main + "OrderApi/DeleteAddress";
	/**查询订单详情*/
	public static final String Order_OrderDetail= Main + "OrderApi/OrderDetail";
	/**确认收货*/
	public static final String Order_ReceiveConfirm= Main + "OrderApi/ReceiveConfirm";
	/**查询需要发表评论的宝贝列表*/
	public static final String Order_NeedEvaluate= Main + "OrderApi/NeedEvaluate";
	/**使用优惠劵*/
	public static final String Order_MyMoneypaper= Main + "OrderApi/MyMoneypaper";
	/**使用代金券*/
	public static final String Order_MyGiftpaper= Main + "OrderApi/MyGiftpaper";
	/**确认支付*/
	public static final String Order_DetailPay= Main + "OrderApi/DetailPay";
	/**查询用户是否设置过保存默认信息*/
	public static final String Order_QueryDefualtInfo= Main + "OrderApi/QueryDefualtInfo";
	/**获取省份城市*/
	public static final String Order_ProvincesAndCities= Main + "OrderApi/ProvincesAndCities";
	/**发票信息*/
	public static final String Order_Invoice= Main + "OrderApi/Invoice";
	/**查询收货地址*/
	public static final String Order_QueryAddress= Main + "OrderApi/QueryAddress";
	/**订单收货地址*/
	public static final String Order_ReceiveAddress= Main + "OrderApi/ReceiveAddress";
	/**查询我的订单*/
	public static final String Order_QueryOrderList= Main + "OrderApi/QueryOrderList";
	/**更新收货方式*/
	public static final String Order_UpdatePayMode= Main + "OrderApi/UpdatePayMode";
	/**按月支付送货接口*/
	public static final String Order_MonthSetPay= Main + "OrderApi/MonthSetPay";
	/***************************************************订单模块_End***************************************************************************************/
	
	
	
	public static final String Value_PageNumber="pageNumber";
	/**
	 * Value_PageNumber above, this key and the next differ in spelling and case and are three
	 * distinct keys, not aliases. String keys match exactly, so swapping one for another sends or
	 * looks up a different name.
	 */
	public static final String Value_PageSize="PageSize";
	public static final String Value_PageNum="PageNum";
	public static final String Value_Title="title";
	public static final String Value_Url="url";

	/**
	 * Each of these keys is matched as an exact string, so changing one means any code still using
	 * the old spelling no longer finds the value stored under it.
	 */
	public static final String Value_MonthIndex="MonthIndex_Count";
	public static final String Value_MYT_TOKEN = "MYT_TOKEN";
	public static final String Value_LONG_KEY = "LONG_KEY";
	public static final String Value_TOKEN_EXPIRED_TS = "TOKEN_EXPIRED_TS";
	
	/*主题搜索*/
	public static final String Value_ID="id";
	/**
	 * Theme search keys are all lower case, unlike the paged keys above; keep the case when adding
	 * to this group.
	 */
	public static final String Value_TID="tid";
	public static final String Value_SID="sid";
	public static final String Value_Timeline="timeline";
	
	/**
	 * Underscore-separated keys; commodity_sid is spelled the same as the Commodity field the
	 * helpers read when opening a detail screen.
	 */
	public static final String Value_cSid="commodity_sid";
	public static final String Value_uSid="user_sid";
	
	
	//商品
	public static final String Value_PN="pn";
	/**
	 * Short commodity query keys, kept exactly as they stand.
	 */
	public static final String Value_PS="ps";
	public static final String Value_PZ="pz";
	public static final String Value_Od="od";
	public static final String Value_C1="c1";
	/**
	 * CategoryList compares a group's Sid with this key, ignoring case, and on a match sends the
	 * selected child's Name instead of its Sid.
	 */
	public static final String Value_Q="q";
	
	
	/**
	 * Longer, mixed-case commodity query keys; they are separate names from the short keys above,
	 * not alternate spellings of them.
	 */
	public static final String Value_KeyWords="KeyWords";
	public static final String Value_CategoryCode="CategoryCode";
	public static final String Value_OrderBy="OrderBy";
	
	/**
	 * Sort codes run 0 to 6. Code 0 is the default, and Price, BountCount and ViewCount each take
	 * two neighbouring codes: the plain one odd and its _Desc partner the next even number, e.g.
	 * Sort_Price 1 and Sort_Price_Desc 2. A further field taking 7 and 8 keeps the pattern.
	 */
	public final static int Sort_Default = 0;
	public final static int Sort_Price = 1;
	public final static int Sort_Price_Desc = 2;
	public final static int Sort_BountCount = 3;
	public final static int Sort_BountCount_Desc = 4;
	public final static int Sort_ViewCount = 5;
	public final static int Sort_ViewCount_Desc = 6;
}
