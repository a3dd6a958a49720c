package com.telmevik.baselib;

public final class R {
	public static final class attr {
		public static final int hasStickyHeaders=0x7f010013;
		public static final int isDrawingListUnderStickyHeader=0x7f010014;
	}
	public static final class drawable {
		public static final int auth_follow_cb_chd=0x7f020002;
		public static final int auth_follow_cb_unc=0x7f020003;
		public static final int auth_title_back=0x7f020004;
		public static final int btn_back_nor=0x7f02000a;
		public static final int btn_cancel_back=0x7f02000b;
		public static final int default_img=0x7f02002c;
		public static final int dialog_bg_click=0x7f020030;
		public static final int dialog_bg_normal=0x7f020031;
		public static final int dialog_button_colorlist=0x7f020032;
		public static final int dialog_button_submit=0x7f020033;
		public static final int dialog_cut_line=0x7f020034;
		public static final int dialog_split_h=0x7f020035;
		public static final int dialog_split_v=0x7f020036;
		public static final int edittext_back=0x7f020037;
		public static final int gray_point=0x7f020038;

		public static final int img_cancel=0x7f020041;
		public static final int logo_douban=0x7f020047;
		public static final int logo_dropbox=0x7f020048;
		public static final int logo_email=0x7f020049;
		public static final int logo_evernote=0x7f02004a;
		public static final int logo_facebook=0x7f02004b;
		public static final int logo_flickr=0x7f02004c;
		public static final int logo_foursquare=0x7f02004d;
		public static final int logo_googleplus=0x7f02004e;
		public static final int logo_instagram=0x7f02004f;
		public static final int logo_kaixin=0x7f020050;
		public static final int logo_line=0x7f020051;
		public static final int logo_linkedin=0x7f020052;
		public static final int logo_mingdao=0x7f020053;
		public static final int logo_neteasemicroblog=0x7f020054;
		public static final int logo_pinterest=0x7f020055;
		public static final int logo_qq=0x7f020056;
		public static final int logo_qzone=0x7f020057;
		public static final int logo_renren=0x7f020058;
		public static final int logo_shortmessage=0x7f020059;
		public static final int logo_sinaweibo=0x7f02005a;
		public static final int logo_sohumicroblog=0x7f02005b;
		public static final int logo_sohusuishenkan=0x7f02005c;
		public static final int logo_tencentweibo=0x7f02005d;
		public static final int logo_tumblr=0x7f02005e;
		public static final int logo_twitter=0x7f02005f;
		public static final int logo_vkontakte=0x7f020060;
		public static final int logo_wechat=0x7f020061;

		public static final int logo_wechatfavorite=0x7f020062;
		public static final int logo_wechatmoments=0x7f020063;
		public static final int logo_yixin=0x7f020064;
		public static final int logo_yixinmoments=0x7f020065;
		public static final int logo_youdao=0x7f020066;
		public static final int pin=0x7f020068;
		public static final int point_gray=0x7f020069;
		public static final int point_white=0x7f02006a;
		public static final int title=0x7f0200f8;
		public static final int umeng_common_gradient_green=0x7f020184;

		public static final int ic_launcher = 0x7f020039;
		public static final int progress_horizontal=0x7f02006c;
		public static final int refresh=0x7f0200de;
		public static final int refresh_button=0x7f0200df;
		public static final int refresh_push=0x7f0200e0;
		public static final int share_tb_back=0x7f0200e2;
		public static final int share_vp_back=0x7f0200e3;
		public static final int ssdk_auth_title_back=0x7f0200e4;
		public static final int title_background = 0x7f0200fa;

