/*
 * Builds a grid of commodities three to a row inside a vertical LinearLayout. The constructor
 * inflates one row layout per full group of three, fills it through setView, and adds it beneath a
 * thin divider. Each cell shows image, title and price, and opens that commodity's detail screen
 * when tapped. All work happens in the constructor; the instance keeps only the context and the
 * price formatter.
 */
package com.zennenor.store.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.store.R;
import com.zennenor.store.bean.Commodity;
import com.zennenor.store.util.IntentUtils;
import com.telmevik.baselib.util.LogHelper;
import com.telmevik.baselib.util.Tools;

import java.text.DecimalFormat;
import java.util.List;

public class Commodity3Helper { 
	private Context mContext; 
	private DecimalFormat df;
	
	public Commodity3Helper(Context context,LinearLayout mViewGroup,List<Commodity> mCommoditys) { 
		mContext = context; 
		df = new DecimalFormat("0.00");
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT); 
		
		// Integer division drops a partial row: 7 items give 2 rows, and the 7th item is not
		// shown.
		for(int i=0;i<mCommoditys.size()/3;i++){
			LinearLayout mLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_grid_3commodity,null);
			// the row's children alternate item, divider, item...; only even indices are read
			Commodity[] mCommodity = {
					mCommoditys.get(i*3),
					mCommoditys.get(i*3),
					mCommoditys.get(i*3+1),
					mCommoditys.get(i*3+1),
					mCommoditys.get(i*3+2),
			};
			
			setView(mLayout,mCommodity);
			
			View mView = new View(mContext);
			// Divider height of 1 dp converted to pixels, e.g. 2 px at density 2.0.
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, mContext.getResources().getDisplayMetrics());
			mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)px));
			mView.setBackgroundColor(Color.parseColor("#ffcccccc"));
			
			// The divider is added first, so every row, the first included, sits below its own
			// line.
			mViewGroup.addView(mView);
			mViewGroup.addView(mLayout,layoutParams);
		}
	}
	
	private void setView(ViewGroup mView,Commodity[] mCommoditys){
		// Steps by 2 over the row's children, reading cells 0, 2 and 4 to match the array's even
		// slots: for row i=1 these hold items 3, 4 and 5.
		for(int i=0;i<mView.getChildCount();i+=2){
			ViewGroup view = (ViewGroup) mView.getChildAt(i);
			ImageView mImage = (ImageView) view.findViewById(R.id.img);
			TextView mTitle = (TextView) view.findViewById(R.id.title);
			TextView mPrice = (TextView) view.findViewById(R.id.price);
			
			Tools.displayImage(mCommoditys[i].getImg(), mImage);
            mTitle.setText(mCommoditys[i].getTitle());
            try {
            	// The price text is parsed as a float and shown with two decimals, e.g. 12.5
            	// becomes ¥12.50; text that fails to parse is logged and then shown as it came.
            	mPrice.setText("¥"+df.format(Float.parseFloat(mCommoditys[i].price)));
            } catch (Exception e) {
            	LogHelper.d("setView", e.toString() + "-" + mCommoditys[i].price);
            	mPrice.setText("¥" + mCommoditys[i].price);
            }
            
            // Copied to a final local so the click listener captures this cell's sid.
            final String sid = mCommoditys[i].commodity_sid;
            view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.intent2CommodityDetail(mContext,sid);
				}
			});
		}
	}
	
}
