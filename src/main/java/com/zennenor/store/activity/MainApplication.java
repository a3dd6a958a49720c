package com.zennenor.store.activity;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainApplication extends Application {
    /**
     * The tab MainTabActivity switches to on its next resume; -1 means stay.
     */
    public static int tab = -1;
    /** 购物车商品数量 */
    public static int count;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
