/*
 * Inflates one commodity card, adds it to the given group at once, and fills in title, image and
 * price, so constructing the helper is what puts the card on screen. Tapping the card opens the
 * detail screen for that commodity's sid. getView returns the same card for callers that need it.
 */
package com.zennenor.store.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.store.R;
import com.zennenor.store.bean.Commodity;
import com.zennenor.store.util.IntentUtils;
import com.telmevik.baselib.util.Tools;

import java.text.DecimalFormat;

public class CommodityHelper { 
	private TextView titleView;
	private TextView priceView;
	private ImageView imgView;
	private View mLayout;
	private DecimalFormat df;
	
	public CommodityHelper(final Context mContext,ViewGroup mViewGroup,final Commodity commodity){ 
		float density = mContext.getResources().getDisplayMetrics().density;
		df = new DecimalFormat("0.00");
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Leaves 10 dp below each card, converted with the screen density and truncated to an int,
		// e.g. 20 px at density 2.0.
		layoutParams.bottomMargin = (int) (10*density);
		mLayout = LayoutInflater.from(mContext).inflate(R.layout.item_commodity, null);
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.intent2CommodityDetail(mContext,commodity.commodity_sid);
			}
		});
		
		mViewGroup.addView(mLayout,layoutParams);
		
		titleView = (TextView) mLayout.findViewById(R.id.title);
		priceView = (TextView) mLayout.findViewById(R.id.subtitle);
		imgView = (ImageView) mLayout.findViewById(R.id.img);
		
		setView(commodity);
	}

	private void setView(Commodity commodity) {
		titleView.setText(commodity.title);
		Tools.displayImage(commodity.img, imgView);
		
		// Shows a two-decimal price when the text parses as a float, e.g. 8 gives ￥ 8.00;
		// otherwise the raw text follows the prefix.
		try {
			priceView.setText("￥ "+df.format(Float.parseFloat(commodity.price)));
		} catch (Exception e) {
			priceView.setText("￥ "+commodity.price);
		}
	}

	public View getView() {
		return mLayout;
	} 
	
}
