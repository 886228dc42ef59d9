package com.uu.gsd.sdk.ui.bbs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.uu.gsd.sdk.BaseActivity;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.UserInfoStatus;
import com.uu.gsd.sdk.util.FileUtil;
import com.uu.gsd.sdk.util.ImageUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.CircularImage;

import org.json.JSONObject;

/**
 * A new user sets an avatar (picked from the gallery) and a nickname (spacecp/initialUserInfo).
 * The main screen then shows the new head (local broadcast "004" with "avatar_url").
 */
public class AddAvatarAndNameActivity extends BaseActivity {

	/**
	 * onActivityResult checks this code, so other results are ignored.
	 */
	static final int REQUEST_PICK_AVATAR = 1;

	private CircularImage mAvatarIV;
	EditText mNameET;
	private String mAvatarPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRootView = LayoutInflater.from(this).inflate(MR.getIdByLayoutName(this, "gsd_activity_add_avatar_name"), null);
		setContentView(mRootView);
		mAvatarIV = (CircularImage) MR.getViewByIdName(this, mRootView, "gsd_add_avatar_img");
		mNameET = (EditText) MR.getViewByIdName(this, mRootView, "gsd_add_avatar_name");
		// A user passed in prefills the head and the nickname; without one, both start as the
		// layout has them.
		GsdUser user = (GsdUser) getIntent().getSerializableExtra("userInfo");
		if (user != null) {
			mAvatarIV.setHeadImageUrl(user.avatarUrl);
			mNameET.setText(user.nickname);
		}
		mAvatarIV.setOnClickListener(new AvatarClickListener(this));
		MR.getViewByIdName(this, mRootView, "gsd_add_avatar_submit").setOnClickListener(new AddAvatarSubmitListener(this));
	}

	/** Opens the gallery; the picked image comes back to onActivityResult. */
	final void showAvatarPicker() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK_AVATAR);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request, or a result without a URI leaves the previous choice.
		if (requestCode != REQUEST_PICK_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		// A URI that gives no file path is ignored, and mAvatarPath keeps the earlier pick or
		// null.
		String path = FileUtil.getPathFromUri(this, uri);
		if (path != null) {
			mAvatarPath = path;
			// The preview is decoded at thumbnail size; the path, not this bitmap, is what gets
			// sent.
			mAvatarIV.setImageBitmap(ImageUtil.decodeBitmap(path, ImageUtil.THUMBNAIL_SIZE));
		}
	}

	/** Sends the nickname, and the avatar when one was picked. */
	final void submit() {
		// The name is trimmed, so a name of only spaces counts as empty.
		String name = mNameET.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_add_avatar_name_empty"));
			return;
		}
		showProcee();
		// A null mAvatarPath means no avatar was picked, so only the name goes.
		ForumApi.getInstance(mContext).updateUserInfo(this, mAvatarPath, name, new AddAvatarCallback(this));
	}

	/** The server kept them (data is the user): the user is no longer new, and the main screen shows the head. */
	final void onUserInfoSaved(JSONObject data) {
		dismissProcess();
		// The user is stored and needInit cleared before the broadcast and before the screen
		// finishes.
		GsdUser user = GsdUser.parse(data);
		SdkConfig.getInstance().setUser(user);
		UserInfoStatus.getInstance().needInit = false;
		// A local broadcast reaches only this app's receivers.
		Intent intent = new Intent("004");
		intent.putExtra("avatar_url", user.avatarUrl);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		finish();
	}
}
