/*
 * Shows the user's orders in a list under a three-tab bar (all, awaiting payment, awaiting
 * shipment) with an underline that slides to the chosen tab. Picking a tab sets currentTab and
 * requests the filtered list. One shared response handler then either fills the adapter or shows a
 * hint for that tab. The adapter's callbacks either open a confirm dialog that posts a cancel and
 * reloads, or just reload. Tapping a row opens the order's detail screen.
 */
package com.zennenor.store.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.adapter.OrderAdapter;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.bean.OrderList;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.Tools;

public class OrderListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private View line;
    private ViewGroup emptyView;
    private TextView hint;
    private OrderAdapter mAdapter;
    /**
     * Computed in initLine from the tab width minus the underline width; because the underline is
     * given exactly one tab's width, this works out to 0.
     */
    private int offset;// 动画图片偏移量
    /**
     * Horizontal step in pixels between tabs, i.e. screen width divided by the tab count;
     * onItemClick's parameter of the same name hides this field there.
     */
    private int position;
    /**
     * Index of the selected tab, 0 to 2; it chooses both the "os" filter in doRequest and the
     * empty hint in the handler.
     */
    private int currentTab = 0;
    private View[] tabViews;

    /**
     * Shared by every tab. The list is cleared before each request and again here before addAll,
     * so an answer replaces the one before it instead of adding to it.
     */
    JsonResponseHandle<OrderList> mHandler = new JsonResponseHandle<OrderList>(new TypeToken<OrderList>() {
    }, this) {
        @Override
        public void onSuccess(OrderList response) {
            mAdapter.clear();
            if (response != null && response.DataList != null && !response.DataList.isEmpty()) {
                System.out.println(response.DataList.get(0).Order.title);
                emptyView.setVisibility(View.INVISIBLE);
                mAdapter.addAll(response.DataList);
                return;
            }
            // An empty or missing list shows the tab's hint.
            switch (currentTab) {
                case 0:
                    hint.setText("没有订单");
                    break;
                case 1:
                    hint.setText("没有待付款订单");
                    break;
                case 2:
                    hint.setText("没有待发货订单");
                    break;
            }
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(int code, String message) {
            // Any failure is shown as a toast and leaves the tab's hint unchanged.
            Tools.showToast(mContext, message);
            super.onFailure(code, message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _setContentView(R.layout.activity_orderlist);
        mTitleHelper.setTitle(getString(R.string.title_myorder));
        mTitleHelper.setBtnBack(this);

        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // Pull-to-refresh is off, so the list reloads only on a tab change, on resume, after a
        // cancel or through onReceiver.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnItemClickListener(this);
        emptyView = (ViewGroup) findViewById(R.id.emptylayout);
        hint = (TextView) findViewById(R.id.hint);
        mAdapter = new OrderAdapter(mContext);
        mAdapter.setCancleListener(new OrderAdapter.onCancleListener() {
            @Override
            public void onCancle(String sid) {
                showCacleDialog(sid);
            }

            @Override
            public void onReceiver() {
                // Reloads the current tab so the order shows its new state.
                doRequest();
            }
        });
        mListView.setAdapter(mAdapter);

        // With extra "temp" equal to 1 the tab bar and underline are hidden, so the screen stays
        // on tab 0 (all orders); initLine still runs and sizes the hidden underline.
        if (getIntent().getIntExtra("temp", 0) == 1) {
            findViewById(R.id.tablayout).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        }
        initLine();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to the screen, so each resume jumps back to tab
        // 0 and fetches the list again.
        slideLine(0);
        super.onResume();
    }

    /**
     * 初始化动画
     */
    private void initLine() {
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.tablayout);
        tabViews = new View[viewGroup.getChildCount()];
        line = findViewById(R.id.line);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;// 获取分辨率宽度
        ViewGroup.LayoutParams params = line.getLayoutParams();
        // The underline is one tab wide; e.g. a 1080-pixel screen with 3 tabs gives 360.
        params.width = screenWidth / viewGroup.getChildCount();
        line.setLayoutParams(params);
        offset = (screenWidth / viewGroup.getChildCount() - line
                .getLayoutParams().width) / 3;

        position = screenWidth / viewGroup.getChildCount();// 间隔
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            tabViews[i] = viewGroup.getChildAt(i);
            tabViews[i].setOnClickListener(this);
        }
    }

    private void slideLine(int index) {
        // Animates from the old tab's x to the new one; with position 360, going from tab 0 to tab
        // 2 moves from 0 to 720. It must read currentTab before that field is updated below.
        TranslateAnimation animation = new TranslateAnimation(position
                * currentTab + offset, position * index + offset, 0, 0);
        // The view itself is not moved, so fill-after is what keeps the line at its end point once
        // the animation stops.
        animation.setFillAfter(true);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator(1));
        line.startAnimation(animation);
        // Set before doRequest, which reads currentTab to choose the filter.
        currentTab = index;
        doRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                slideLine(0);
                break;
            case R.id.tab2:
                slideLine(1);
                break;
            case R.id.tab3:
                slideLine(2);
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    private void showCacleDialog(final String sid) {
        // The constructor that takes a theme needs API 11, which is why the method suppresses the
        // NewApi lint check.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext, R.style.defaultDialog);
        mBuilder.setTitle(getString(R.string.hint_cacleorder));
        mBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cacleOrder(sid);
            }
        });
        mBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.show();
    }

    @Override
    public void doRequest() {
        // Empties the list before the request so the previous tab's orders are not shown while the
        // new ones load.
        mAdapter.clear();
        RequestParams values = new RequestParams();
        // Any other index sends no "os" value.
        switch (currentTab) {
            case 0:
                values.put("os", "ALL");
                break;
            case 1:
                values.put("os", "NEEDPAY");
                break;
            case 2:
                values.put("os", "NEEDCONFIRM");
                break;
            default:
                break;
        }
        // Sent with every query whatever the tab.
        values.put("ps", 20);
        getHttpClient().get("https://api.shop.example/OrderApi/QueryOrderList", values, mHandler);
        super.doRequest();
    }

    /**
     * 取消订单
     */
    public void cacleOrder(String id) {
        RequestParams values = new RequestParams();
        values.put("id", id);
        getHttpClient().post("https://api.shop.example/OrderApi/CancelOrder", values,
                new JsonResponseHandle<String>(new TypeToken<String>() {
                }, this) {
                    @Override
                    public void onSuccess(String response) {
                        Tools.showToast(mContext, R.string.hint_cacleorder_success);
                        // Reloads the current tab so the cancelled order shows its new state.
                        doRequest();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Tools.showToast(mContext, message);
                        super.onFailure(code, message);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // ListView positions count header views, so they are subtracted to get the adapter index;
        // with one header, position 3 maps to item 2.
        int before = mListView.getRefreshableView().getHeaderViewsCount();
        int p = position - before;
        Intent mIntent = new Intent(mContext, OrderDetailActivity.class);
        mIntent.putExtra("id", mAdapter.getItem(p).Order.order_seq);
        startActivity(mIntent);
    }
}
