package com.fenrarex.user.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.fenrarex.user.application.EztApplication;

import java.io.File;

/**
 * 头像拍照、裁剪用的文件工具
 */
public class FileUtils {

    /**
     * Authority of the FileProvider declared in the manifest, whose paths (res/xml/util_file_paths)
     * cover the app's external Pictures folder.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.fenrarex.user.fileprovider";

    /**
     * A new, not yet existing jpg file in the app's external Pictures folder. The file is not
     * created here, so exists() tells whether the camera or the cropper has written it.
     */
    public static File getNewPicFile() {
        File dir = EztApplication.context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Two files asked for within the same millisecond still get different names.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
        }
        return file;
    }

    /**
     * A Uri other apps (camera, cropper) can write to: a FileProvider content Uri from API 24,
     * where file Uris may no longer leave the app, and a file Uri below that.
     */
    public static Uri getUriByFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(EztApplication.context(), FILE_PROVIDER_AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The file path behind a file Uri or a media content Uri from the gallery.
     *
     * @return the path, or null when the Uri does not lead to a file path
     */
    public static String getPathByUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column);
        } finally {
            cursor.close();
        }
    }
}
