/*
 * Shows another player's profile page: a photo grid as the list header, a profile list, follow and
 * chat buttons, and a popup for blocking. onCreateView inflates the views and builds the photo
 * grid. onActivityCreated, which runs after it, reads the uid argument, sets up the profile
 * adapter and the listeners, and requests the user info. The static helpers take the fragment as
 * an argument; they refresh the photos, the follow button and the block label, keep attended and
 * shielded in step with what is shown, and send follow or block requests. The block popup is built
 * on first use, and that first build also asks for the black list.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.TIMFriendshipManager;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.adapter.PhotoGridAdapter;
import com.uu.gsd.sdk.adapter.UserProfileAdapter;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人页（别人）
 */
public class GsdOthersCenterListViewFragment extends BaseFragment {
	private static final String TAG = GsdOthersCenterListViewFragment.class.getSimpleName();
	private View shieldLayout;//屏蔽好友
	TextView shieldText;//屏蔽好友Text
	private View backButton;
	View attentionButton;
	private View chatButton;
	TextView attentionText;
	private PopupWindow popup;
	private ImageView moreButton;
	private String uid;

	RefreshListView listView;
	UserProfileAdapter adapter;
	/**
	 * Profile data. The follow, block and photo helpers skip their work while it is null, but
	 * openUserPage reads it without a check.
	 */
	GsdUser user;
	/**
	 * True while the block label offers unblocking; set in updateShieldState and reset to false in
	 * onActivityCreated.
	 */
	boolean shielded;
	/**
	 * Backing list of photoAdapter; created in onCreateView and refilled by updatePhotos.
	 */
	List photos;
	GridView photoGrid;
	PhotoGridAdapter photoAdapter;
	/**
	 * Set through setListener; it stays null unless a caller supplies one.
	 */
	OnAttentionStateListener listener;

	List items;
	/**
	 * Whether the follow button shows the followed state; written by updateAttentionState.
	 */
	boolean attended;

