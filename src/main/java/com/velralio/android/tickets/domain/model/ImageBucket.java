/*
 * Groups ImageItem entries under a bucket name; count starts at 0 and is set apart from imageList.
 */
package com.velralio.android.tickets.domain.model;

import java.util.List;

public class ImageBucket {
	public String bucketName;
	public int count = 0;
	public List<ImageItem> imageList;
}
