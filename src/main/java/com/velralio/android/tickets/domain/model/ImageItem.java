/*
 * One picked image: original and thumbnail paths, a selected flag starting false, and the server
 * id after upload.
 */
package com.velralio.android.tickets.domain.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imagePath;
    public String thumbnailPath;
	public boolean isSelected = false;
	//上传图片后服务器返回的id
	public String imageId;
}
