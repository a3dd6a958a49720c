package com.zennenor.store;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's fake TabHost shadow, so the real TabHost adds and switches tabs. */
@Implements(TabHost.class)
public class ShadowTabHostPassThrough extends ShadowViewGroup {
}
