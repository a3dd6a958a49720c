/*
 * Builds an auto-rolling banner of image pages inside a caller's RelativeLayout. create adds a
 * ViewPager backed by ADRollAdapter and a row of dots below it, then starts RollHandler, which
 * advances one page every rollTime milliseconds and wraps to the first. The class also listens for
 * page changes and lights the dot of the current page, so create must run before anything else is
 * used.
 */
package com.telmevik.baselib.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telmevik.baselib.R;
import com.telmevik.baselib.util.Tools;

import java.util.List;

public class ADRollView implements ViewPager.OnPageChangeListener {
	public final String TAG = "ADRollView";
	
	public ViewPager	mViewPager; 
	
	private View.OnClickListener	mClickListener;
	private ADRollAdapter		mAdapter;
	private LinearLayout		mLinLayout;
	
	private Handler				mHandler;
	/**
	 * Milliseconds between automatic page turns; 3000 unless an earlier create call set another
	 * value.
	 */
	private long				rollTime = 3000;
	
	
	public void create(Context ctx, RelativeLayout layout, List<View> list, View.OnClickListener clickListener ) {
		create(ctx, layout, list, clickListener, rollTime);
	}
	
	/**
	 * @param ctx
	 * @param layout 承载广告图控件layout
	 * 
	 * @param list 广告图列表
	 * 
	 * @param clickListener 点击广告图回调
	 * 
	 * @param rollTime 自滚动时间
	 */					
	public void create(Context ctx, RelativeLayout layout, List<View> list, View.OnClickListener clickListener, long rollTime ){
		mClickListener = clickListener;
		this.rollTime = rollTime;
		mViewPager = new ViewPager(ctx);
		layout.addView(mViewPager);
		
		// 设定广告背景页, 方法在下面
		mAdapter = new ADRollAdapter(list);
		mViewPager.setAdapter(mAdapter);
		mHandler = new RollHandler();		
		// The first turn comes rollTime ms after create; RollHandler queues each later one itself.
		mHandler.sendMessageDelayed(new Message(), rollTime);
		
		// 添加小圆点进入
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);		
		lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Converts 5 density-independent pixels to screen pixels, e.g. density 2.0 gives a 10px
		// bottom margin.
		lParams.bottomMargin = (int) (5 * ctx.getResources().getDisplayMetrics().density);
		// 包装小圆点的线性布局
		mLinLayout = new LinearLayout(ctx);
		mLinLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		mLinLayout.setOrientation(LinearLayout.HORIZONTAL);
		// One gray dot per page, counted once here, so pages added to the list later get no dot.
		for(int i=0; i<list.size(); i++){
			ImageView iView = new ImageView(ctx);
			iView.setImageResource(R.drawable.point_gray);
			mLinLayout.addView(iView);
		}
		// Runs after the dots exist and before the listener is set, so the first visible page
		// starts highlighted.
		onPageSelected(mViewPager.getCurrentItem());
		layout.addView(mLinLayout, lParams);
		mViewPager.setOnPageChangeListener(this);
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * The dot at index id turns white and every other dot gray; an id past the dot count leaves
	 * all dots gray.
	 */
	@Override
	public void onPageSelected(int id) {
		for(int i=0; i< mLinLayout.getChildCount(); i++){
			if(id == i) {
				((ImageView)mLinLayout.getChildAt(i)).setImageResource(R.drawable.point_white);
			}else {
				((ImageView)mLinLayout.getChildAt(i)).setImageResource(R.drawable.point_gray);
			}
		}		
	}
	
	
	
	/**
	 * 广告图适配器
	 */	
	class ADRollAdapter extends PagerAdapter {
		private List<View> mArrayList;
		public ADRollAdapter(List<View> arrayList) {
			mArrayList = arrayList;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mArrayList.get(position));
		}

		@Override
		public int getCount() {
			return mArrayList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mArrayList.get(position));
			// Each page view must be an ImageView with a non-null tag, whose string form is passed
			// to Tools.displayImage.
			Tools.displayImage(mArrayList.get(position).getTag().toString(), (ImageView) mArrayList.get(position));
			mArrayList.get(position).setOnClickListener(mClickListener);
			return mArrayList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity matches a view to its
			// page.
			return view == object;
		}
		
	}
	
	
	
	// 自滚动handler
	class RollHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			// 没有广告图时不滚动
			if (mAdapter.getCount() > 0) {
				// Next page with wrap-around: with 3 pages and current page 2, (2+1)%3 = 0 gives
				// the first page.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem()+1)%mAdapter.getCount(), true);
			}
			// Rescheduled while the pager is in a window, so rolling resumes if pages are added later
			// and stops once its screen is closed; the count check above keeps the modulo off zero.
			if (mViewPager.getWindowToken() != null)
				mHandler.sendMessageDelayed(new Message(), rollTime);
			super.handleMessage(msg);
		}
		
	}
}
