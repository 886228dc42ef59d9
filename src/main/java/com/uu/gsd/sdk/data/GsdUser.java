/*
 * Builds a GsdUser from a profile JSON object, copying each key into its field and each entry of
 * the photos array into a GsdPlayerPhoto on the user's list. nickName and headUrl are filled as
 * copies of nickname and avatarUrl, so screens that read either spelling get the same value.
 */
package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A community user: the signed-in one (SdkConfig.getUser) or another player.
 */
public class GsdUser implements Serializable {

	public String uid;
	public String account;
	public String nickname;
	public String nickName;
	public String avatarUrl;
	public String headUrl;
	public String thumbUrl;
	public String pendantUrl;
	public String imIdentifier;
	public String mobile;
	public int friendStatus;
	/** The profile's own fields: sex 0 not told, 1 male, 2 female. */
	public int sex;
	public String sign;
	public String birthday;
	public String area;
	List photos = new ArrayList();

	public List getPhotos() {
		return photos;
	}

	public static GsdUser parse(JSONObject obj) {
		GsdUser user = new GsdUser();
		// A null object gives a user with every string null, every int 0 and no photos, instead of
		// failing.
		if (obj == null) {
			return user;
		}
		user.uid = obj.optString("uid");
		user.account = obj.optString("account");
		user.nickname = obj.optString("nickname");
		user.nickName = user.nickname;
		user.avatarUrl = obj.optString("avatar_url");
		user.headUrl = user.avatarUrl;
		user.thumbUrl = obj.optString("thumb_url");
		user.pendantUrl = obj.optString("pendant_url");
		user.imIdentifier = obj.optString("im_identifier");
		user.mobile = obj.optString("mobile");
		user.friendStatus = obj.optInt("friend_status");
		user.sex = obj.optInt("sex");
		user.sign = obj.optString("sign");
		user.birthday = obj.optString("birthday");
		user.area = obj.optString("area");
		JSONArray photos = obj.optJSONArray("photos");
		// Photos keep the server's order; an absent photos key leaves the list empty, and
		// getPhotos hands out this same list object.
		for (int i = 0; photos != null && i < photos.length(); i++) {
			GsdPlayerPhoto photo = new GsdPlayerPhoto();
			photo.setImageUrl(photos.optJSONObject(i).optString("image_url"));
			photo.setThumbUrl(photos.optJSONObject(i).optString("thumb_url"));
			user.photos.add(photo);
		}
		return user;
	}
}
