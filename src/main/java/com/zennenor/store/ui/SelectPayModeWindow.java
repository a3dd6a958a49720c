/*
 * Bottom popup showing one wheel of payment modes built from mModes, which holds a single entry;
 * the shared layout's second wheel is hidden. Cancel and a release above the panel dismiss it. The
 * caller's submit listener reads monthWheel's position as an index into the public mModes. The
 * title is never set here, so the layout's own text shows.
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

import com.zennenor.store.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SelectPayModeWindow extends PopupWindow {

	private Button btn_cancel, btn_submit;
	/**
	 * With one mode, the only position this wheel can report is 0.
	 */
	public WheelView monthWheel;
	private View mMenuView;
	public List<String> mModes;
	public SelectPayModeWindow(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.view_selectmonth, null);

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

				// The release point and pop_layout's top are compared in mMenuView's coordinates;
				// anything above the panel dismisses.
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// Filled before initWheel copies it; each entry added here becomes a wheel position in the
		// same order.
		mModes = new ArrayList<String>();
		mModes.add("支付全额");
		initWheel(mMenuView, context);
	}

	private void initWheel(View mLayout, final Context mContext) {
		monthWheel = (WheelView) mLayout.findViewById(R.id.month);
		String[] modeArray = new String[mModes.size()];
		int i = 0;
		for (String mode : mModes) {
			modeArray[i++] = mode;
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, modeArray);
		adapter.setTextSize(20);
		monthWheel.setViewAdapter(adapter);

		WheelView countWheel = (WheelView) mLayout.findViewById(R.id.count);
		// Hidden with GONE so it takes no space next to the mode wheel.
		countWheel.setVisibility(View.GONE);
	}
}