		public static final int popup_bg=0x7f02006b;
		public static final int ssdk_back_arr=0x7f0200e5;
		public static final int ssdk_logo=0x7f0200e6;
		public static final int ssdk_oks_ptr_ptr=0x7f0200e7;
		public static final int ssdk_oks_shake_to_share_back=0x7f0200e8;
		public static final int ssdk_oks_yaoyiyao=0x7f0200e9;
		public static final int ssdk_title_div=0x7f0200ea;
		public static final int title_back=0x7f0200f9;
		public static final int title_shadow=0x7f020101;
		public static final int umeng_common_gradient_orange=0x7f020185;
		public static final int umeng_common_gradient_red=0x7f020186;
		public static final int umeng_fb_list_item_selector=0x7f020193;
		public static final int umeng_fb_see_list_selector=0x7f02019b;
		public static final int umeng_fb_list_item=0x7f020191;
		public static final int umeng_fb_list_item_pressed=0x7f020192;
		public static final int umeng_fb_see_list_normal=0x7f020199;
		public static final int umeng_fb_see_list_pressed=0x7f02019a;
		public static final int umeng_fb_gradient_green=0x7f02018e;
		public static final int umeng_fb_gradient_orange=0x7f02018f;
		public static final int umeng_fb_submit_selector=0x7f02019d;
		public static final int umeng_fb_write_normal=0x7f0201a3;
		public static final int umeng_fb_write_pressed=0x7f0201a4;
		public static final int umeng_fb_write_selector=0x7f0201a5;
		public static final int umeng_fb_btn_bg_selector=0x7f02018c;
		public static final int umeng_fb_gray_frame=0x7f020190;
		public static final int umeng_fb_reply_left_bg=0x7f020197;
		public static final int umeng_fb_conversation_bg=0x7f02018d;
		public static final int umeng_fb_reply_right_bg=0x7f020198;
		public static final int umeng_fb_user_bubble=0x7f0201a2;
		public static final int umeng_fb_back_normal=0x7f020188;
		public static final int umeng_fb_back_selected=0x7f020189;
		public static final int umeng_fb_back_selector=0x7f02018a;
		public static final int umeng_fb_bar_bg=0x7f02018b;
		public static final int umeng_fb_top_banner=0x7f0201a1;
		public static final int umeng_fb_logo=0x7f020194;
		public static final int umeng_fb_arrow_right=0x7f020187;
		public static final int umeng_fb_tick_selector=0x7f0201a0;
		public static final int umeng_fb_tick_normal=0x7f02019e;
		public static final int umeng_fb_tick_selected=0x7f02019f;
		public static final int umeng_fb_point_normal=0x7f020196;
		public static final int umeng_fb_point_new=0x7f020195;
		public static final int umeng_fb_statusbar_icon=0x7f02019c;
		public static final int umeng_update_dialog_bg=0x7f0201b8;
		public static final int umeng_update_button_check_selector=0x7f0201b0;
		public static final int umeng_update_btn_check_off_holo_light=0x7f0201a7;
		public static final int umeng_update_btn_check_on_holo_light=0x7f0201aa;
		public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0201a6;
		public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0201a8;
		public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0201a9;
		public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0201ab;
		public static final int umeng_update_close_bg_tap=0x7f0201b7;
		public static final int umeng_update_close_bg_normal=0x7f0201b6;
		public static final int umeng_update_button_ok_bg_selector=0x7f0201b4;
		public static final int umeng_update_button_ok_bg_normal=0x7f0201b3;
		public static final int umeng_update_button_ok_bg_focused=0x7f0201b2;
		public static final int umeng_update_title_bg=0x7f0201b9;
		public static final int umeng_update_button_ok_bg_tap=0x7f0201b5;
		public static final int umeng_update_button_cancel_bg_selector=0x7f0201ae;
		public static final int umeng_update_button_cancel_bg_normal=0x7f0201ad;
		public static final int umeng_update_button_cancel_bg_focused=0x7f0201ac;
		public static final int umeng_update_button_cancel_bg_tap=0x7f0201af;
		public static final int umeng_update_button_close_bg_selector=0x7f0201b1;
		public static final int umeng_update_wifi_disable=0x7f0201ba;
		public static final int wheel_bg=0x7f0201bb;
		public static final int wheel_val=0x7f0201bc;
		public static final int white_point=0x7f0201bd;

	}

	public static final class id {
		public static final int AlipayTitle=0x7f0800af;
		public static final int btn_refresh=0x7f0800b0;
		public static final int dialog_button_group=0x7f0800b5;
		public static final int dialog_content_view=0x7f0800b4;
		public static final int dialog_divider=0x7f0800b2;
		public static final int dialog_message=0x7f0800b3;
		public static final int dialog_split_v=0x7f0800b7;
		public static final int dialog_title=0x7f0800b1;

		public static final int mainView=0x7f0800ad;
		public static final int progressBar=0x7f0800ab;
		public static final int webView=0x7f0800ae;

		public static final int hint = 0x7f080060;
		public static final int list = 0x7f080033;
		public static final int webview = 0x7f08000a;
		public static final int title_left_img_btn=0x7f08002a;
		public static final int title_left_text_btn=0x7f08002b;
		public static final int title_content=0x7f08002c;
		public static final int title_right_img_btn=0x7f08002d;
		public static final int title_right_text_btn=0x7f08002e;

