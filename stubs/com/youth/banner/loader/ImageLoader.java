/*
 * Stand-in for the youth banner library 1.x ( com.youth.banner.loader.ImageLoader). Version 1.x is not served on Maven Central (2.x there is AndroidX without this API).
 * A loader whose pages are plain ImageViews; subclasses only load the image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
