/*
 * Hosts four fragment tabs in a TabHost and mirrors the selected tab onto a row of clickable views
 * taken from R.id.tab. onCreate builds the click views, then the tabs, then selects tab 0. Every
 * selection goes through changeTab, which keeps currentTab, the TabHost and the views' selected
 * state in step. The last two tabs open only when a stored uid or login value is non-empty, and a
 * pending MainApplication.tab request is used up on resume.
 */
package com.zennenor.store.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import cn.sharesdk.framework.ShareSDK;

import com.zennenor.store.R;
import com.zennenor.store.fragment.FragmentCart;
import com.zennenor.store.fragment.FragmentCategry;
import com.zennenor.store.fragment.FragmentIndex2;
import com.zennenor.store.fragment.FragmentMine;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.umeng.update.UmengUpdateAgent;
import com.telmevik.baselib.ui.TabManager;
import com.telmevik.baselib.util.Tools;

public class MainTabActivity extends FragmentActivity implements View.OnClickListener {
	private TabHost mTabHost;
	private TabManager mTabManager;
	private View[] views;
	/**
	 * Starts at -1 so that the first changeTab(0) always passes its guard.
	 */
	private int currentTab = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ShareSDK.initSDK(this);
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.update(this);
		initView();
		changeTab(0);
		// Restores the tag saved in onSaveInstanceState; changeTab then moves the highlight, and
		// does nothing when the restored tab is 0.
		if (savedInstanceState != null) {
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
			changeTab(mTabHost.getCurrentTab());
		}
	}

	@Override
	protected void onResume() {
		// Reset to -1 after use, so the requested tab is applied once and later resumes keep the
		// user's own choice.
		if (MainApplication.tab!= -1) {
			changeTab(MainApplication.tab);
			MainApplication.tab = -1;
		}
		super.onResume();
	}
	
	private void initTab() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		mTabManager = new TabManager(this, mTabHost, android.R.id.tabcontent);
		mTabManager.addTab(mTabHost.newTabSpec("index").setIndicator("index"),
				FragmentIndex2.class, null);
		mTabManager.addTab(mTabHost.newTabSpec("Categry").setIndicator(
				"Categry"), FragmentCategry.class, null);
		mTabManager.addTab(mTabHost.newTabSpec("cart").setIndicator(
				"cart"), FragmentCart.class, null);
		mTabManager.addTab(mTabHost.newTabSpec("mine").setIndicator("mine"),
				FragmentMine.class, null);
	}

	private void initView() {
		ViewGroup tabGroup = (ViewGroup) findViewById(R.id.tab);
		// A child's position is its tab index, so the order of children here must match the order
		// of the addTab calls in initTab.
		views = new View[tabGroup.getChildCount()];
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			views[i] = tabGroup.getChildAt(i);
			views[i].setOnClickListener(this);
		}
		initTab();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			changeTab(0);
			break;
		case R.id.tab2:
			changeTab(1);
			break;
		case R.id.tab3:
			// Without a stored uid or login the click is ignored and the current tab stays
			// selected.
			if (!Tools.isEmpty(new SharedPreferencesHelper(this).getUidorLogin())) {
				changeTab(2);
			}
			break;
		case R.id.tab4:
			if (!Tools.isEmpty(new SharedPreferencesHelper(this).getUidorLogin())) {
				changeTab(3);
			}
			break;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tab", mTabHost.getCurrentTabTag());
	}

	private void changeTab(int index) {
		// Selecting the tab that is already current skips both the TabHost call and the highlight
		// loop.
		if (currentTab != index) {
			currentTab = index;
			mTabHost.setCurrentTab(currentTab);
			for (int j = 0; j < views.length; j++) {
				if (j == currentTab) {
					views[j].setSelected(true);
				} else {
					views[j].setSelected(false);
				}
			}
		}
	}

}
