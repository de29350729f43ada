package com.velralio.android.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for a comment, kept in static lists shared by the album screens, the comment
 * screen and the upload task: the picked file paths, their thumbnails, the paths already uploaded
 * and the album screens' snapshot of the paths for going back.
 */
public class PhotoAlbum {

    /** Folder for camera shots and compressed copies. */
    public static final String tempPicFilePath = Environment.getExternalStorageDirectory() + "/elong_ticket/Temp/";

    public static List<String> mCheckedUrlList = new ArrayList<String>();

    public static List<Bitmap> mCheckedBitmapList = new ArrayList<Bitmap>();

    public static List<String> mUploadedUrlList = new ArrayList<String>();

    public static List<String> mCheckedTemp = new ArrayList<String>();

    public static void clearData() {
        mCheckedUrlList.clear();
        mCheckedBitmapList.clear();
        mUploadedUrlList.clear();
        mCheckedTemp.clear();
    }

    /**
     * Decodes the file at path scaled down by powers of 2 until both sides are at most 1000 px;
     * null when the file cannot be decoded.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        while (options.outWidth / scale > 1000 || options.outHeight / scale > 1000) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }
}