		public static final int titlelayout=0x7f080029;

		public static final int emptylayout=0x7f08005f;
		public static final int datalayout=0x7f080164;
		public static final int contentlayout=0x7f08002f;


        public static final int left_button=0x7f0800b6;
        public static final int right_button=0x7f0800b8;
		public static final int umeng_common_icon_view = 0x7f080138;
		public static final int umeng_common_notification_controller = 0x7f080139;
		public static final int umeng_common_rich_notification_continue = 0x7f08013a;
		public static final int umeng_common_rich_notification_cancel = 0x7f08013b;
		public static final int umeng_common_notification = 0x7f08013c;
		public static final int umeng_common_title = 0x7f08013d;
		public static final int umeng_common_progress_text = 0x7f08013e;
		public static final int umeng_common_progress_bar = 0x7f08013f;
		public static final int umeng_fb_contact_header = 0x7f080140;
		public static final int umeng_fb_back = 0x7f080141;
		public static final int umeng_fb_save = 0x7f080142;
		public static final int umeng_fb_contact_info = 0x7f080143;
		public static final int umeng_fb_contact_update_at = 0x7f080144;
		public static final int umeng_fb_conversation_header = 0x7f080145;
		public static final int umeng_fb_conversation_contact_entry = 0x7f080146;
		public static final int umeng_fb_conversation_list_wrapper = 0x7f080147;
		public static final int umeng_fb_reply_list = 0x7f080148;
		public static final int umeng_fb_reply_content_wrapper = 0x7f080149;
		public static final int umeng_fb_send = 0x7f08014a;
		public static final int umeng_fb_reply_content = 0x7f08014b;
		public static final int umeng_fb_conversation_umeng_logo = 0x7f08014c;
		public static final int umeng_fb_list_reply_header = 0x7f08014d;
		public static final int umeng_fb_reply_date = 0x7f08014e;
		public static final int umeng_update_wifi_indicator = 0x7f08014f;
		public static final int umeng_update_content = 0x7f080151;
		public static final int umeng_update_id_close = 0x7f080150;
		public static final int umeng_update_id_check = 0x7f080152;
		public static final int umeng_update_id_ok = 0x7f080153;
		public static final int umeng_update_id_cancel = 0x7f080154;
		public static final int umeng_update_id_ignore = 0x7f080155;
	}

	public static final class layout {
		public static final int activity_baseview=0x7f030000;
		public static final int activity_fragment=0x7f030009;

		public static final int activity_list_with_hint = 0x7f03000f;
		public static final int activity_webview=0x7f03001b;
		public static final int alipay=0x7f03001d;
		public static final int alipay_title=0x7f03001e;
		public static final int dialog_alert=0x7f03001f;
		public static final int umeng_common_download_notification = 0x7f03005f;
		public static final int umeng_fb_activity_contact = 0x7f030060;
		public static final int umeng_fb_activity_conversation = 0x7f030061;
		public static final int umeng_fb_list_header = 0x7f030062;
		public static final int umeng_fb_list_item = 0x7f030063;
		public static final int umeng_fb_new_reply_alert_dialog = 0x7f030064;
		public static final int umeng_update_dialog = 0x7f030065;
	}

	public static final class string {
		public static final int app_name = 0x7f060000;
		public static final int confirm_title=0x7f060009;
		public static final int ensure=0x7f06000a;
		public static final int download=0x7f06000e;
		public static final int download_fail=0x7f06000f;
		public static final int processing=0x7f06000d;
		public static final int cancel_install_msp=0x7f060010;
		public static final int cancel_install_alipay=0x7f060011;
		public static final int redo=0x7f060012;
		public static final int install_msp=0x7f060013;
		public static final int install_alipay=0x7f060014;
		public static final int weibo_oauth_regiseter=0x7f060015;
		public static final int website=0x7f060016;
		public static final int google_plus_client_inavailable=0x7f060019;
		public static final int qq_client_inavailable=0x7f06001a;
		public static final int pinterest_client_inavailable=0x7f06001b;
		public static final int instagram_client_inavailable=0x7f06001c;
		public static final int yixin_client_inavailable=0x7f06001d;

