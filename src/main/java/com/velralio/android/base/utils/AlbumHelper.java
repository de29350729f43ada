/*
 * Reads image rows from the external media store and groups them into ImageBucket objects keyed by
 * bucket id, each holding ImageItem entries whose image and thumbnail paths are both the file
 * path. A single lazily created instance caches the result: init must supply a ContentResolver
 * before the first getImagesBucketList call, and the map is rebuilt only on the first call or when
 * refresh is true. Rows arrive newest modified first and the map keeps insertion order, so both
 * buckets and the images inside each bucket come out newest first.
 */
package com.velralio.android.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.velralio.android.tickets.domain.model.ImageBucket;
import com.velralio.android.tickets.domain.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from the media store and groups them by album (bucket), newest
 * first. The list is read once and kept until a refresh is asked for.
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    /**
     * Set by init; buildImagesBucketList dereferences it, so a list request made before init fails
     * with a NullPointerException.
     */
    private ContentResolver mResolver;

    private final Map<String, ImageBucket> mBuckets = new LinkedHashMap<String, ImageBucket>();

    /**
     * Set true after any build, even one where the query returned no cursor, so that empty result
     * is also served from cache until refresh is passed.
     */
    private boolean hasBuildBuckets = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (mResolver == null) {
            mResolver = context.getContentResolver();
        }
    }

    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildBuckets) {
            buildImagesBucketList();
        }
        return new ArrayList<ImageBucket>(mBuckets.values());
    }

    private void buildImagesBucketList() {
        mBuckets.clear();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    String bucketId = cursor.getString(1);
                    ImageBucket bucket = mBuckets.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        // The display name comes from the first row seen for this bucket id; later
                        // rows with the same id only add images.
                        bucket.bucketName = cursor.getString(2);
                        bucket.imageList = new ArrayList<ImageItem>();
                        mBuckets.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imagePath = path;
                    item.thumbnailPath = path;
                    bucket.imageList.add(item);
                    bucket.count++;
                }
            } finally {
                cursor.close();
            }
        }
        hasBuildBuckets = true;
    }
}
