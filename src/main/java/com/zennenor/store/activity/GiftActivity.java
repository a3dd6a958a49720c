/*
 * Lists the user's coupons and gift cards in two tabs, lets the user activate a new one by code,
 * and can return a chosen card to the caller. Tab clicks go through slideLine, which relabels the
 * activate button, animates the underline and calls doRequest to reload the list for currentTab.
 * Activation posts the code through usePwd; on success the same tab is reloaded. currentTab is the
 * shared state that every request, button label and returned result depends on.
 */
package com.zennenor.store.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.adapter.PaperAdapter;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.bean.Paper;
import com.zennenor.store.bean.Result_Commoditys;
import com.zennenor.store.bean.Result_Paper;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.LogHelper;
import com.telmevik.baselib.util.Tools;

public class GiftActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private Button btn_gift;
    private PullToRefreshListView mListView;
    private ViewGroup emptyView;
    private PaperAdapter mAdapter;

    /**
     * Filled by initLine with one entry per child of the tab layout, in layout order, so index 0
     * is the coupon tab and index 1 the gift-card tab.
     */
    private View[] tabViews;
    private View line;
    /**
     * Width in pixels of one tab slot; slideLine multiplies it by a tab index to get the
     * underline's x position.
     */
    private int position;
    private int offset;//线条移动的偏移量
    private int currentTab = 0; //0=优惠券,1=礼品卡

    private boolean isSelected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _setContentView(R.layout.activity_gift);

        mTitleHelper.setTitle(getString(R.string.title_gift));
        mTitleHelper.setBtnBack(this);

        btn_gift = (Button) findViewById(R.id.btn_gift);
        btn_gift.setOnClickListener(this);

        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // Pull-to-refresh is turned off, so the list only reloads through doRequest.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        emptyView = (ViewGroup) findViewById(R.id.emptylayout);
        mAdapter = new PaperAdapter(mContext);
        mListView.setAdapter(mAdapter);

        // initLine must run first because slideLine reads line, position and offset; slideLine(0)
        // then selects the coupon tab and starts the first load.
        initLine();
        slideLine(0);

        // Item clicks are only wired up when the caller asked for a selection; otherwise tapping a
        // card does nothing.
        if(getIntent().getBooleanExtra("isSelected",false)){
            Tools.showToast(mContext,"请选择您要使用的卡/卷");
            mListView.setOnItemClickListener(this);
        }
    }

    /*
     * 初始化滑动线条
     * */
    private void initLine() {
        final LinearLayout tabLayout = (LinearLayout) findViewById(R.id.tablayout);
        tabViews = new View[tabLayout.getChildCount()];
        line = findViewById(R.id.line);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenW = displayMetrics.widthPixels;

        // 动态设置Line长度
        ViewGroup.LayoutParams param = line.getLayoutParams();
        // The underline gets exactly one tab slot's width, e.g. a 1080 px screen with two tabs
        // gives 540 px.
        param.width = screenW / tabLayout.getChildCount();
        line.setLayoutParams(param);

        // Because the line was just set to the full slot width, this works out to (540 - 540) / 2
        // = 0 in that example, so the line starts flush with the slot's left edge.
        offset = (screenW / tabLayout.getChildCount() - line.getLayoutParams().width) / 2;
        position = screenW / tabLayout.getChildCount();

        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabViews[i] = tabLayout.getChildAt(i);
            tabViews[i].setOnClickListener(this);
        }
    }

    private void slideLine(int nextTab) {
        switch (nextTab) {
            case 0:
                btn_gift.setText("激活优惠卷");
                break;
            case 1:
                btn_gift.setText("激活礼品卡");
                break;
        }

        // Moves from the old tab's slot to the new one; with position 540 and offset 0, going from
        // tab 0 to tab 1 animates x from 0 to 540.
        TranslateAnimation animation = new TranslateAnimation(position * currentTab + offset, position * nextTab + offset, 0, 0);
        // A TranslateAnimation does not move the view's layout, so fill-after is what keeps the
        // line under the new tab once the 300 ms run ends.
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator(1.0f));

        line.startAnimation(animation);
        // Updated only after the animation is built, since the start point must use the previous
        // tab.
        currentTab = nextTab;

        // Every tab change reloads, including re-selecting the current tab.
        doRequest();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                slideLine(0);
                break;
            case R.id.tab2:
                slideLine(1);
                break;
            case R.id.btn_gift:
                showDialog();
                break;
        }
    }


    private void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.defaultDialog);

        builder.setTitle(getString(R.string.title_gift));
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_add_gift, null);
        final EditText edit = (EditText) view.findViewById(R.id.edit);
        builder.setView(view);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The AlertDialog button closes the dialog either way, so an empty code only shows
                // a toast and the user must reopen the dialog.
                if (TextUtils.isEmpty(edit.getText().toString()))
                    Tools.showToast(mContext, "请输入激活码");
                else
                    usePwd(edit.getText().toString());

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    /**
     * Handles both list loads; it replaces the adapter contents rather than appending, so a
     * repeated load never duplicates cards.
     */
    JsonResponseHandle<Result_Paper> mHandler = new JsonResponseHandle<Result_Paper>(new TypeToken<Result_Paper>() {
    }, this) {

        @Override
        public void onSuccess(Result_Paper response) {
            mAdapter.clear();
            // A null or empty DataList leaves the list cleared, letting the empty layout show.
            if (null != response.DataList && !response.DataList.isEmpty())
                mAdapter.addAll(response.DataList);
        }

        @Override
        public void onFailure(int errorCode, String message) {
            Tools.showToast(mContext, message);
            super.onFailure(errorCode, message);
        }
    };

    public void usePwd(String pwd) {

        String url = "";
        RequestParams params = new RequestParams();
        params.put("paperPwd", pwd);
        // The endpoint is picked from currentTab at send time, so the code is activated as
        // whichever kind of card is on screen.
        if (currentTab == 0)
            url = "http://home.shop.example/OrderApi/Coupon";
        else {
            url = "http://home.shop.example/OrderApi/Gifts";
        }

        getHttpClient().post(url, params, mPwdHandler);
    }

    JsonResponseHandle<Result_Commoditys> mPwdHandler = new JsonResponseHandle<Result_Commoditys>(
            new TypeToken<Result_Commoditys>() {
            }, this) {

        @Override
        public void onSuccess(Result_Commoditys response) {
            Tools.showToast(mContext, R.string.hint_dosuccess);
            // Re-selecting the current tab animates in place and reloads the list, so the newly
            // activated card shows up.
            slideLine(currentTab);
        }

        @Override
        public void onFailure(int errorCode, String message) {
            Tools.showToast(mContext, message);
            super.onFailure(errorCode, message);
        }
    };

    @Override
    public void doRequest() {
        // Cleared before the request goes out, so the previous tab's cards are not shown while the
        // new tab loads.
        mAdapter.clear();
        String url = "";
        if (currentTab == 0)
            url = "http://home.shop.example/OrderApi/MyMoneypaper";
        else
            url = "http://home.shop.example/OrderApi/MyGiftpaper";
        LogHelper.d(TAG, url);
        getHttpClient().get(url, mHandler);
        super.doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list position includes any header views of the inner ListView; with one header, the
        // first card arrives as i = 1 and maps to adapter index 0.
        int realPosition = i - mListView.getRefreshableView().getHeaderViewsCount();

        Paper paper = mAdapter.getItem(realPosition);
        Intent intent = new Intent();
        // The result extras depend on the tab: coupons return their title, while gift cards return
        // a label carrying the remaining balance.
        if (currentTab == 0) {
            Tools.showToast(mContext, "优惠卷:" + paper.Code);
            intent.putExtra("paper_type", "Coupon");
            intent.putExtra("Title",paper.Title);
        } else {
            Tools.showToast(mContext, "礼品卡:" + paper.Code);
            intent.putExtra("paper_type", "Gifts");
            intent.putExtra("Title", "礼品卡可用余额:"+paper.RestAmount);
        }
        intent.putExtra("paper_key", paper.Code);

        // Ends selection mode by handing the card code and type back to the activity that started
        // this one.
        setResult(RESULT_OK, intent);
        finish();
    }

}
