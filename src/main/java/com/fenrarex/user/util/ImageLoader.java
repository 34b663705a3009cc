package com.fenrarex.user.util;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载 through the caller's Glide RequestManager.
 */
public class ImageLoader {

    /**
     * @param placeholder shown while loading
     * @param error       shown when the load fails
     * @param isCircle    true crops the image to a circle
     */
    public static void loadImage(RequestManager loader, ImageView view, String url,
                                 @DrawableRes int placeholder, @DrawableRes int error, boolean isCircle) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (isCircle) {
            options = options.circleCrop();
        }
        loader.load(url).apply(options).into(view);
    }
}
