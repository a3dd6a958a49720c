/*
 * Builds one status card, attaches it to the given parent during construction, and fills it from a
 * Status. The card shows the head photo, buyer name, status text, an optional distance and one
 * tappable row per purchased commodity. Tapping a row opens that commodity's detail page by its
 * sid. getView returns the card, which is already attached.
 */
package com.zennenor.store.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.store.R;
import com.zennenor.store.bean.Status;
import com.zennenor.store.util.IntentUtils;
import com.telmevik.baselib.util.Tools;

public class StatusHelper {

	private Context mContext;
	private View mLayout;
	private LinearLayout commoditysView;
	private ImageView headImage;
	private TextView name, comment,status, distance;
	/**
	 * Screen density, used to turn dp values into pixels.
	 */
	float density;

	public StatusHelper(Context context, ViewGroup parent, Status theme) {
		this.mContext = context;
		density = context.getResources().getDisplayMetrics().density;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 10 dp of spacing below each card; at density 2.0 that is 20 px.
		layoutParams.bottomMargin = (int) (10 * density);

		// Inflated with no root, so the layout params built above are the ones the parent applies.
		mLayout = LayoutInflater.from(context).inflate(R.layout.item_status, null);
		// The card gets its parent here, so getView's result must be removed from it before being
		// added anywhere else.
		parent.addView(mLayout, layoutParams);

		commoditysView = (LinearLayout)mLayout.findViewById(R.id.commoditysview);
		headImage = (ImageView) mLayout.findViewById(R.id.img);
		name = (TextView) mLayout.findViewById(R.id.name);
		status = (TextView) mLayout.findViewById(R.id.status);
		distance = (TextView) mLayout.findViewById(R.id.distance);
		comment = (TextView) mLayout.findViewById(R.id.comment);
		
		setView(theme);
	}

	private void setView(Status theme) {
		Tools.displayImage(theme.customer_head_photo, headImage);
		name.setText(theme.customer_name+"   购买了以下商品");
		status.setText(theme.baby_status);
		// A null or empty distance hides the field entirely instead of showing blank text.
		if(TextUtils.isEmpty(theme.distance)){
			distance.setVisibility(View.GONE);
		}else{
			distance.setVisibility(View.VISIBLE);
			distance.setText(theme.distance);
		}
		// A null or empty commodity list adds no rows.
		if (theme.commodities != null && !theme.commodities.isEmpty()) {
			for (int i = 0; i < theme.commodities.size(); i++) {
				View mView = LayoutInflater.from(mContext).inflate(R.layout.item_status_commodity, null);
				ImageView imageView = (ImageView) mView.findViewById(R.id.img);
				// The view with id title shows the price, and the view with id subtitle shows the
				// recommend count.
				TextView price = (TextView) mView.findViewById(R.id.title);
				TextView title = (TextView) mView.findViewById(R.id.subtitle);
				imageView.setBackgroundResource(R.drawable.bg_image);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				Tools.displayImage(theme.commodities.get(i).getImg(), imageView);
				// The price is prefixed with a currency sign.
				price.setText("\u00a5"+theme.commodities.get(i).price);
				title.setText(String.valueOf(theme.commodities.get(i).recommend_count));
				commoditysView.addView(mView);
				// Copied into a final local for each row, so each listener opens its own
				// commodity.
				final String sid = theme.commodities.get(i).sid;
				mView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentUtils.intent2CommodityDetail(mContext, sid);
					}
				});
			}
		}
	}

	/**
	 * Returns the same card on every call; it is created only once, in the constructor.
	 */
	public View getView() {
		return mLayout;
	}
}
