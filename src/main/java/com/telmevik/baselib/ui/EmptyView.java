/*
 * Switches a list screen between its data layout and an empty-state layout with a hint; init finds
 * the three children by id and must run after they exist, before any other method.
 */
package com.telmevik.baselib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telmevik.baselib.R;

/**
 * 业务列表空/非空视图
 */
public class EmptyView extends FrameLayout {
	private ViewGroup emptyLayout;
	private TextView  hintText;
	private ViewGroup dataLayout;

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	/**
	 * 显示空视图
	 */
	public void displayEmpty(){
		// The data layout stays visible; bringing the empty layout to front draws it on top.
		emptyLayout.setVisibility(VISIBLE);
		emptyLayout.bringToFront();
	}
	/**
	 * 初始化控件资源
	 */
	public void init(){
		dataLayout=(ViewGroup) findViewById(R.id.datalayout);
		emptyLayout=(ViewGroup) findViewById(R.id.emptylayout);
		hintText=(TextView) findViewById(R.id.hint);
	}
	
	public void setDataLayout(int vId){
		dataLayout.addView(LayoutInflater.from(getContext()).inflate(vId, null));
	}
	
	public void setHintText(String str){
		hintText.setText(str);
	}

}