		public static final int weibo_upload_content=0x7f060017;
		public static final int wechat_client_inavailable=0x7f060018;
		public static final int sinaweibo=0x7f06001e;
		public static final int tencentweibo=0x7f06001f;
		public static final int qzone=0x7f060020;
		public static final int wechat=0x7f060021;
		public static final int wechatmoments=0x7f060022;
		public static final int wechatfavorite=0x7f060023;
		public static final int facebook=0x7f060024;
		public static final int twitter=0x7f060025;
		public static final int renren=0x7f060026;
		public static final int kaixin=0x7f060027;
		public static final int email=0x7f060028;
		public static final int shortmessage=0x7f060029;
		public static final int sohumicroblog=0x7f06002a;
		public static final int sohusuishenkan=0x7f06002b;
		public static final int neteasemicroblog=0x7f06002c;
		public static final int douban=0x7f06002d;
		public static final int youdao=0x7f06002e;
		public static final int evernote=0x7f06002f;
		public static final int linkedin=0x7f060030;
		public static final int googleplus=0x7f060031;
		public static final int foursquare=0x7f060032;
		public static final int qq=0x7f060033;
		public static final int pinterest=0x7f060034;
		public static final int flickr=0x7f060035;
		public static final int tumblr=0x7f060036;
		public static final int dropbox=0x7f060037;
		public static final int vkontakte=0x7f060038;
		public static final int yixin=0x7f06003a;
		public static final int instagram=0x7f060039;
		public static final int yixinmoments=0x7f06003b;
		public static final int share_to_qzone=0x7f06003c;
		public static final int finish=0x7f06003e;
		public static final int cancel=0x7f06003d;

		public static final int share_to=0x7f060040;
		public static final int share=0x7f060041;
		public static final int sharing=0x7f06003f;
		public static final int multi_share=0x7f060042;
		public static final int share_completed=0x7f060043;
		public static final int share_canceled=0x7f060044;
		public static final int share_failed=0x7f060047;
		public static final int select_one_plat_at_least=0x7f060045;
		public static final int list_friends=0x7f060046;
		public static final int pull_to_refresh=0x7f060048;
		public static final int release_to_refresh=0x7f060049;
		public static final int refreshing=0x7f06004a;
		public static final int cancle=0x7f06004b;
		public static final int confirm=0x7f06004c;

		public static final int content_description_icon=0x7f06000b;
		public static final int refresh=0x7f06000c;

		public static final int UMAppUpdate=0x7f060072;

		public static final int umeng_common_icon = 0x7f06005b;
		public static final int UMBreak_Network=0x7f06006a;
		public static final int UMNewVersion=0x7f06006c;
		public static final int UMUpdateContent=0x7f06006d;
		public static final int UMUpdateSize=0x7f06006e;
		public static final int UMTargetSize=0x7f06006f;
		public static final int UMGprsCondition=0x7f060070;
		public static final int UMUpdateNow=0x7f060071;
		public static final int UMIgnore=0x7f060074;
		public static final int UMNotNow=0x7f060073;
		public static final int UMToast_IsUpdating=0x7f060075;
		public static final int UMDialog_InstallAPK=0x7f060076;
		public static final int UMUpdateCheck=0x7f060077;

		public static final int UMUpdateTitle=0x7f06006b;

		public static final int umeng_common_start_download_notification = 0x7f060054;
		public static final int umeng_common_start_patch_notification = 0x7f060055;
		public static final int umeng_common_network_break_alert = 0x7f060056;
		public static final int umeng_common_download_failed = 0x7f060057;
		public static final int umeng_common_download_finish = 0x7f060058;
		public static final int umeng_common_patch_finish = 0x7f060059;
		public static final int umeng_common_silent_download_finish = 0x7f06005a;

		
		public static final int umeng_common_download_notification_prefix = 0x7f060052;
		public static final int umeng_common_pause_notification_prefix = 0x7f060053;
		public static final int umeng_common_action_cancel = 0x7f060051;
		public static final int umeng_common_action_continue = 0x7f060050;
		public static final int umeng_common_action_info_exist = 0x7f06004d;
		public static final int umeng_common_action_pause = 0x7f06004f;
		public static final int umeng_common_info_interrupt = 0x7f06004e;
		public static final int umeng_fb_title = 0x7f06005f;
		public static final int umeng_fb_back = 0x7f06005e;
		public static final int umeng_fb_contact_title = 0x7f060060;
		public static final int umeng_fb_contact_info_hint = 0x7f06005c;
		public static final int umeng_fb_contact_update_at = 0x7f06005d;
		
		public static final int umeng_fb_contact_info = 0x7f060061;
        
