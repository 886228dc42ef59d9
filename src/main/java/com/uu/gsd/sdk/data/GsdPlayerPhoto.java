package com.uu.gsd.sdk.data;

import java.io.Serializable;

/**
 * One photo of a player's album: its image and thumbnail URLs once stored on the server, and for
 * a photo being added, the local file and the encoded data that is uploaded.
 */
public class GsdPlayerPhoto implements Serializable {

	/**
	 * imageUrl and thumbUrl stay null until the photo is stored on the server.
	 */
	private String imageUrl;
	private String thumbUrl;
	private String localPath;
	/**
	 * uploadData is the encoded data that gets uploaded. It stays null for a photo that is already
	 * stored.
	 */
	private String uploadData;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getUploadData() {
		return uploadData;
	}

	public void setUploadData(String uploadData) {
		this.uploadData = uploadData;
	}
}