	/**
	 * Example: a user with 3 photos leaves photos holding those 3 and the grid's adapter set
	 * again; a user with none leaves one entry built from avatarUrl and thumbUrl. The adapter is
	 * told of the change even when user is null.
	 */
	static void updatePhotos(GsdOthersCenterListViewFragment fragment) {
		if (fragment.user != null) {
			List list = fragment.user.getPhotos();
			if (list != null && list.size() > 0) {
				fragment.photos.clear();
				fragment.photos.addAll(list);
				fragment.photoGrid.setAdapter(fragment.photoAdapter);
			} else {
				// No photos: show a single entry built from the user's own images
				fragment.photos.clear();
				GsdPlayerPhoto photo = new GsdPlayerPhoto();
				photo.setImageUrl(fragment.user.avatarUrl);
				photo.setThumbUrl(fragment.user.thumbUrl);
				fragment.photos.add(photo);
			}
		}
		fragment.photoAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns 1 and, unlike the resetPage of the list fragments, changes no field.
	 */
	static int resetPage(GsdOthersCenterListViewFragment fragment, int page) {
		return 1;
	}

	/**
	 * Starts GsdOtherAttentionAndFunsFragment with the "type" and "uid" keys it reads in
	 * onCreateView; type 0 opens that user's follow list and type 1 the fan list.
	 */
	static void openAttentionList(GsdOthersCenterListViewFragment fragment, String uid, int type) {
		GsdOtherAttentionAndFunsFragment listFragment = new GsdOtherAttentionAndFunsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("uid", uid);
		listFragment.setArguments(bundle);
		fragment.startFragment(listFragment);
	}

	/** Opens one of the player's pages (his achievements, his topics) with his uid. */
	static void openUserPage(GsdOthersCenterListViewFragment fragment, Fragment page) {
		Bundle bundle = new Bundle();
		// Reads user.uid without a null check, so user must be set before this is called.
		bundle.putString("uid", fragment.user.uid);
		page.setArguments(bundle);
		fragment.startFragment(page);
	}

	/**
	 * Nothing happens when user is null. The list always holds exactly the one imIdentifier, so
	 * both size checks pass; add picks addBlackList and otherwise delBlackList is used, each after
	 * loading is shown.
	 */
	static void setBlackList(GsdOthersCenterListViewFragment fragment, boolean add) {
		if (fragment.user != null) {
			List<String> list = new ArrayList<>();
			list.add(fragment.user.imIdentifier);
			if (add) {
				if (list.size() > 0) {
					fragment.showLoading();
					TIMFriendshipManager.getInstance().addBlackList(list, new AddBlackListCallback(fragment));
				}
			} else if (list.size() > 0) {
				fragment.showLoading();
				TIMFriendshipManager.getInstance().delBlackList(list, new DelBlackListCallback(fragment));
			}
		}
	}

	private void updateAttentionButton(boolean followed) {
		Drawable icon = null;
		String text = null;
		if (followed) {
			icon = MR.getDrawableByName(context, "gsd_click_ok");
			text = MR.getStringByName(context, "gsd_had_attend");
		} else {
			icon = MR.getDrawableByName(context, "gsd_me_follow_icon");
			text = MR.getStringByName(context, "gsd_add_attention");
		}
		// setCompoundDrawables draws with the drawable's bounds, so the bounds are set from its
		// minimum size first.
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		attentionText.setText(text);
		attentionText.setCompoundDrawables(icon, null, null, null);
	}

	// States 2 and 3 mean the user is already followed
	static void updateAttentionState(GsdOthersCenterListViewFragment fragment, int state) {
		// The button is made visible for every state. Example: state 1 shows the follow option and
		// sets attended to false, while state 2 shows the followed text and sets attended to true.
		fragment.attentionButton.setVisibility(View.VISIBLE);
		if (state != 3 && state != 2) {
			fragment.updateAttentionButton(false);
			fragment.attended = false;
		} else {
			fragment.attentionText.setText(MR.getStringByName(fragment.context, "gsd_had_attend"));
			fragment.updateAttentionButton(true);
			fragment.attended = true;
		}
	}

	/**
	 * shieldText exists only after toggleBlackPopup has built the popup, so this must run after
	 * that.
	 */
	static void updateShieldState(GsdOthersCenterListViewFragment fragment, boolean blocked) {
		Drawable drawable;
		if (blocked) {
			drawable = MR.getDrawableByName(fragment.context, "gsd_me_relieve_icon");
			fragment.shieldText.setText(MR.getStringByName(fragment.context, "gsd_remove_shielding_friend"));
			fragment.shielded = true;
		} else {
			drawable = MR.getDrawableByName(fragment.context, "gsd_me_defriend_icon");
			fragment.shieldText.setText(MR.getStringByName(fragment.context, "gsd_shielding_friend"));
			fragment.shielded = false;
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		fragment.shieldText.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * add picks the block or the unblock message, and the confirm listener receives the same flag.
	 */
	static void showShieldDialog(GsdOthersCenterListViewFragment fragment, boolean add) {
		String message = add ? MR.getStringByName(fragment.context, "gsd_shielding_msg")
				: MR.getStringByName(fragment.context, "gsd_remove_shielding_msg");
		GsdCommonDialog dialog = new GsdCommonDialog(message, fragment.context);
		dialog.setConfirmListener(new ShieldConfirmListener(fragment, add));
		dialog.show();
	}

	/**
	 * Uses the uid read from the arguments in onActivityCreated; the result goes to
	 * UserInfoCallback.
	 */
	final void loadUserInfo() {
		ApiClient.getInstance(context).getUserInfo(this, new UserInfoCallback(this, context), uid);
	}

	/**
	 * Does nothing while user is null; it follows user.uid, the loaded profile's id, not the uid
	 * field.
	 */
	static void addAttention(GsdOthersCenterListViewFragment fragment) {
		if (fragment.user != null) {
			fragment.showLoading();
			ApiClient.getInstance(fragment.context).addAttention(fragment, fragment.user.uid,
					new OthersAddAttentionCallback(fragment, fragment.context));
		}
	}

	/**
	 * Same guard and id as addAttention, with OthersCancelAttentionCallback receiving the result.
	 */
	static void cancelAttention(GsdOthersCenterListViewFragment fragment) {
		if (fragment.user != null) {
			fragment.showLoading();
			ApiClient.getInstance(fragment.context).cancelAttention(fragment, fragment.user.uid,
					new OthersCancelAttentionCallback(fragment, fragment.context));
		}
	}

	/**
	 * goToPlayerCenter in both follow-list fragments calls this on the fragment returned by
	 * goToPlayerInfoCenter.
	 */
	public final void setListener(OnAttentionStateListener listener) {
		this.listener = listener;
	}

	public final void toggleBlackPopup() {
		// Built once: the first call inflates the 120 by 60 dp popup, wires the block row and asks
		// for the black list through a callback that holds this fragment.
		if (popup == null) {
			View root = LayoutInflater.from(context)
					.inflate(MR.getIdByLayoutName(context, "gsd_chat_black_popup"), null);
			int w = DensityUtil.dip2px(context, 120.0F);
			int h = DensityUtil.dip2px(context, 60.0F);

			popup = new PopupWindow(root, w, h);
			popup.setFocusable(true);
			popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			shieldLayout = root.findViewById(MR.getIdByIdName(context, "lay_shielding"));
			shieldText = (TextView) root.findViewById(MR.getIdByIdName(context, "tv_shielding"));
			shieldLayout.setOnClickListener(new ShieldClickListener(this));

			TIMFriendshipManager.getInstance().getBlackList(new BlackListCallback(this));
		}

		// Each call after that only shows or hides the popup.
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			// In portrait the popup is shifted 55 dp to the left of the more button's left edge;
			// in landscape it drops straight below the button.
			if (SdkConfig.getInstance().isPortrait()) {
				int xOff = DensityUtil.dip2px(context, 55.0F);
				popup.showAsDropDown(moreButton, -xOff, 0);
			} else {
				popup.showAsDropDown(moreButton);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so listView, photoGrid and the buttons used below already
		// exist.
		Bundle bundle = getArguments();
		if (bundle != null) {
			uid = bundle.getString("uid");
		}

		adapter = new UserProfileAdapter(context);
		listView.setAdapter(adapter);
		// Each call gives the profile adapter a fresh, empty row list.
		items = new ArrayList();
		adapter.setItems(items);
		shielded = false;

		showLoading();
		loadUserInfo();

		photoGrid.setOnItemClickListener(new OthersHeaderClickListener(this));
		backButton.setOnClickListener(new OthersBackClickListener(this));
		attentionButton.setOnClickListener(new AttentionClickListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		chatButton.setOnClickListener(new ChatClickListener(this));

		adapter.setOnAttentionClickListener(new OnAttentionClickListener(this));
		adapter.setOnChatClickListener(new OnChatClickListener(this));
		adapter.setOnRemoveClickListener(new OnRemoveClickListener(this));
		adapter.setOnItemClickListener(new OnHeadClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				MR.getIdByLayoutName(context, "gsd_frg_others_center"), container, false);
		((TextView) findView("title_bar_title")).setText(MR.getStringByName(context,
				"gsd_sdk_title_player_info"));

		backButton = findView("backbtn");
		listView = (RefreshListView) findView("gsd_lv_parent");

		photos = new ArrayList();

		photoGrid = (GridView) LayoutInflater.from(context).inflate(
				MR.getIdByLayoutName(context, "gsd_personal_photo_layout"), null);
		// The grid is added as a list header here, before the list gets its adapter in
		// onActivityCreated; older Android versions reject addHeaderView once an adapter is set.
		listView.addHeaderView(photoGrid);
		photoAdapter = new PhotoGridAdapter(context, photos, PhotoGridAdapter.MODE_VIEW);
		// photoGrid starts with photoAdapter on the empty photos list, until updatePhotos fills
		// it.
		photoGrid.setAdapter(photoAdapter);

		chatButton = findView("lay_chat");
		attentionButton = findView("gsd_tv_add_attention");
		attentionText = (TextView) findView("tv_addAttention");

		listView.setOnRefreshListener(new OthersRefreshListener(this));

		// The more button is hidden in other pages' title bars; here it is shown, given its icon,
		// and opens the block popup through MoreClickListener.
		moreButton = (ImageView) findView("title_bar_right_more");
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setImageResource(MR.getIdByDrawableName(context, "gsd_nav_more_normal"));

		moreButton.setOnClickListener(new MoreClickListener(this));
		return rootView;
	}

	/**
	 * Callback for follow-state changes made on this page; the int carries the new state.
	 */
	public static interface OnAttentionStateListener {
		public void onAttentionChanged(int newState);
	}

}
