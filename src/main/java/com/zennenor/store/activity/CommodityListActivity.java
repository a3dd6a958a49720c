/*
 * Shows the commodity list by placing a FragmentCommoditys instance into the generic fragment
 * container layout.
 */
package com.zennenor.store.activity;

import android.os.Bundle;

import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.fragment.FragmentCommoditys;

public class CommodityListActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The list fragment is created with no arguments and added on each onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.content, FragmentCommoditys.newInstance()).commit();
    }
}
