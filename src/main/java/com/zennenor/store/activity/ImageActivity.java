/*
 * Shows one image full screen from the URL passed in the "pic" extra, with a spinner until it
 * loads; tapping the image closes the screen.
 */
package com.zennenor.store.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telmevik.baselib.ui.ScaleImageView;

/**
 * 查看图片的工具类
 *
 */
public class ImageActivity extends BaseActivity {

    private String imageUrl; // 图片url地址

    private DisplayImageOptions options;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate and before any content view is set.
        setFullscreen();
        setNoTitle();
        super.onCreate(savedInstanceState);

        mImageLoader = ImageLoader.getInstance();

        imageUrl = getIntent().getStringExtra("pic");

        setContentView(R.layout.activity_image);

        // The default image is shown while loading and when the URL is empty, and downloads are
        // cached on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img)
                .cacheOnDisc()
                .build();

        // The exit control in the layout is hidden; tapping the image itself is how the user
        // leaves.
        findViewById(R.id.exit).setVisibility(View.GONE);
        final ScaleImageView scaleImageView = (ScaleImageView) findViewById(R.id.image);
        scaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading);
        mImageLoader.displayImage(imageUrl, scaleImageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure only the spinner is hidden, so whatever image the view already shows
                // stays visible.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The bitmap is set by hand as well as by the loader, then the spinner is hidden.
                scaleImageView.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }


    @Override
    protected void onStop() {
        // The loader is the shared singleton, so stopping it cancels its pending display tasks,
        // not just this screen's.
        mImageLoader.stop();
        super.onStop();
    }
}
