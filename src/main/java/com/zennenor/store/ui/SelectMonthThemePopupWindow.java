/*
 * Bottom popup offering a single wheel of shipping times built from a caller-supplied price list,
 * with the layout's second wheel hidden. Cancel and a release above the panel dismiss it. The
 * caller's submit listener reads the chosen time through getTime, which indexes the list by the
 * wheel's position, so the list must be non-empty by then.
 */
package com.zennenor.store.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennenor.store.R;
import com.zennenor.store.bean.Price;

import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SelectMonthThemePopupWindow extends PopupWindow {

	private TextView titleView;
	private Button btn_cancel, btn_submit;
	/**
	 * Position i maps to mPriceList entry i, in list order.
	 */
	private WheelView monthWheel;
	private View mMenuView;
	private List<Price> mPriceList;
	public SelectMonthThemePopupWindow(Context context, List<Price> mPriceList, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.view_selectmonth, null);

		titleView = (TextView) mMenuView.findViewById(R.id.title);
		titleView.setText("请选择发货时间");

		// 取消按钮
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancle);
		// 取消按钮监听
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		btn_submit = (Button) mMenuView.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(itemsOnClick);
		// 设置外部View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗口动画样式
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗口的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置,当点击out is can see to dismiss popupwindow
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// 获取弹出内容的顶部位置
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();

				// A release whose y lies above pop_layout's top, in mMenuView coordinates,
				// dismisses the popup.
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// Must be set before initWheel, which builds the labels from it.
		this.mPriceList = mPriceList;
		initWheel(mMenuView, context);
	}

	private void initWheel(View mLayout, Context mContext) {
		monthWheel = (WheelView) mLayout.findViewById(R.id.month);
		String[] mPriceArray = new String[mPriceList.size()];
		int i = 0;
		for (Price mPrice : mPriceList) {
			// Each label is the entry's time followed by a fixed suffix.
			mPriceArray[i++] = mPrice.time + "发货";
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, mPriceArray);
		adapter.setTextSize(20);
		monthWheel.setViewAdapter(adapter);

		WheelView countWheel = (WheelView) mLayout.findViewById(R.id.count);
		// GONE rather than invisible, so the unused wheel takes no layout space.
		countWheel.setVisibility(View.GONE);
	}

	public String[] getTime(){
		// Splits the selected time on "-": "x-y-z" gives three parts, and text without "-" gives a
		// one-element array holding the whole string.
		return mPriceList.get(monthWheel.getCurrentItem()).time.split("-");
	}
}
