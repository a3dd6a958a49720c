/*
 * Bottom popup for choosing a shipping date from a caller-supplied price list and a quantity from
 * 1 to 99. Each move of either wheel recomputes the title as the selected entry's unit price times
 * the quantity. Until a wheel moves, the title keeps its fixed prompt. The caller's submit
 * listener reads the choice through getMonthIndex_Count. Both updateTitle and that getter index
 * the list by the date wheel's position, so the list must hold at least one entry before either
 * runs.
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

import java.text.DecimalFormat;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SelectMonthPopupWindow extends PopupWindow {

	private TextView titleView;
	private Button btn_cancel, btn_submit;
	/**
	 * A position in monthWheel indexes mPriceList; a position in countWheel is the quantity minus
	 * one.
	 */
	private WheelView monthWheel, countWheel;
	private View mMenuView;
	private List<Price> mPriceList;
	public SelectMonthPopupWindow(Context context, List<Price> mPriceList, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.view_selectmonth, null);

		titleView = (TextView) mMenuView.findViewById(R.id.title);
		titleView.setText("请选择发货日期和商品数量");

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

				// Touch y and pop_layout's top share mMenuView's coordinates, so any release above
				// the panel closes the popup.
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// Stored before initWheel, which reads it to build the date labels.
		this.mPriceList = mPriceList;
		initWheel(mMenuView, context);
	}

	private void initWheel(View mLayout, Context mContext) {
		monthWheel = (WheelView) mLayout.findViewById(R.id.month);
		String[] mPriceArray = new String[mPriceList.size()];
		int i = 0;
		for (Price mPrice : mPriceList) {
			// Each label joins Year, Month and Day, each followed by its unit marker.
			mPriceArray[i++] = mPrice.Year + "年" + mPrice.Month + "月" + mPrice.Day + "日";
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, mPriceArray);
		adapter.setTextSize(20);
		monthWheel.setViewAdapter(adapter);

		countWheel = (WheelView) mLayout.findViewById(R.id.count);
		// A fixed 99 slots, where slot i shows i+1, so the wheel offers quantities 1 to 99.
		String[] countArray = new String[99];
		for (int _i = 0; _i < countArray.length; _i++) {
			countArray[_i] = String.valueOf(_i + 1);
		}
		adapter = new ArrayWheelAdapter<String>(mContext, countArray);
		adapter.setTextSize(20);
		countWheel.setViewAdapter(adapter);

		// Both listeners call updateTitle, so the price follows whichever wheel moves.
		monthWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateTitle();
			}
		});
		countWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateTitle();
			}
		});
	}

	private void updateTitle() {
		// Price is a string parsed as a double, so unparseable text throws. "12.5" with count 3
		// shows 37.50; under 1, "#.00" gives ".50".
		String price = mPriceList.get(monthWheel.getCurrentItem()).Price;
		// Index 2 on the quantity wheel means a quantity of 3.
		int count = countWheel.getCurrentItem() + 1;
		DecimalFormat df = new DecimalFormat("#.00");
		titleView.setText("预定价格:" + df.format(Double.parseDouble(price) * count));
	}

	public String getMonthIndex_Count() {
		// Joins the selected entry's Date and the quantity with an underscore: Date "D" at
		// quantity index 4 gives "D_5".
		return mPriceList.get(monthWheel.getCurrentItem()).Date + "_" + (countWheel.getCurrentItem() + 1);
	}
}
