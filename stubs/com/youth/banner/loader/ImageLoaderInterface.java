/*
 * Stand-in for the youth banner library 1.x ( com.youth.banner.loader.ImageLoaderInterface). Version 1.x is not served on Maven Central (2.x there is AndroidX without this API).
 * Makes the view of one banner page and shows one image in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
