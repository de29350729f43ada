/*
 * Carries one image's size, Chinese name, type code and type text, the local path used for upload,
 * a thumbnail path, and the id returned by the server. Plain getters and setters expose every
 * field. A copy constructor duplicates all seven fields, so a caller can change the copy's fields
 * without touching the source object.
 */
package com.velralio.android.tickets.domain.model;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

public class ImageInfoEntity implements Serializable, ElongTravelEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 图片大小
	 */
	private int imageSize;
	/**
	 * 图片名称 中文
	 */
	private String imageNameCn;
	/**
	 * 图片类型码
	 */
	private int imageType;

	/**
	 * 上传的图片路径
	 */
	private String uploadImagePath;
	/**
	 * 生成的缩略图
	 */
    private String imagePath;
	
	/**
	 * 从服务端得到的id
	 */
	private String imageId;
	/**
	 * 图片类型信息
	 */
	private String imageTypeInfo;

	
	public String getImageTypeInfo() {
		return imageTypeInfo;
	}

	public void setImageTypeInfo(String imageTypeInfo) {
		this.imageTypeInfo = imageTypeInfo;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public ImageInfoEntity() {
		super();

	}

	/**
	 * Copies field by field: the two ints are copied by value and the strings are immutable, so
	 * neither object can change the other's values through them. Passing null throws
	 * NullPointerException at the first assignment.
	 */
	public ImageInfoEntity(ImageInfoEntity imageInfoEntity) {
		this.imageSize = imageInfoEntity.imageSize;
		this.imageNameCn = imageInfoEntity.imageNameCn;
		this.imageType = imageInfoEntity.imageType;
		this.uploadImagePath = imageInfoEntity.uploadImagePath;
		this.imagePath = imageInfoEntity.imagePath;
		this.imageId = imageInfoEntity.imageId;
		this.imageTypeInfo = imageInfoEntity.imageTypeInfo;
	}

	public int getImageSize() {
		return imageSize;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	public String getImageNameCn() {
		return imageNameCn;
	}

	public void setImageNameCn(String imageNameCn) {
		this.imageNameCn = imageNameCn;
	}

	public int getImageType() {
		return imageType;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	public String getUploadImagePath() {
		return uploadImagePath;
	}

	public void setUploadImagePath(String uploadImagePath) {
		this.uploadImagePath = uploadImagePath;
	}

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Leaves out imageId and imageTypeInfo, so two entities that print the same may still differ.
     */
    @Override
	public String toString() {
		return "ImageInfoEntity [imageSize=" + String.valueOf(imageSize)
				+ ", imageNameCn=" + imageNameCn + ", imageType="
				+ String.valueOf(imageType) + ", uploadImagePath="
                + uploadImagePath + ", imagePath=" + imagePath + "]";
	}

}
