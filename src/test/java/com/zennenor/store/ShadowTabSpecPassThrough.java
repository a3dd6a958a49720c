package com.zennenor.store;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's fake TabSpec shadow, so real tab specs reach the real TabHost. */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpecPassThrough {
}
