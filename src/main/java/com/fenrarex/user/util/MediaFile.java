package com.fenrarex.user.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 媒体文件类型判断, by file extension.
 */
public class MediaFile {

    /** The image formats BitmapFactory decodes. */
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "wbmp", "webp");

    /**
     * @return true when the path ends in the extension of an image format that can be decoded,
     * in any letter case
     */
    public static boolean isSupportImageType(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        return IMAGE_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.US));
    }
}
