/*
 * Shows one commodity by id, loads its details, prices and pictures, and lets the user like it,
 * add it to the cart, open its detail page or comments, share it, or start a customer-service
 * chat. onCreate reads the id and fires the detail query, but the action buttons are wired only
 * when that response reaches setView, so they do nothing before the data arrives. Each server call
 * has its own JsonResponseHandle field, and several chain: adding to the cart re-queries the cart,
 * and the cart handler writes the total into the shared MainApplication.count and the badge. The
 * chat path runs from a token request to do_kefu and then to the RongIM connection.
 */
package com.zennenor.store.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.bean.CommdityInfo;
import com.zennenor.store.bean.Commodity;
import com.zennenor.store.bean.DeliveryInfo;
import com.zennenor.store.bean.ShareBean;
import com.zennenor.store.bean.TokenClass;
import com.zennenor.store.util.IntentUtils;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.BitmapHelper;
import com.telmevik.baselib.util.FilesHelper;
import com.telmevik.baselib.util.Tools;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class CommodityDetailActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Commodity id taken from the launching intent's "id" extra. It is sent as id in the detail
     * query and as commodity_sid in the user, cart and share requests. If the extra is missing, it
     * becomes null.
     */
    private String sid = "";
    private TextView title, from, marketPrice, nowBuyPrice, count_shoppingcart;
    private View btn_detail, btn_comment, btn_kefu;
    private ViewGroup btn_like, btn_cart;
    private LinearLayout picsViews;
    /**
     * Null until the detail response arrives; the detail-page button reads its PhoneApiDetailUrl
     * and title.
     */
    private Commodity mCommodity;
    /**
     * Created in onCreate, so it is bound to the main thread's looper, and do_kefu runs the chat
     * connection there.
     */
    private Handler kefuHandler;
    /**
     * Formats prices with exactly two decimals: 12.5 becomes 12.50, and 3 becomes 3.00.
     */
    private DecimalFormat df;

    /**
     * Receives the detail query started in doRequest and passes the parsed Commodity to setView.
     */
    JsonResponseHandle<Commodity> mHandle = new JsonResponseHandle<Commodity>(
            new TypeToken<Commodity>() {
            }, this) {
        public void onSuccess(Commodity response) {
            setView(response);
        }
    };
    /**
     * Handles the liked check. True shows the filled icon and makes the like button unclickable,
     * so the commodity can't be liked twice. False shows the outline icon and leaves the button
     * clickable.
     */
    JsonResponseHandle<Boolean> checkLikeHandler = new JsonResponseHandle<Boolean>(
            new TypeToken<Boolean>() {
            }, this) {
        public void onSuccess(Boolean response) {
            // The icon is the left compound drawable of the button's first child, so that child
            // must be a TextView.
            TextView mTextView = (TextView) btn_like.getChildAt(0);
            Drawable nextDrawable;
            if (response) {
                nextDrawable = getResources().getDrawable(
                        R.drawable.commodity_like_icon);
                btn_like.setClickable(false);
            } else {
                nextDrawable = getResources().getDrawable(
                        R.drawable.commodity_like_icon_un);
            }
            // setCompoundDrawables uses the drawable's own bounds, so the bounds are set first;
            // with empty bounds the icon would not be drawn.
            nextDrawable.setBounds(0, 0, nextDrawable.getMinimumWidth(),
                    nextDrawable.getMinimumHeight());
            mTextView.setCompoundDrawables(nextDrawable, null, null, null);
        }

    };

    /**
     * After a successful like, switches to the filled icon and disables the button, the same as a
     * true liked check.
     */
    JsonResponseHandle<String> doLikeHandler = new JsonResponseHandle<String>(
            new TypeToken<String>() {
            }, this) {
        public void onSuccess(String response) {
            TextView mTextView = (TextView) btn_like.getChildAt(0);
            Drawable nextDrawable;
            nextDrawable = getResources().getDrawable(
                    R.drawable.commodity_like_icon);
            btn_like.setClickable(false);

            nextDrawable.setBounds(0, 0, nextDrawable.getMinimumWidth(),
                    nextDrawable.getMinimumHeight());
            mTextView.setCompoundDrawables(nextDrawable, null, null, null);
        }

    };

    JsonResponseHandle<Boolean> isCommentHandler = new JsonResponseHandle<Boolean>(
            new TypeToken<Boolean>() {
            }, this) {
        public void onSuccess(Boolean response) {
            if (!response)
                Tools.showToast(mContext, R.string.hint_deniedcomment);
        }

    };

    /**
     * Success of AddToCart: shows a toast, then re-queries the cart so mCartHandler refreshes the
     * badge with the new total.
     */
    JsonResponseHandle<String> addCartHandler = new JsonResponseHandle<String>(
            new TypeToken<String>() {
            }, this) {
        public void onSuccess(String response) {
            Tools.showToast(mContext, R.string.hint_addcart);
            getHttpClient().post("http://home.store.example/CommodityApi/QueryCart", mCartHandler);
        }
    };

    /**
     * Sums the Count of every item across all delivery groups; a group with a null or empty item
     * list adds nothing. For example, one group with items counted 2 and 1 and another with 3 give
     * 6.
     */
    JsonResponseHandle<List<DeliveryInfo>> mCartHandler = new JsonResponseHandle<List<DeliveryInfo>>(
            new TypeToken<List<DeliveryInfo>>() {
            }, this) {
        public void onSuccess(List<DeliveryInfo> response) {
            int count = 0;
            for (DeliveryInfo mInfo : response) {
                if (mInfo.CommdityInfoList == null
                        || mInfo.CommdityInfoList.isEmpty()) {
                } else {
                    for (CommdityInfo mm : mInfo.CommdityInfoList) {
                        count += mm.Count;
                    }
                }
            }
            // Stored in the static MainApplication.count so other screens see the same total; an
            // empty response sets it to 0.
            MainApplication.count = count;
            count_shoppingcart.setText(String.valueOf(MainApplication.count));
        }

        @Override
        public void onFailure(int errorCode, String message) {
            super.onFailure(errorCode, message);
        }

    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _setContentView(R.layout.activity_commodity_detail);
        kefuHandler = new Handler();
        df = new DecimalFormat("0.00");
        mTitleHelper.setTitle(getString(R.string.title_commoditydetail));
        mTitleHelper.setBtnBack(this);
        mTitleHelper.setRImage(R.drawable.title_btn_share);
        mTitleHelper.setRClickListener(this);

        picsViews = (LinearLayout) findViewById(R.id.piclayout);
        title = (TextView) findViewById(R.id.title);
        from = (TextView) findViewById(R.id.from);
        marketPrice = (TextView) findViewById(R.id.marketPrice);
        nowBuyPrice = (TextView) findViewById(R.id.nowBuyPrice);
        btn_detail = findViewById(R.id.btn_detial);
        btn_comment = findViewById(R.id.btn_comment);
        btn_kefu = findViewById(R.id.btn_kefu);
        btn_like = (ViewGroup) findViewById(R.id.btn_like);
        btn_cart = (ViewGroup) findViewById(R.id.btn_cart);

        sid = getIntent().getStringExtra("id");
        count_shoppingcart = (TextView) findViewById(R.id.count_shoppingcart);

        // Only the detail query starts here; the like status and cart are queried from setView
        // once the commodity is known.
        doRequest();

    }

    /**
     * Called from mHandle with the server's commodity. It binds all action listeners, fills in the
     * title, source and prices, adds picture thumbnails, and starts the like and cart queries for
     * a logged-in user.
     */
    public void setView(Commodity commodity) {
        mCommodity = commodity;
        btn_detail.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        btn_kefu.setOnClickListener(this);
        btn_like.setOnClickListener(this);
        btn_cart.setOnClickListener(this);

        title.setText(commodity.Title);
        from.setText(commodity.getCompanyName());

        // Float.parseFloat throws on a null or non-numeric price, so both price fields must hold
        // numbers.
        marketPrice.setText("市场价 :¥"
                + df.format(Float.parseFloat(commodity.MarketPrice)),
                TextView.BufferType.SPANNABLE);
        // The three-character label, the space and the colon take indices 0 to 4, so index 5 is
        // the currency sign. For example, a price of 12.5 gives text of length 11, and indices 5
        // to 11 colour and enlarge "¥12.50".
        Spannable spStr = (Spannable) marketPrice.getText();
        spStr.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.pink)),
                5, marketPrice.getText().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new AbsoluteSizeSpan(18, true), 5,
                marketPrice.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nowBuyPrice.setText("商品价格 :¥"
                + df.format(Float.parseFloat(commodity.NowBuyPrice)),
                TextView.BufferType.SPANNABLE);
        // Same styling, but starting at 6, because this label has four characters before the space
        // and colon, which puts the currency sign at index 6.
        spStr = (Spannable) nowBuyPrice.getText();
        spStr.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.red)),
                6, nowBuyPrice.getText().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new AbsoluteSizeSpan(20, true), 6,
                nowBuyPrice.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sizes are in dp scaled by density; at density 2.0 each thumbnail is 240 px square with
        // 20 px margins on every side.
        float density = mContext.getResources().getDisplayMetrics().density;// 获得当前屏幕密度
        int picSize = (int) (120 * density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(picSize, picSize);
        layoutParams.leftMargin = (int) (10 * density);
        layoutParams.rightMargin = (int) (10 * density);
        layoutParams.topMargin = (int) (10 * density);
        layoutParams.bottomMargin = (int) (10 * density);

        // Each picture gets a thumbnail showing its Mid image, and its Big URL is kept in the
        // view's tag so a click opens the full image. All thumbnails share the same LayoutParams
        // object.
        for (int i = 0; i < commodity.Pics.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.drawable.bg_image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setTag(commodity.Pics.get(i).Big);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intent2Image(mContext, v.getTag().toString());
                }
            });
            picsViews.addView(imageView, layoutParams);
            Tools.displayImage(commodity.Pics.get(i).Mid, imageView);
        }

        // The like and cart queries need a logged-in user; without one, the badge container is
        // hidden with INVISIBLE, which still keeps its layout space.
        if (!Tools.isEmpty(new SharedPreferencesHelper(this).getUid())) {
            // 是否收藏此商品
            doUserRequest("http://home.store.example/CommodityApi/CustomerLikedCommodity",
                    checkLikeHandler);

            getHttpClient().post("http://home.store.example/CommodityApi/QueryCart", mCartHandler);
            // Shows the cached total at once; the QueryCart response replaces it when it arrives.
            count_shoppingcart.setText(String.valueOf(MainApplication.count));
            ((View) count_shoppingcart.getParent())
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Sets the shared MainApplication.tab to 2 before starting
                            // MainTabActivity.
                            MainApplication.tab = 2;
                            Intent mIntent = new Intent(mContext,
                                    MainTabActivity.class);
                            startActivity(mIntent);
                        }
                    });
        } else {
            ((View) count_shoppingcart.getParent()).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_img_btn:
                // Sharing works even before the detail response, because this listener is set in
                // onCreate and uses only sid.
                ShareToSinaImg("COMMODITY", sid);
                break;
            case R.id.btn_cart:// 加入购物车
                doAddCart();
                break;
            case R.id.btn_like:
                // Posts the like; doUserRequest sends nothing if no user id is available.
                doUserRequest("http://home.store.example/CommodityApi/LikeCommodity",
                        doLikeHandler);
                break;

            case R.id.btn_detial:
                if (mCommodity != null) {
                    int width = getResources().getDisplayMetrics().widthPixels;

                    // The screen width in pixels is appended with "&", so PhoneApiDetailUrl must
                    // already carry a query string.
                    IntentUtils.intent2WebView(mContext,
                            "http://home.store.example/"
                                    + mCommodity.PhoneApiDetailUrl
                                    + "&width="
                                    + width, mCommodity.getTitle());
                }
                break;

            case R.id.btn_comment:
                Intent mIntent = new Intent(mContext, CommentListActivity.class);
                // Passes the commodity id to the comment list under the key "sid".
                mIntent.putExtra("sid", sid);
                startActivity(mIntent);
                break;
            case R.id.btn_kefu:
                // The chat token is requested only when getUidorLogin returns a non-empty user id.
                if (!Tools.isEmpty(new SharedPreferencesHelper(this)
                        .getUidorLogin()))
                    doRequest_getToken();
                break;
            case R.id.btn_submit:
                String uid = new SharedPreferencesHelper(mContext)
                        .getUidorLogin();
                if (!TextUtils.isEmpty(uid))
                    doAddCart();
                break;
        }
    }

    /**
     * Queries the commodity by sid with a GET; the response goes to mHandle and then to setView.
     */
    public void doRequest() {
        RequestParams params = new RequestParams();
        params.put("id", sid);

        getHttpClient().get("http://home.store.example/CommodityApi/QueryCommodity", params, mHandle);
        super.doRequest();
    }

    /**
     * Shared by the liked check and the like action: posts commodity_sid and user_sid to the given
     * URL, and silently does nothing when getUidorLogin returns an empty id.
     */
    private void doUserRequest(String url, JsonResponseHandle handler) {
        String uid = new SharedPreferencesHelper(mContext).getUidorLogin();
        if (!TextUtils.isEmpty(uid)) {
            RequestParams params = new RequestParams();
            params.put("commodity_sid", sid);// 商品id
            params.put("user_sid", uid);// 登陆账号id

            getHttpClient().post(url, params, handler);
        }

    }

    /**
     * Adds one cart entry for this commodity with a fixed MonthIndex_Count value. The response
     * goes to addCartHandler, which shows a toast and refreshes the cart count.
     */
    private void doAddCart() {
        RequestParams params = new RequestParams();
        params.put("commodity_sid", sid);// 商品id
        params.put("user_sid", getUid());// 登陆账号id
        params.put("MonthIndex_Count", "000000_1");

        getHttpClient().get("http://home.store.example/CommodityApi/AddToCart", params, addCartHandler);
    }

    // 分享方法
    public void ShareToSinaImg(String type, String id) {
        // Removes the previous share image before a new one is written.
        FilesHelper.delete(new File(FilesHelper.getPicDir() + "temp.png"));
        RequestParams params = new RequestParams();
        params.put("type", type);// 类型
        params.put("id", id);// 分享ID

        getHttpClient().post(
                "http://home.store.example/AccountApi/ShareToSinaImg",
                params,
                new JsonResponseHandle<ShareBean>(new TypeToken<ShareBean>() {
                }, this) {

                    public void onSuccess(ShareBean response) {
                        String pic = "";
                        // If decoding or saving the returned image fails, pic stays empty and
                        // showShare still gets the content and URL.
                        try {
                            BitmapHelper.compressAndSaveBitmapToSDCard(
                                    BitmapHelper.stringtoBitmap(response.Img),
                                    "temp.png", 80);
                            pic = FilesHelper.getPicDir() + "temp.png";
                        } catch (Exception e) {
                        }
                        showShare(response.Content, pic, response.Url,
                                false, null);
                        Tools.showToast(mContext, R.string.hint_dosuccess);
                    }
                });
    }

    /*
     * 获取客服连接token
     */
    JsonResponseHandle<TokenClass> mHandle_getToken = new JsonResponseHandle<TokenClass>(
            new TypeToken<TokenClass>() {
            }, this) {

        public void onSuccess(TokenClass response) {
            do_kefu(response.token);
        }
    };

    /**
     * Starts the chat path: the token response reaches mHandle_getToken, which passes it to
     * do_kefu.
     */
    public void doRequest_getToken() {
        System.out.println("http://home.store.example/RongCloud/getToken");
        getHttpClient().get("http://home.store.example/RongCloud/getToken", mHandle_getToken);
        super.doRequest();
    }

    /*
     * 连接融云并打开在线客服
     */

    public void do_kefu(final String token) {
        // Posted to kefuHandler so the connection and the chat start happen on the main thread,
        // whatever thread delivered the token.
        kefuHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    RongIM.connect(token, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(String arg0) {
                            Log.d("Connect:", "Login successfully.");
                            // Once connected, opens the customer-service conversation with a fixed
                            // service id and title.
                            RongIM.getInstance().startCustomerServiceChat(
                                    mContext, "YOUR_KEFU_ID", "在线客服");
                        }

                        @Override
                        public void onError(RongIMClient.ConnectCallback.ErrorCode arg0) {
                            // Connection errors are only logged; the user gets no message.
                            Log.d("Connect:", "Login failed.");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
