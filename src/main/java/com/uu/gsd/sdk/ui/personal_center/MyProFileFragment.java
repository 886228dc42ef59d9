package com.uu.gsd.sdk.ui.personal_center;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.PhotoGridAdapter;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.ui.bbs.GsdMessageCenterFragment;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's personal-centre tab: one's own profile (head, nickname, sex, account,
 * signature, photos, follow and fan counts) and the entries to the screens behind it; a second
 * tab holds one's own topics. With the argument account_setting the account settings open at once.
 */
public class MyProFileFragment extends BaseTabFragment {

	/** Argument: open the account settings at once. */
	public static final String ARG_ACCOUNT_SETTING = "account_setting";

	/**
	 * Each constant is an index into ENTRY_VIEWS, so the two must stay in the same order. Entries
	 * 5 to 8 share one list page.
	 */
	static final int ENTRY_EDIT = 0, ENTRY_FOLLOWS = 1, ENTRY_FANS = 2, ENTRY_ACHIEVE = 3, ENTRY_MEMBER = 4,
			ENTRY_TASKS = 5, ENTRY_POINTS = 6, ENTRY_MALL = 7, ENTRY_RANK = 8, ENTRY_SETTING = 9, ENTRY_ADDRESS = 10,
			ENTRY_MESSAGE = 11;
	private static final String[] ENTRY_VIEWS = { "gsd_ll_edit_profile", "gsd_ll_attention", "gsd_ll_fans",
			"gsd_ll_achieve", "gsd_ll_member", "gsd_ll_task", "gsd_ll_point_log", "gsd_ll_mall", "gsd_ll_rank",
			"gsd_ll_setting", "gsd_ll_address", "gsd_ll_message" };

	boolean mEnterActSetting;
	boolean mHasRedPoint;
	GsdUser mUser;
	boolean mIsMember;
	List mPhotos = new ArrayList();
	PhotoGridAdapter mPhotoAdapter;
	HeadImageView mHeadView;
	TextView mNickNameView;
	TextView mSexView;
	TextView mAccountView;
	TextView mSignView;
	TextView mAttentionNumView;
	TextView mFansNumView;
	private GsdMainTopicFragment mTopicFragment;

	@Override
	protected String getLayoutName() {
		return "gsd_frg_my_profile";
	}

	@Override
	protected void initViews() {
		// Read here and cleared in loadData, so the settings open once per fragment.
		mEnterActSetting = getArguments() != null && getArguments().getBoolean(ARG_ACCOUNT_SETTING);
		mHeadView = (HeadImageView) findView("gsd_iv_head");
		mNickNameView = (TextView) findView("gsd_tv_nickname");
		mSexView = (TextView) findView("gsd_tv_sex");
		mAccountView = (TextView) findView("gsd_tv_account");
		mSignView = (TextView) findView("gsd_tv_sign");
		mAttentionNumView = (TextView) findView("gsd_tv_attention_num");
		mFansNumView = (TextView) findView("gsd_tv_fans_num");
		mPhotoAdapter = new PhotoGridAdapter(context, mPhotos, PhotoGridAdapter.MODE_VIEW);
		GridView photoGrid = (GridView) findView("gsd_gv_photos");
		photoGrid.setAdapter(mPhotoAdapter);
		photoGrid.setOnItemClickListener(new MyPhotoClickListener(this));
		for (int i = 0; i < ENTRY_VIEWS.length; i++) {
			findView(ENTRY_VIEWS[i]).setOnClickListener(new ProfileEntryClickListener(this, i));
		}
		findView("gsd_tv_tab_profile").setOnClickListener(new PersonalTabClickListener(this, false));
		findView("gsd_tv_tab_topics").setOnClickListener(new PersonalTabClickListener(this, true));
		showTopics(false);
		// Applies a flag that updateRedPoint may have stored before the views existed.
		updateRedPoint(mHasRedPoint);
	}

	@Override
	protected void loadData() {
		if (mEnterActSetting) {
			// After the tab's own transaction has run.
			mEnterActSetting = false;
			// ProfileEntryClickListener also runs as a Runnable. Posting delays it until the
			// current message has run, after the tab's transaction.
			rootView.post(new ProfileEntryClickListener(this, ENTRY_SETTING));
		}
	}

	/** Each time the tab shows (again): the profile, its counts and the member flag are loaded anew. */
	@Override
	public void onFragmentResume() {
		reload();
	}

	/** New messages came (true) or were read: the page's message entry shows it. */
	public void updateRedPoint(boolean hasRedPoint) {
		mHasRedPoint = hasRedPoint;
		// Before the view is made, only the flag is kept, and initViews shows it later.
		if (rootView != null) {
			findView("gsd_tv_new_msg").setVisibility(hasRedPoint ? View.VISIBLE : View.GONE);
		}
	}

	/** The follows or fans changed: the page loads the profile again. */
	public void reload() {
		// With no context, for example before attach, nothing loads.
		if (context != null) {
			ApiClient.getInstance(context).getUserInfo(this, new MyProfileCallback(this, context), null);
		}
	}

	/** The profile was edited: the page shows it again. */
	public void refreshProfile() {
		reload();
	}

	/** The profile (false) or the own topics (true), the latter made on first showing. */
	void showTopics(boolean topics) {
		findView("gsd_sv_profile").setVisibility(topics ? View.GONE : View.VISIBLE);
		findView("gsd_fl_topics").setVisibility(topics ? View.VISIBLE : View.GONE);
		findView("gsd_tv_tab_profile").setSelected(!topics);
		findView("gsd_tv_tab_topics").setSelected(topics);
		// The topics fragment is made and added once, then only shown or hidden.
		if (topics && mTopicFragment == null) {
			mTopicFragment = new GsdMainTopicFragment();
			switchFragment(null, mTopicFragment, "gsd_fl_topics");
		}
	}

	/** Opens the screen behind an entry. */
	void openEntry(int entry) {
		Fragment page;
		Bundle args = new Bundle();
		switch (entry) {
		case ENTRY_EDIT:
			page = new ModifyProfileFragment();
			break;
		case ENTRY_FOLLOWS:
		case ENTRY_FANS:
			page = new GsdAttentionAndFunsFragment();
			// Follows open with type 0 and fans with type 1.
			args.putInt("type", entry == ENTRY_FOLLOWS ? 0 : 1);
			break;
		case ENTRY_ACHIEVE:
			page = new GsdMyAchieveFragment();
			break;
		case ENTRY_MEMBER:
			page = new MemberCenterFragment();
			// This is the flag from the last profile load, and it is false until one has arrived.
			args.putBoolean("isMember", mIsMember);
			break;
		case ENTRY_SETTING:
			page = new GsdActSettingFragment();
			break;
		case ENTRY_ADDRESS:
			page = new AddressManagerFragment();
			break;
		case ENTRY_MESSAGE:
			// Opening the messages counts as reading them, so the red point goes.
			updateRedPoint(false);
			page = new GsdMessageCenterFragment();
			break;
		default:
			page = new GsdPersonalListFragment();
			// Tasks, points, mall and rank become types 0 to 3. For example, ENTRY_MALL 7 minus
			// ENTRY_TASKS 5 gives type 2.
			args.putInt("type", entry - ENTRY_TASKS);
			break;
		}
		page.setArguments(args);
		startFragment(page);
	}
}
