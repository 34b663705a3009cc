/*
 * Displays banner images through Glide, clipping them to rounded corners whose radius comes from a
 * dimension resource chosen at construction, with the banner mipmap as both placeholder and error
 * image.
 */
package com.fenrarex.user.main;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.application.EztApplication;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner images through Glide with rounded corners.
 */
public class GlideImageLoader extends ImageLoader {
    @DimenRes
    private static final int DEFAULT_CORNER_DP = R.dimen.dp_3;

    @DimenRes
    private int cornerDp;

    public GlideImageLoader() {
        this(DEFAULT_CORNER_DP);
    }

    public GlideImageLoader(@DimenRes int cornerDp) {

        this.cornerDp = cornerDp;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // The radius is resolved to pixels on each call, so it follows the density of the given
        // context.
        int cornerPx = context.getResources().getDimensionPixelSize(cornerDp);

        RequestOptions options = new RequestOptions()
                .transforms(new RoundedCorners(cornerPx))
                .placeholder(R.mipmap.banner)
                .error(R.mipmap.banner)
                .priority(Priority.HIGH);
        // Glide is bound to the application context, so the load is not tied to the lifecycle of
        // the screen passed in.
        Glide.with(EztApplication.context())
                .load(path)
                .apply(options)
                .into(imageView);
    }
}
