/*
 * Shows the comment list by placing a FragmentComments instance into the generic fragment
 * container layout.
 */
package com.zennenor.store.activity;

import android.os.Bundle;

import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.fragment.FragmentComments;

public class CommentListActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // Added only on first creation; on recreation the fragment manager restores the existing
        // fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.content, FragmentComments.newInstance()).commit();
    }
}
