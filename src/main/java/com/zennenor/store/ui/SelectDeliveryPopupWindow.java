/*
 * Bottom popup with two wheels, one for a delivery-day mode and one for a delivery-time slot, each
 * filled from a fixed three-entry list. Cancel dismisses it, and the submit button runs the
 * caller's listener. That listener reads the public wheels' current items and uses them as indexes
 * into mModes and mTimes. A release above the content panel also dismisses it.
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

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SelectDeliveryPopupWindow extends PopupWindow {

	private TextView titleView;
	private Button btn_cancel, btn_submit;
	/**
	 * Wheel position i matches entry i of mModes and mTimes respectively, because initWheel copies
	 * each list in order.
	 */
	public WheelView monthWheel, countWheel;
	private View mMenuView;
	public List<String> mModes;
	public List<String> mTimes;
	public SelectDeliveryPopupWindow(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.view_selectmonth, null);

		titleView = (TextView) mMenuView.findViewById(R.id.title);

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

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch on the root is consumed, whether or not it dismissed.
				return true;
			}
		});
		// The lists must be filled before initWheel, which copies them into arrays; changing them
		// later leaves the wheels as they were.
		mModes = new ArrayList<String>();
		mModes.add("仅工作日送货");
		mModes.add("仅双休日、节假日送货");
		mModes.add("均可送货");
		mTimes = new ArrayList<String>();
		mTimes.add("仅白天送货");
		mTimes.add("仅晚上送货");
		mTimes.add("均可送货");
		initWheel(mMenuView, context);
	}

	private void initWheel(View mLayout, Context mContext) {
		monthWheel = (WheelView) mLayout.findViewById(R.id.month);
		String[] modeArray = new String[mModes.size()];
		int i = 0;
		for (String mode : mModes) {
			modeArray[i++] = mode;
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, modeArray);
		// Text size 20 is applied to each adapter separately.
		adapter.setTextSize(20);
		monthWheel.setViewAdapter(adapter);

		countWheel = (WheelView) mLayout.findViewById(R.id.count);
		String[] countArray = new String[mTimes.size()];
		i = 0;
		for (String count : mTimes) {
			countArray[i++] = count;
		}
		adapter = new ArrayWheelAdapter<String>(mContext, countArray);
		adapter.setTextSize(20);
		countWheel.setViewAdapter(adapter);
	}
}