		public static final int umeng_fb_reply_content_hint = 0x7f060062;
		public static final int umeng_fb_send = 0x7f060063;
		public static final int umeng_fb_reply_content_default = 0x7f060064;
		public static final int umeng_fb_reply_date_default = 0x7f060065;
		public static final int umeng_fb_notification_ticker_text = 0x7f060066;
		public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f060067;
		public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f060068;
		public static final int umeng_fb_powered_by = 0x7f060069;
	}

	public static final class style {
		public static final int AlipayAlertDialog=0x7f070005;
		public static final int defaultDialog = 0x7f070006;

		public static final int AppBaseTheme = 2131165184;

		public static final int AppTheme = 0x7f070001;
		public static final int tabText=0x7f070002;
		public static final int editUserInfoText=0x7f070003;
		public static final int list_style=0x7f070004;
	}
	public static final class color {
		public static final int TextColorBlack=0x7f090000;
		public static final int TextColorWhite=0x7f090001;
		public static final int TextColorGray=0x7f090002;
		public static final int ToastBgColor=0x7f090003;
		public static final int btnColor=0x7f090004;
		public static final int textColorforItemTitle=0x7f090005;
		public static final int secondbtntextColor=0x7f090006;
		public static final int textColorforCheckBox=0x7f090007;
		public static final int bgColor=0x7f090008;
		public static final int downLoadTextNomal=0x7f090009;
		public static final int downLoadTextPressed=0x7f09000a;
		public static final int downLoadBackNomal=0x7f09000b;
		public static final int downLoadBackFocus=0x7f09000c;
		public static final int downLoadBackPressed=0x7f09000d;
		public static final int dialog_tiltle_blue=0x7f09000e;
		public static final int tab_text=0x7f09003f;

		public static final int title=0x7f09000f;
		public static final int subtitle=0x7f090010;
		public static final int price=0x7f090011;
		public static final int red=0x7f090012;
		public static final int pink=0x7f090013;
		public static final int gray=0x7f090014;
		public static final int item_categry=0x7f090015;
		public static final int toastBgColor=0x7f090016;

		public static final int umeng_fb_color_btn_pressed=0x7f090017;
		public static final int umeng_fb_color_btn_normal=0x7f090018;
	}

	public static final class styleable{
		public static final int[] StickyListHeadersListView= {
			android.R.attr.scrollbarStyle,
			android.R.attr.padding,
			android.R.attr.paddingLeft,
			android.R.attr.paddingTop,
			android.R.attr.paddingRight,
			android.R.attr.paddingBottom,
			android.R.attr.scrollbars,
			android.R.attr.fadingEdgeLength,
			android.R.attr.clipToPadding,
			android.R.attr.listSelector,
			android.R.attr.drawSelectorOnTop,
			android.R.attr.scrollingCache,
			android.R.attr.cacheColorHint,
			android.R.attr.divider,
			android.R.attr.dividerHeight,
			android.R.attr.choiceMode,
			android.R.attr.fastScrollEnabled,
			android.R.attr.overScrollMode,
			android.R.attr.fastScrollAlwaysVisible,
			android.R.attr.requiresFadingEdge,
			com.telmevik.baselib.R.attr.hasStickyHeaders,
			com.telmevik.baselib.R.attr.isDrawingListUnderStickyHeader,
		};
		public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
		public static final int StickyListHeadersListView_android_padding = 1;
		public static final int StickyListHeadersListView_android_paddingLeft = 2;
		public static final int StickyListHeadersListView_android_paddingTop = 3;
		public static final int StickyListHeadersListView_android_paddingRight = 4;
		public static final int StickyListHeadersListView_android_paddingBottom = 5;
		public static final int StickyListHeadersListView_android_scrollbars = 6;
		public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
		public static final int StickyListHeadersListView_android_clipToPadding = 8;
		public static final int StickyListHeadersListView_android_listSelector = 9;
		public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
		public static final int StickyListHeadersListView_android_scrollingCache = 11;
		public static final int StickyListHeadersListView_android_cacheColorHint = 12;
		public static final int StickyListHeadersListView_android_divider = 13;
		public static final int StickyListHeadersListView_android_dividerHeight = 14;
		public static final int StickyListHeadersListView_android_choiceMode = 15;
		public static final int StickyListHeadersListView_android_fastScrollEnabled = 16;
		public static final int StickyListHeadersListView_android_overScrollMode = 17;
		public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 18;
		public static final int StickyListHeadersListView_android_requiresFadingEdge = 19;
		public static final int StickyListHeadersListView_hasStickyHeaders = 20;
		public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 21;

	}
}
