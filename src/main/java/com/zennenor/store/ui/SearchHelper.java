/*
 * Wires a search box and its button inside a given layout: tapping the button opens the commodity
 * search with the typed text, and focus changes on the box run animations. Gaining focus grows the
 * button in from the right and shrinks the box to 80% of its width. Losing focus restores the
 * box's saved size and collapses the button. The size captured during a focus-gain animation is
 * what the next focus loss writes back, so the two branches share that state.
 */
package com.zennenor.store.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;

import com.zennenor.store.R;
import com.zennenor.store.util.IntentUtils;
import com.telmevik.baselib.util.LogHelper;

public class SearchHelper {

	private View btn_Search;
	private EditText mSearchText;
	/**
	 * Length in milliseconds of every animation started here.
	 */
	private long duration = 500;
	/**
	 * Box size captured when the shrink animation starts; both stay 0 until focus has been gained
	 * once, and the focus-loss branch writes them back as they are.
	 */
	private int width, heigh;

	public SearchHelper(final Context mContext, ViewGroup mLayout) {
		mSearchText = (EditText) mLayout.findViewById(R.id.edit_search);
		btn_Search = mLayout.findViewById(R.id.btn_search);
		initView(mContext);
	}

	private void initView(final Context mContext) {

		btn_Search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only non-empty text is sent; TextUtils.isEmpty checks length only, so text made
				// of spaces still passes.
				if (!TextUtils.isEmpty(mSearchText.getText().toString())) {
					IntentUtils.intent2Commoditys(mContext, mSearchText.getText().toString());
				}
			}
		});

		mSearchText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				LogHelper.d("TAG", "hasFocus");
				// On gain, the button scales X from 0 to 1 about a pivot at the parent's right
				// edge, while Y stays at 1.
				if (hasFocus) {
					// 搜索按钮显示
					ScaleAnimation animation2 = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_SELF, 1);
					animation2.setDuration(duration);
					btn_Search.startAnimation(animation2);

					// The box scales X from 1 to 0.8 about the parent's left edge, so it shrinks
					// leftward and frees the right side for the button.
					ScaleAnimation animation = new ScaleAnimation(1, 0.8f, 1, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 1);
					animation.setDuration(duration);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							// Captured at start, before any resize, so they hold the full size,
							// e.g. 600 by 80 px.
							width = mSearchText.getWidth();
							heigh = mSearchText.getHeight();
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							ViewGroup.LayoutParams params = mSearchText.getLayoutParams();
							// Makes the 80% real in layout: 600 px becomes 480.
							params.width = (int) (width * 0.8);
							mSearchText.setLayoutParams(params);
							// Drops the finished animation so only the new layout width decides
							// how the box is drawn.
							mSearchText.clearAnimation();
						}
					});
					// The box starts shrinking 50 ms after the button starts growing.
					animation.setStartOffset(50);
					mSearchText.startAnimation(animation);
				} else {
					ScaleAnimation animation = new ScaleAnimation(0.8f, 1, 1, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_SELF, 1);
					animation.setDuration(duration);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							// Puts back the full size first, so the 0.8 to 1 scale visibly grows
							// the box from 480 back to 600 px in the example.
							ViewGroup.LayoutParams params = mSearchText.getLayoutParams();
							params.width = width;
							params.height = heigh;
							mSearchText.setLayoutParams(params);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}
					});
					mSearchText.startAnimation(animation);

					//搜索按钮隐藏
					ScaleAnimation animation2 = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_SELF, 1);
					animation2.setDuration(duration);
					// Keeps the button at zero width once the hide ends; the show animation sets
					// no fill, so there the button returns to its laid-out size.
					animation2.setFillAfter(true);
					animation2.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}
					});
					btn_Search.startAnimation(animation2);
				}
			}
		});
	}
}
