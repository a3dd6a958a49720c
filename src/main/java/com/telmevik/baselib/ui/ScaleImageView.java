package com.telmevik.baselib.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片宽高比缩放到适应屏幕（或父布局给出的空间）的ImageView
 */
public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Unbounded sides fall back to the screen size.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? getResources().getDisplayMetrics().widthPixels
				: MeasureSpec.getSize(widthMeasureSpec);
		int maxHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
				? getResources().getDisplayMetrics().heightPixels
				: MeasureSpec.getSize(heightMeasureSpec);

		float scale = Math.min((float) maxWidth / d.getIntrinsicWidth(),
				(float) maxHeight / d.getIntrinsicHeight());
		// An exact size from the layout is kept; FIT_CENTER then fits the picture inside it.
		setMeasuredDimension(resolveSize(Math.round(d.getIntrinsicWidth() * scale), widthMeasureSpec),
				resolveSize(Math.round(d.getIntrinsicHeight() * scale), heightMeasureSpec));
	}
}
