/*
 * Wraps a title bar: the constructor looks up two image buttons, two text buttons and a title text
 * view once from the given root view, and the setters then change their images, text, click
 * listeners and visibility. setLText and setRText show the text button and hide the image button
 * on the same side. setBtnBack makes the left image button visible with a back image and finishes
 * the given activity on click, but does not touch the left text button.
 */
package com.zennenor.store.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zennenor.store.R;

public class TitleHelper {
	private ImageButton btn_left;
	private ImageButton btn_right;

	private Button btn_text_left;
	private Button btn_text_right;
	private TextView title;
	private View view;

	/**
	 * Each lookup returns null if rootView lacks that id, and the setter that later uses the field
	 * would then throw a NullPointerException, so rootView must hold all five ids.
	 */
	public TitleHelper(View rootView) {
		this.btn_left = (ImageButton) rootView
				.findViewById(R.id.title_left_img_btn);
		this.btn_right = (ImageButton) rootView
				.findViewById(R.id.title_right_img_btn);
		this.btn_text_left = (Button) rootView
				.findViewById(R.id.title_left_text_btn);
		this.btn_text_right = (Button) rootView
				.findViewById(R.id.title_right_text_btn);
		this.title = (TextView) rootView.findViewById(R.id.title_content);
		this.view = rootView;
	}

	public void setBtnText(ImageButton button, String text) {

	}

	/**
	 * 设置左侧点击监听
	 * 
	 * @param listener
	 */
	public void setLClickListener(final View.OnClickListener listener) {
		// Only the left image button gets this listener; the left text button's listener is set
		// separately through setLText.
		btn_left.setOnClickListener(listener);
	}

	/**
	 * 设置左侧图片
	 */
	public void setLImage(int drawable) {
		btn_left.setImageResource(drawable);
	}

	/**
	 * 设置右侧点击监听
	 * 
	 * @param listener
	 */
	public void setRClickListener(final View.OnClickListener listener) {
		btn_right.setOnClickListener(listener);
	}

	/**
	 * 设置右侧图片
	 */
	public void setRImage(int drawable) {
		btn_right.setImageResource(drawable);
	}

	/**
	 * 设置左侧返回按钮，点击后关闭页面
	 * 
	 * @param mActivity
	 */
	public void setBtnBack(final Activity mActivity) {
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setImageResource(R.drawable.title_btn_back);
		// This listener replaces any listener set earlier with setLClickListener, and a later
		// setLClickListener call replaces it in turn.
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}

	public void setLText(String content, View.OnClickListener mOnClickListener) {
		btn_text_left.setVisibility(View.VISIBLE);
		// Hiding the image button with GONE rather than INVISIBLE frees its space, so only the
		// text button fills the left slot.
		btn_left.setVisibility(View.GONE);
		btn_text_left.setText(content);
		btn_text_left.setOnClickListener(mOnClickListener);
	}

	public void setRText(String content, View.OnClickListener mOnClickListener) {
		btn_text_right.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		btn_text_right.setText(content);
		btn_text_right.setOnClickListener(mOnClickListener);
	}

	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE and affects only the right image button.
	 */
	public void setRImageVis(int visibility) {
		btn_right.setVisibility(visibility);
	}

	public void setRTextVis(int visibility) {
		btn_text_right.setVisibility(visibility);
	}

	public void setTitle(String txt_title) {
		this.title.setText(txt_title);
	}

	/**
	 * Applies to the root view passed to the constructor, so the whole bar and every button in it
	 * are shown or hidden together.
	 */
	public void setVisibility(int visibility) {
		this.view.setVisibility(visibility);
	}

}
