package com.fenrarex.user.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片旋转修正: cameras often store a photo sideways with an EXIF orientation tag, which the
 * cropper ignores. These methods turn the pixels upright.
 */
public class PhotoUtils {

    /**
     * 拍照图片旋转修正. The camera file is ours, so it is rewritten in place.
     *
     * @return the same file, now upright
     */
    public static File TakePhotoRotate(File file) {
        int degree = readDegree(file.getAbsolutePath());
        if (degree != 0) {
            rotateInto(file.getAbsolutePath(), degree, file);
        }
        return file;
    }

    /**
     * 相册图片旋转修正. The gallery file is not ours, so a turned copy is written to a new file.
     *
     * @return the path of the upright copy, or the given path when no turn is needed or the copy
     * could not be written
     */
    public static String amendRotatePhoto(String path) {
        int degree = readDegree(path);
        if (degree == 0) {
            return path;
        }
        File target = FileUtils.getNewPicFile();
        return rotateInto(path, degree, target) ? target.getAbsolutePath() : path;
    }

    /** Clockwise turn the EXIF tag asks for: 0, 90, 180 or 270; 0 when there is no tag. */
    private static int readDegree(String path) {
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return 0;
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Decodes {@code path}, turns it by {@code degree} and writes it to {@code target} as JPEG. */
    private static boolean rotateInto(String path, int degree, File target) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            return rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (rotated != source) {
                rotated.recycle();
            }
            source.recycle();
        }
    }
}
