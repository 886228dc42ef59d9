package com.uu.gsd.sdk.listener;

/**
 * Hears the picture preview's buttons: delete the picture, or use it as the avatar.
 */
public interface GsdAlbumListener {

	/**
	 * Both get the position of the picture whose button was pressed.
	 */
	void onDeleteAlbum(int position);

	void onSetAvatar(int position);
}
