/*
 * Runs the SDK's tabbed main screen. On creation it inflates the layout, sizes the root view for
 * portrait or landscape, reads intent extras that pick the first page, and fetches gsdam. Until
 * gsdam arrives, loadPage refuses every tab except the index tab. Tab pages are fragments created
 * lazily in loadPage and swapped by switchFragment. switchFragment hides the old page and adds or
 * shows the new one under its class's simple name, the same tag onCreate uses to recover them
 * after recreation. isHasGsdam, mCurrentPage and the SdkConfig singleton, which receives screen,
 * content and container sizes, tie the steps together.
 */
package com.uu.gsd.sdk.ui;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMMessageListener;
import com.uu.gsd.sdk.BaseFragmentActivity;
import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.client.AccountClient;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.client.RequestQueueProvider;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.Reward;
import com.uu.gsd.sdk.data.StatisticsInfo;
import com.uu.gsd.sdk.data.UserInfoStatus;
import com.uu.gsd.sdk.listener.GsdChangeScreenListener;
import com.uu.gsd.sdk.listener.GsdOnTIMLoginListener;
import com.uu.gsd.sdk.storage.StorageHelper;
import com.uu.gsd.sdk.ui.bbs.AddAvatarAndNameActivity;
import com.uu.gsd.sdk.ui.bbs.GsdBbsFragment;
import com.uu.gsd.sdk.ui.bbs.GsdTopicDetailFragment;
import com.uu.gsd.sdk.ui.chat.ChatManager;
import com.uu.gsd.sdk.ui.chat.media.ChatFilePaths;
import com.uu.gsd.sdk.ui.chat.picker.ImagePicker;
import com.uu.gsd.sdk.ui.custom_service.HotQuestionFragment;
import com.uu.gsd.sdk.ui.index.IndexFragment;
import com.uu.gsd.sdk.ui.personal_center.GsdOthersCenterListViewFragment;
import com.uu.gsd.sdk.ui.personal_center.GsdRealAuthFragment;
import com.uu.gsd.sdk.ui.personal_center.MyProFileFragment;
import com.uu.gsd.sdk.ui.video.GsdVideoHomePageFragment;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.util.FileUtil;
import com.uu.gsd.sdk.util.PermissionUtil;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.view.AllRoundClippingFrameLayout;
import com.uu.gsd.sdk.view.ButtomRoundClippingRelationLayout;
import com.uu.gsd.sdk.view.CircularImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GsdSdkMainActivity extends BaseFragmentActivity {

	static final String TAG = GsdSdkMainActivity.class.getSimpleName();
	public static final String INTENT_EXTRA_H5 = "enter_h5";//需要跳转到h5页面的时候
	public static final String INTENT_EXTRA_DL = "enter_deep_link";//正常的deeplink
	public static final String INTENT_EXTRA_SELECT_TAB = "select_tab";//跳转到对应的tab
	public static final String INTENT_EXTRA_CUSTOMER = "customer_service";//仅仅显示客服页面
	/**
	 * When true, initValue loads the index tab and opens the gsdam gate directly, without calling
	 * getGsdam.
	 */
	public static final String INTENT_EXTRA_RESTART = "restart";//需要重新启动，不能只跳转
	public static final String INTENT_EXTRA_ACT_SETTING = "account_setting";//进入个人中心的设置页面

	/**
	 * Read from the intent in initValue; loadBbsPage then routes to the personal tab, and loadPage
	 * clears it after handing the flag to the personal fragment, so it applies once.
	 */
	private boolean isEnterActSetting ;
	/**
	 * Customer-only mode: the tab bar is made INVISIBLE at start, GONE once the customer tab
	 * loads, and GONE again when the fragment count returns to zero.
	 */
	private boolean isOnlyEnterCustomer ;

	/**
	 * Set true by setSilentAccountStatus on the non-casual path or by a restart launch; onResume
	 * also checks it before refreshing unread messages.
	 */
	boolean isHasGsdam = false ;//是否已经获取到了gsdam，如果没有那么切换tab的时候不能发生切换
	
	/**
	 * The tab icon list is filled in this same order, so a list position equals the constant minus
	 * one.
	 */
	public static final int TAB_INDEX = 1;//第一个tab 官网首页 
	public static final int TAB_BBS = 2;//第二个tab 论坛
	public static final int TAB_VIDEO = 3;//第三个tab 视频
	public static final int TAB_CUSTOM_SERVICE = 4;//第四个tab 客服
	public static final int TAB_PERSONAL = 5;//第五个tab 个人中心

	/**
	 * Raw lists; the image list holds all five tab icons, while only three text views (index, bbs,
	 * video) go into the text list.
	 */
	private List mTabImageViews;
	private List mTabTextViews;
	private View mContainer ;//只能用于横屏的时候，显示屏幕左右两边
	private View mCloseBtn;//关闭按钮
	private String mDeepLink; //deeplink跳转地址

	//平台的tab部分
	private View mSpecialTabView;			//特色index TAB页
	private View mBbsTabView; 				//论坛TAB页
	private View mPersonalCenterTabView;	//个人中心TAB页
	private View mServiceTabView;			//客服TAB页
	private View mVideoTabView;			//视频TAB页
	private String 	mWebUrl;
	IndexFragment mIndexFragment;		//特色inde页
	private GsdBbsFragment mBBSFragment;				//论坛页面
private GsdVideoHomePageFragment mVideoFragment;				//视频页面
	private HotQuestionFragment mCustomerServiceFragment;		// 客服页面
	private MyProFileFragment mPersonalCenterFragment;			//我的中心
	View mInfoLayout; //只有竖屏才有显示这个内容
	TextView mTodayPostTV; //信息流动区域中的今日帖子
	TextView mOnlineTV; //信息流动区域中的在线数量
	private View mPersonalRedPointTag;
	private View mBbsRedPointTag;
	/**
	 * Captured in onCreate before initView, because initView finds the info layout and its text
	 * views only in portrait; in landscape those fields stay null.
	 */
	private int 	mOrientation;
	/**
	 * Package-visible value restored to the info layout by setVisibleState(true); its default of 0
	 * equals View.VISIBLE.
	 */
	int mStatusLayoutVisible;
	
	CircularImage mHeadIV;
	
	/**
	 * Taken from the "id" extra; when non-empty, loadBbsPage opens that topic's detail page
	 * instead of the default tab routing.
	 */
	String mNoticeId;

	/**统计信息*/
	private StatisticsInfo statistics ; 

	/**
	 * When set while isFullScreen is true, the back key calls it to leave full screen instead of
	 * popping a page.
	 */
	private GsdChangeScreenListener onScreenChangeListener;
	/**
	 * Ten dp in pixels, computed in initValue and applied to uiRoot's left, right and bottom
	 * margins by restoreNormalScreen.
	 */
	private int marginSize;//恢复正常屏幕时根布局的边距

	/**
	 * 这里的tab默认取值是
	 * 活动
	 */
	private int mPreSelectTab = TAB_INDEX; 

	private ViewGroup uiRoot;
	private AllRoundClippingFrameLayout mSubContainer;//所有fragment要显示的内容，都放在这个布局里面切换
	private LinearLayout tabLayoutLL;
	private boolean isFullScreen;//判断竖屏的时候是否全屏，以决定是否退出全屏
	/**
	 * Guards onWindowFocusChanged so the container size is written to SdkConfig only on the first
	 * focus gain.
	 */
	private boolean bHasSaveContainerSize = false;//判断是否存储过主屏的大小
	/**
	 * Changes the size maths: portrait content height subtracts 0 instead of 38 dp, and landscape
	 * width subtracts 16 instead of 73 dp and zeroes the container's right margin.
	 */
	private boolean isOnlyShowBbs;

	/**进入页面的时间，在销毁的时候计算总共的使用时间并上报*/
	private long mEnterTime; 
	
	/**
	 * One listener instance is shared by every tab icon; initEvent attaches it.
	 */
	View.OnClickListener tabClickListener = new TabClickListener(this);
	/**监听消息刷新的广播*/
	private BroadcastReceiver mReceiver = new MainReceiver(this);
	
	/**
	 * Handed out through getChatRedPointListener so chat code can drive the red points on this
	 * screen.
	 */
	TIMMessageListener chatRedPointListener = new ChatRedPointMessageListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//这个页面被回收了，在这里恢复一下
		super.onCreate(savedInstanceState);
		// After process death the framework restores the tab fragments itself. Taking them back
		// from the fragment manager by tag keeps loadPage from creating duplicates.
		if (savedInstanceState != null) {
			//这里需要处理重建fragment的事情
			mBBSFragment = (GsdBbsFragment) mFragmentManager.findFragmentByTag(GsdBbsFragment.class.getSimpleName());
			mIndexFragment = (IndexFragment) mFragmentManager.findFragmentByTag(IndexFragment.class.getSimpleName());
			mVideoFragment = (GsdVideoHomePageFragment) mFragmentManager.findFragmentByTag(GsdVideoHomePageFragment.class.getSimpleName());
			mCustomerServiceFragment = (HotQuestionFragment) mFragmentManager.findFragmentByTag(HotQuestionFragment.class.getSimpleName());
			mPersonalCenterFragment = (MyProFileFragment) mFragmentManager.findFragmentByTag(MyProFileFragment.class.getSimpleName());
			LogUtil.d(TAG, "onCreate主页被重启，获取到页面mBBSFragment:"+mBBSFragment+"mIndexFragment:"+mIndexFragment+
					"mCustomerServiceFragment:"+mCustomerServiceFragment+"mPersonalCenterFragment:"+mPersonalCenterFragment) ;
		}
		
		mRootView = LayoutInflater.from(this).inflate(MR.getIdByLayoutName(this,"gsd_sdk_tab_index"), null);
		setContentView(mRootView);
		// Read before initView and initValue, both of which branch on it.
		mOrientation = getResources().getConfiguration().orientation;

		// Local broadcasts with this action reach MainReceiver until onDestroy unregisters it.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(
				mReceiver, new IntentFilter(
						"004"));

		// Order matters: initView finds the views that initEvent wires up, and initValue may call
		// loadPage, which needs tabLayoutLL and the tab icons.
		initView();
		initEvent();
		initValue();

		//记录进入页面的时间
		mEnterTime = System.currentTimeMillis();

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState,
			PersistableBundle persistentState) {
		// Only delegates; the framework calls this variant only for activities declared to persist
		// across reboots.
		super.onCreate(savedInstanceState, persistentState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Back on screen once signed in: the red points are asked for again.
		if (isHasGsdam) {
			loadUnReadMsg();
		}
	}

	@Override
	public void onDestroy() {
		// Teardown runs before super.onDestroy so the context is still usable: storage is
		// released, pending network requests are cancelled, the receiver is removed, the picker is
		// released and cached chat thumbnails are deleted, then chat and forum are closed and the
		// time on screen is reported.
		StorageHelper.release() ;

		RequestQueueProvider.getInstance(mContext).cancelAll() ;//清除掉所有正在请求的请求
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
				mReceiver);
		ImagePicker.getInstance().release();
		FileUtil.deleteFile(new File(getApplicationContext().getFilesDir()
				.getAbsolutePath()
				+ ChatFilePaths.thumbnailDir));
		//断开登录tim连接
		ChatManager.getInstance().logout(mContext);
		ForumApi.getInstance(this).closeForum() ;
		//上报本次使用时长（秒）
		ActionReporter.ViewHolder.report(6,
				String.valueOf((System.currentTimeMillis()-mEnterTime)/1000));
			
		super.onDestroy();
	}

	@Override
	protected void onFragmentAdd(int fragmentCount) {
		// When the base class reports a count of zero, the tab bar becomes INVISIBLE, so it keeps
		// its space in the layout.
		if (fragmentCount == 0) {
			tabLayoutLL.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onFragmentRemove(int fragmentCount) {
		// Brings the bar back when the count returns to zero, except in customer-only mode.
		if (fragmentCount == 0) {
			tabLayoutLL.setVisibility(isOnlyEnterCustomer ?View.GONE:View.VISIBLE);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key priority: leave video full screen first, then pop one entry from the current
		// tab's fragment manager; otherwise the default handling runs. Other keys go straight to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK && mCurrentPage != null) {
			if(isFullScreen && onScreenChangeListener != null){//如果全屏结束全屏，然后取消改变屏幕事件
				onScreenChangeListener.onChangeScreen() ;//回到竖屏
				return true;
			}
			if(mCurrentPage.getFragmentManager().getBackStackEntryCount() > 0){
				mCurrentPage.getFragmentManager().popBackStack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		
		// Views have real sizes only after layout, so reading them in onCreate would give 0; the
		// first window focus is the earliest point used here.
		if(hasFocus && !bHasSaveContainerSize){
			SdkConfig.getInstance().setContainerWidth(mSubContainer.getWidth());
			SdkConfig.getInstance().setContainerHeight(mSubContainer.getHeight());
			
			bHasSaveContainerSize = true;
		}
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs; initValue locks the activity to a sensor portrait or sensor landscape
		// orientation.
		super.onConfigurationChanged(newConfig);
		LogUtil.d(TAG,"onConfigurationChanged -- ");
	}

	private void setVisibleState(boolean isShowOther){
		// mInfoLayout is null in landscape, hence the guard. True restores the saved info
		// visibility and shows the close button and tab bar; false hides all three with GONE.
		if(mInfoLayout!=null){
			if(isShowOther)
				mInfoLayout.setVisibility(mStatusLayoutVisible) ;
			else
				mInfoLayout.setVisibility(View.GONE);
		}
		if(isShowOther){
			mCloseBtn.setVisibility(View.VISIBLE) ;
			tabLayoutLL.setVisibility(View.VISIBLE);
		}
		else{
			mCloseBtn.setVisibility(View.GONE) ;
			tabLayoutLL.setVisibility(View.GONE);
		}
	}
	private void initView() {
		mCloseBtn=findViewById(MR.getIdByIdName(this,"gsd_close_dialog"));
		mContainer = MR.getViewByIdName(this, mRootView, "container");
		mSubContainer = (AllRoundClippingFrameLayout) MR.getViewByIdName(this,
				mRootView, "subpage_container");
		
		//初始化tab栏
		mTabImageViews = new ArrayList();
		mTabTextViews = new ArrayList();
		//特色
		mSpecialTabView = MR.getViewByIdName(this, mRootView, "iv_special");
		mTabImageViews.add(mSpecialTabView);
		mTabTextViews.add((TextView) MR.getViewByIdName(this, mRootView, "tv_sp1ecial"));

		//论坛
		mBbsTabView = MR.getViewByIdName(this, mRootView, "iv_bbs");
		mTabImageViews.add(mBbsTabView);
		mTabTextViews.add((TextView) MR.getViewByIdName(this, mRootView, "tv_bbs"));

		//视频
		mVideoTabView = MR.getViewByIdName(this, mRootView, "iv_video");
		// The video icon is shown only when the package is not the base type and the config does
		// not hide video; it is still added to the list so positions stay aligned.
		if(!GsdConfig.getInstance(mContext).isBasePackageType() && !GsdConfig.getInstance(mContext).isHideVideo){
			mVideoTabView.setVisibility(View.VISIBLE);
		}else {
			mVideoTabView.setVisibility(View.GONE);
		}		
		mTabImageViews.add(mVideoTabView);
		mTabTextViews.add((TextView) MR.getViewByIdName(this, mRootView, "tv_video"));
		

		//客服
		mServiceTabView = MR.getViewByIdName(this, mRootView, "iv_custom_service");
		// The customer service tab adds an icon but no text view.
		mTabImageViews.add(mServiceTabView);

		mHeadIV = (CircularImage) MR.getViewByIdName(this, mRootView, "img_head");

		//个人中心
		mPersonalCenterTabView = MR.getViewByIdName(this, mRootView, "iv_personal");
		mTabImageViews.add(mPersonalCenterTabView);

		tabLayoutLL = (LinearLayout) $("layout_tab");

		//GONE隐藏当前视图,并且不占用布局空间
		if(mTabImageViews.size() == 1){	
			mBbsTabView.setVisibility(View.GONE);
			isOnlyShowBbs = true;
		}

		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			//只有竖屏有这个布局
			mInfoLayout = MR.getViewByIdName(this,mRootView, "layout_info");
			// Starts INVISIBLE so it keeps its space before any online data is shown.
			mInfoLayout.setVisibility(View.INVISIBLE);
			mTodayPostTV = (TextView) MR.getViewByIdName(this,mRootView, "tv_post") ;
			mOnlineTV = (TextView) MR.getViewByIdName(this,mRootView, "tv_online") ;
		}
		uiRoot = (ViewGroup) $("layout_ui_root"); //得到根布局
		mPersonalRedPointTag = MR.getViewByIdName(this, mRootView, "gsd_personal_red_point");
		mBbsRedPointTag=MR.getViewByIdName(this, mRootView, "gsd_iv_red_point");
	}

	private void initEvent() {
		for (int i = 0; i < mTabImageViews.size(); i++) {
			((View) mTabImageViews.get(i)).setOnClickListener(tabClickListener);
		}
		//关闭按钮监听
		mCloseBtn.setOnClickListener(new CloseClickListener(this));
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		
		LogUtil.i(TAG, "onRequestPermissionsResult mainActivity");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);		
		// Checks each returned permission. For write storage, a denial shows a toast and a grant
		// initialises StorageHelper, the same step checkPremission takes when the permission was
		// already held.
		for(int i=0;i<permissions.length;i++){
			String permission = permissions[i];
			if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
					ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_please_enable_storage_permissions"));
				}else{
					StorageHelper.init(this);
				}
			}
			
		}
   
	}
	

	private void initValue() {
		//打开主页面
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The orientation and raw pixel size go into the shared SdkConfig before sizing, so other
		// code can read them.
		SdkConfig.getInstance().setOrientation(mOrientation);
		SdkConfig.getInstance().setScreenWidth(dm.widthPixels);
		SdkConfig.getInstance().setScreenHeight(dm.heightPixels);

		marginSize = DensityUtil.dip2px(this,10);
		if (SdkConfig.getInstance().isLandscape()) {//横屏时
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//添加横屏
			initLandscape(dm);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			initPortrait(dm);
		}

		//根据传入的数值来决定显示哪一页，默认显示的是活动
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// With no extras, mWebUrl and mDeepLink stay null and mPreSelectTab keeps TAB_INDEX.
		if(bundle == null){
			mNoticeId = null ; //没有传入参数时清空
		}else{
			mNoticeId= bundle.getString("id") ;
			mWebUrl = bundle.getString(INTENT_EXTRA_H5);
			mDeepLink = bundle.getString(INTENT_EXTRA_DL);
			// A missing or absent int extra falls back to TAB_INDEX.
			mPreSelectTab = bundle.getInt(INTENT_EXTRA_SELECT_TAB,TAB_INDEX);
		}
		
		isEnterActSetting = intent.getBooleanExtra(INTENT_EXTRA_ACT_SETTING, false);
		isOnlyEnterCustomer = intent.getBooleanExtra(INTENT_EXTRA_CUSTOMER, false);
		boolean isRestart = intent.getBooleanExtra(INTENT_EXTRA_RESTART, false);

		if(isOnlyEnterCustomer){
			tabLayoutLL.setVisibility(View.INVISIBLE);
		}
		
		LogUtil.d(TAG, "mNoticeId="+mNoticeId+",isRestart="+isRestart) ;

		// Normal launch: the index tab is loaded, or skipped in customer-only mode, and gsdam is
		// fetched; later routing runs from the account callbacks. Restart: the index tab is loaded
		// and the gate is opened without a fetch.
		if(!isRestart){
			if(!isOnlyEnterCustomer){
				loadPage(TAB_INDEX) ;
			}
			getGsdam();
		}else{//重启了页面
			loadPage(TAB_INDEX) ;
			isHasGsdam = true ;
		}

	}
	final void loadBbsPage(String noticeId) {
		// When enterIntercept opened an H5 page, nothing else runs.
		if (!enterIntercept()) {
			// 请求文件夹权限
			checkPremission();
			initChatEnvironment(null,false);
			loadUnReadMsg();

			// Empty id: a daily sign-in runs on the index page. Then routing picks, in priority
			// order, the settings entry on the personal tab, customer-only mode, or a preselected
			// tab other than index.
			if(TextUtils.isEmpty(noticeId)){//默认展示
				LogUtil.i(TAG, "initChatEnvironment");
				if (mIndexFragment != null) {//进入自动登录
					mIndexFragment.dailySignIn() ;
				}
				
				if(isEnterActSetting){
					loadPage(TAB_PERSONAL);
				}else if(isOnlyEnterCustomer){//只显示客服模块
					loadPage(TAB_CUSTOM_SERVICE) ;
				}else if(mPreSelectTab != TAB_INDEX){//默认显示活动页，否则显示传入的tab
					loadPage(mPreSelectTab) ;
					mPreSelectTab = TAB_INDEX ;//一旦进入了其他页面，本次启动就不需要再处理了
				}
			}else {//传递进來了参数，那么就需要跳转到指定的地方
				if(!TextUtils.isEmpty(noticeId)){//如果传递进來了参数，那么直接进行跳转
					// loadPage is not called here, so the tab highlight is moved by hand and the
					// topic detail page is shown over the current tab.
					mSpecialTabView.setSelected(false) ;
					mBbsTabView.setSelected(true) ;
					showTabBbsRedPoints(false);
					GsdTopicDetailFragment dialogFragment = new GsdTopicDetailFragment();
					dialogFragment.setListener(new TopicDetailListener(this));

					Bundle args = new Bundle();
					args.putString("topicId", noticeId); // 跳转到指定帖子详情
					dialogFragment.setArguments(args);

					showFragment(dialogFragment);
				}

			}

		}
	}

	final void setSilentAccountStatus() {
		// Casual platform: a silent login runs and SilentAccountCallback continues the flow.
		// Otherwise the progress dialog closes, the gsdam gate opens, and the bbs routing runs
		// directly.
		if(GsdSdkPlatform.getInstance().isCasualPlatform()){//快速登录	
			ApiClient.getInstance(this).silentLogin(this,
					new SilentAccountCallback(this,this,false));

		}else{
			dismissProcess();
			//未登录的时候也需要进行加载论坛
			isHasGsdam = true ;
			loadBbsPage(mNoticeId) ;			
		}
	}

	private boolean enterIntercept(){//拦截
		// An H5 url wins: the web view opens, the url is cleared so later calls will not reopen
		// it, and true stops loadBbsPage. A deep link opens the real-name auth page but returns
		// false, so the usual routing continues underneath.
		if (!TextUtils.isEmpty(mWebUrl)) {
			goToWebViewFragment(mWebUrl) ;
			mWebUrl = null;
			return true;
		} else if (!TextUtils.isEmpty(mDeepLink)) {
			//处理deeplink跳转
			goToRealNameAuthFragment() ;
			return false;
		}
		return false ;
	}

	private void goToRealNameAuthFragment() {
		// Added as a page over the current tab through showFragment.
		showFragment(GsdRealAuthFragment.newInstance()) ;
	}
	
	private GsdOthersCenterListViewFragment gotoOtherCenter(String uid) {
		Bundle args = new Bundle();
		// Under the key "uid", the user id is passed as the argument for the other-player center
		// page.
		args.putString("uid", uid);

		GsdOthersCenterListViewFragment fragment = new GsdOthersCenterListViewFragment();
		fragment.setArguments(args);

		showFragment(fragment);
		
		return fragment;
	}

	private void goToWebViewFragment(String mWebUrl) {
		GsdWebViewFragment.Builder viewBuilder = new GsdWebViewFragment.Builder() ;
		// The title comes from a string resource; the url is the H5 extra.
		String title = MR.getStringByName(mContext, "gsd_index_title_special_h5") ;
		viewBuilder.setUrl(mWebUrl).setTitle(title) ;
		showFragment(viewBuilder.build()) ;
	}

	//===================切换页面=========================tab切换start=======
	public void loadPage(int page) {
		// This gate means that, for example, loadPage(TAB_BBS) before gsdam returns without
		// touching any tab, while loadPage(TAB_INDEX) always proceeds. Past the gate, every icon
		// is deselected, the target fragment is created if absent, its icon is selected, and an
		// event code equal to the tab constant is reported.
		if(!isHasGsdam && page!=TAB_INDEX){
			LogUtil.e(TAG, "没有获取到gsdam不可以切换");
			return ;//没有获取到gsdam是不能切换的
		}
		//进行页面切换
		changeTabStatus(page);
		BaseTabFragment toPage = null;
		switch (page) {
		case TAB_INDEX:
			if (mIndexFragment == null) {
				mIndexFragment = new IndexFragment();
				// The online count is requested only when the index fragment is first created and
				// only in portrait, where the text views for it exist.
				if (mOrientation == Configuration.ORIENTATION_PORTRAIT)
					showOnlineNum() ;
			}
			toPage = mIndexFragment;
			mSpecialTabView.setSelected(true);
			ActionReporter.ViewHolder.report(1, null);
			break;
		case TAB_BBS:
			if (mBBSFragment == null) {
				mBBSFragment = new GsdBbsFragment();
			}
			showTabBbsRedPoints(false);	
			toPage = mBBSFragment;

			mBbsTabView.setSelected(true) ;
			ActionReporter.ViewHolder.report(2, null);
			break;
			
		case TAB_VIDEO:
			if (mVideoFragment == null) {
				mVideoFragment = new GsdVideoHomePageFragment();
			}
			toPage = mVideoFragment ;
			mVideoTabView.setSelected(true) ;
			ActionReporter.ViewHolder.report(3, null);
			break ;
		case TAB_CUSTOM_SERVICE:{
			if (mCustomerServiceFragment == null) {
				mCustomerServiceFragment = new HotQuestionFragment();
			}
			if(isOnlyEnterCustomer)
				tabLayoutLL.setVisibility(View.GONE);

			toPage = mCustomerServiceFragment;
			mServiceTabView.setSelected(true);
			ActionReporter.ViewHolder.report(4, null);
		}
		break;
		case TAB_PERSONAL:
			// Entering the personal tab always hides its red point.
			showPersonalRedPoint(false,false);
			if (mPersonalCenterFragment == null) {
				mPersonalCenterFragment = new MyProFileFragment();
			}
			//需要直接进入设置页面时传入参数
			if(isEnterActSetting){
				isEnterActSetting = false ;
				Bundle args = new Bundle();
				// The same Bundle object is attached and then filled, so the fragment sees the
				// flag.
				mPersonalCenterFragment.setArguments(args);
				args.putBoolean(INTENT_EXTRA_ACT_SETTING, true);
			}	
			toPage = mPersonalCenterFragment;
			mPersonalCenterTabView.setSelected(true) ;
			ActionReporter.ViewHolder.report(5, null);
			break;
		}

		if (toPage != null) {
			if (mCurrentPage != null) {
				int count = mCurrentPage.getFragmentManager().getBackStackEntryCount();
				for (int i = 0; i < count; i++) {
					//两个页面的fragment使用同一个manager切换，栈里边当然会有当前界面的返回也有其他tab界面的fragment
					mCurrentPage.getFragmentManager().popBackStack();
				}
			}
			
			// On the first call mCurrentPage is null, so switchFragment hides nothing.
			switchFragment(mCurrentPage, toPage);
			mCurrentPage = toPage;
		}

	}

	private void changeTabStatus(int page) {
		// Clears the selection on every icon; the page argument is not read here, and loadPage
		// selects the new icon afterwards.
		for (int i = 0; i < mTabImageViews.size(); i++) {
			((View) mTabImageViews.get(i)).setSelected(false);
		}
	}

	public void setStatiscsInfo(StatisticsInfo statiscsInfo) {
		this.statistics = statiscsInfo ;
	}

	public StatisticsInfo getStatistics(){
		return statistics ;
	}	

	/**
	 * 竖屏时设置根布局和内容区域的大小
	 * @param dm
	 */
	private void initPortrait(DisplayMetrics dm) {
		// The root takes the full screen in pixels. Content width subtracts 20 dp and height
		// subtracts 38 dp (0 when only bbs shows). If dip2px scales by density 3, a 1080x1920
		// screen gives 1020 by 1806.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dm.heightPixels);
		lp.width = dm.widthPixels;
		lp.height = dm.heightPixels;

		SdkConfig.getInstance().setContentWidth(lp.width - DensityUtil.dip2px(this, 20));
		SdkConfig.getInstance().setContentHeight(lp.height - DensityUtil.dip2px(this, isOnlyShowBbs ? 0 : 38));
		mRootView.setLayoutParams(lp);
	}

	/**
	 * 横屏时设置根布局和内容区域的大小
	 * @param dm
	 */
	private void initLandscape(DisplayMetrics dm) {

		if(isOnlyShowBbs){//只显示论坛的时候，去掉右边距
			// When only bbs shows, the container's right margin is dropped.
			FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
			params1.rightMargin = 0;
			mContainer.setLayoutParams(params1);
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dm.widthPixels);
		lp.height = dm.heightPixels;
		lp.width = dm.widthPixels;
		// At density 3, a 1920x1080 landscape screen gives content width 1920 - 219 = 1701 and
		// height 1080 - 96 = 984, or 1872 wide in bbs-only mode.
		SdkConfig.getInstance().setContentWidth(lp.width - DensityUtil.dip2px(this, isOnlyShowBbs ? 16:73));
		SdkConfig.getInstance().setContentHeight(lp.height-DensityUtil.dip2px(this,32));

		mRootView.setLayoutParams(lp);
	}

	public Fragment goToPlayerInfoCenter(String uid){
		Fragment fragment = null;
		// Returns the opened fragment only for another player while signed in. With no user the
		// page still opens but null is returned, and the user's own id switches to the personal
		// tab and returns null. With a signed-in user, uid must not be null.
		if(SdkConfig.getInstance().getUser()== null){
			gotoOtherCenter(uid);
		}else if(uid.equals(SdkConfig.getInstance().getUser().uid)){//自己的信息进入个人中心
			loadPage(TAB_PERSONAL);
		}else{
			fragment = gotoOtherCenter(uid);
		}
		return fragment;
	}
	
	
	public int getFramentContainerTopSize(){
		// Offset within the parent; meaningful only after layout, before which it is 0.
		return $("subpage_container").getTop();
	}
	public int getFramentContainerLeftSize(){
		return $("subpage_container").getLeft();
	}
	public Fragment getFragmentByIndex(int index){
		// Returns null for an unknown index or a tab not created yet.
		Fragment fragment=null;
		switch(index){
		case TAB_INDEX:
			fragment= mIndexFragment;
			break;
		case TAB_BBS:
			fragment= mBBSFragment;
			break;
		case TAB_VIDEO:
			fragment= mVideoFragment;
			break;
		case TAB_CUSTOM_SERVICE:
			fragment= mCustomerServiceFragment;
			break;
		case TAB_PERSONAL:
			fragment=mPersonalCenterFragment;
			break;

		}
		return fragment;
	}
	public void getGsdam() {
		// A progress dialog is shown first; GetGsdamCallback receives the result.
		showProcee();
		AccountClient.getInstance(this).getGsdamFast(true,new GetGsdamCallback(this));
	}

	public MyProFileFragment getPersonalFregment() {
		return (MyProFileFragment) getFragmentByIndex(TAB_PERSONAL);
	}

	public void loadUnReadMsg(){
		// The callback receives this activity, so unread results can drive the red points here.
		ForumApi.getInstance(mContext).getNoticeBox(this,
				new UnreadMsgCallback(
				GsdSdkMainActivity.this,mContext,
				false));
	} 	

	public void initChatEnvironment(GsdOnTIMLoginListener callback, boolean isLogin){
		// callback may be null; loadBbsPage passes null.
		ChatManager.getInstance().login(new ChatLoginListener(this, callback), isLogin);
	}

	public void initVideoFullScreen(boolean isFullScreen){
		// The root and the sub container are stretched to the full pixel size, uiRoot's margins
		// are set to zero and its corners squared, and the close button, tab bar and info strip
		// are hidden. isFullScreen then makes the back key call the screen listener.
		this.isFullScreen = isFullScreen ;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		lp.height = dm.heightPixels;
		lp.width = dm.widthPixels;
		mRootView.setLayoutParams(lp);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		params.leftMargin = 0;
		params.rightMargin = 0;
		params.topMargin = 0;
		params.bottomMargin = 0;
		uiRoot.setLayoutParams(params);

		((ButtomRoundClippingRelationLayout)uiRoot).setCorner(false, false);

		setVisibleState(false) ;

		ViewGroup.LayoutParams layoutParam = mSubContainer.getLayoutParams() ;
		layoutParam.width = dm.widthPixels ;
		layoutParam.height = dm.heightPixels ;
		mSubContainer.setLayoutParams(layoutParam) ;
		mSubContainer.setCorner(false, false, false, false) ;
	}
	
	/**
	 * 显示当前在线用户数
	 */
	private void showOnlineNum() {
		// The count is delivered asynchronously to OnlineNumCallback.
		mIndexFragment.loadOnlineNum(new OnlineNumCallback(this));
	}

	/**
	 * 显示或隐藏个人中心tab上的小红点
	 * @param isShow 是否显示
	 * @param needUpdate 是否需要通知个人中心页面更新
	 */
	public void showPersonalRedPoint(boolean isShow,boolean needUpdate) {
		// The dot is shown only while the personal tab is not selected. needUpdate forwards the
		// change to the personal fragment only if it already exists. Hiding is unconditional.
		if(isShow){
			if(!mPersonalCenterTabView.isSelected()){
				mPersonalRedPointTag.setVisibility(View.VISIBLE);
			}
			if(needUpdate){//如果是需要进行进行更新
				if(mPersonalCenterFragment !=null){
					mPersonalCenterFragment.updateRedPoint(true);
				}
			}

		}else{
			mPersonalRedPointTag.setVisibility(View.GONE);
		}

	}

	public void restoreNormalScreen(boolean isFullScreen){
		// Reverses full screen: the 10 dp margins go on the left, right and bottom, the corners
		// are rounded again, the chrome comes back, and the sub container takes the normal size
		// stored in SdkConfig. The top margin is not set here.
		this.isFullScreen = isFullScreen ;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dm.heightPixels);
		lp.width = dm.widthPixels;//宽度跟随父控件;		
		lp.height = dm.heightPixels ;//高度小于等于父控件
		mRootView.setLayoutParams(lp);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) uiRoot.getLayoutParams();
		params.leftMargin = marginSize;
		params.rightMargin = marginSize;
		params.bottomMargin = marginSize;
		uiRoot.setLayoutParams(params);

		((ButtomRoundClippingRelationLayout)uiRoot).setCorner(true, true);

		setVisibleState(true) ;

		ViewGroup.LayoutParams layoutParam = mSubContainer.getLayoutParams() ;
		layoutParam.width = SdkConfig.getInstance().getNormalContainerWidth() ;
		layoutParam.height = SdkConfig.getInstance().getNormalContainerHeight() ;
		mSubContainer.setLayoutParams(layoutParam) ;	
		mSubContainer.setCorner(true, true, true, true) ;

	}
	public boolean showSetAvatarAndName() {
		GsdUser userInfo = SdkConfig.getInstance().getUser();
		// Both the platform flag and the user's needInit must be true; the current user, possibly
		// null, is passed along, and true means the setup screen was started.
		if (GsdSdkPlatform.IS_NEED_INIT_USER_INFO
				&& UserInfoStatus.getInstance().needInit) {
			Intent intent = new Intent(GsdSdkMainActivity.this,
					AddAvatarAndNameActivity.class);
			intent.putExtra("userInfo", userInfo);
			startActivity(intent);
			return true;
		}
		return false;
	}
	
	public void saveAndShowHead(String headImage){
		// A user must be signed in, since the url is also written to the SdkConfig user.
		mHeadIV.setHeadImageUrl(headImage);
		SdkConfig.getInstance().getUser().avatarUrl = headImage ;//保存到本地
	}

	public void showTabBbsRedPoints(boolean isShow) {
		// The bbs dot appears only when asked for while bbs is not the selected tab; every other
		// case hides it.
		if(isShow&&!mBbsTabView.isSelected()){
			mBbsRedPointTag.setVisibility(View.VISIBLE);
		}else{
			mBbsRedPointTag.setVisibility(View.GONE);
		}
		
	}

	public void setOnScreenChangeListener(
			GsdChangeScreenListener listener) {
		onScreenChangeListener = listener ;
	}

	public void getRewardsToast(boolean isSuccess, Reward beiKe, Reward point) {
		// The toast's text views are found by tag and the image by id, both within the inflated
		// layout.
		View rewardsToast = LayoutInflater.from(mContext).inflate(MR.getIdByLayoutName(mContext, "gsd_toast_bg_get_reward"), null);
		TextView isOK = (TextView) rewardsToast.findViewWithTag("gsd_tv_is_ok");
		TextView getNumGrowth = (TextView) rewardsToast.findViewWithTag("gsd_tv_get_num_growth");
		TextView getNumpointed = (TextView) rewardsToast.findViewWithTag("gsd_tv_num_point");
		View img = rewardsToast.findViewById(MR.getIdByIdName(mContext, "gsd_sign_in_status_img"));
		Toast toast = new Toast(mContext);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);

		if(isSuccess){
			if(point!=null){
				getNumpointed.setVisibility(View.VISIBLE);
				getNumpointed.setText(String.format(MR.getStringByName(mContext, "gsd_add_point"),point.count+""));
			}
			if(beiKe!=null){
				// The stored growth number is updated only when it is zero or more; for example 5
				// with a reward of 3 becomes 8, while a negative value is left alone.
				int num = SdkConfig.getInstance().getGrowthNum();
				if (num >= 0) {
					num += beiKe.count;
					SdkConfig.getInstance().setGrowthNum(num) ;
				}
				getNumGrowth.setVisibility(View.VISIBLE);
				getNumGrowth.setText(String.format(MR.getStringByName(mContext, "gsd_add_growth_num"),beiKe.count+""));
			}
		}else {
			// On failure the headline text is replaced and the status image is hidden; the reward
			// lines keep their layout defaults.
			isOK.setText(MR.getStringByName(mContext, "gsd_get_rewards_failed"));
			img.setVisibility(View.GONE);
		}

		toast.setView(rewardsToast);
		toast.show();

	}

	public TIMMessageListener getChatRedPointListener() {
		return chatRedPointListener;
	}

	//获取读写权限
	private void checkPremission() {
		// When write storage is already held, StorageHelper is initialised at once; otherwise the
		// request's answer arrives in onRequestPermissionsResult.
		String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
		//有权限没有通过，需要申请
		if (!PermissionUtil.hasPermissions(perms)) {
			PermissionUtil.requestPermissions(this, perms);
		}else {
			//说明权限已经通过
			StorageHelper.init(this);
		}
	}

	public void switchFragment(Fragment from, Fragment to) {
		// The tag is the class's simple name, which onCreate uses to find the fragments again.
		// Fragments go into the view named "container", and to must not be null. commit schedules
		// the change rather than running it at once.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (from != null) {
			transaction.hide(from);
		}
		if (!to.isAdded()) {
			transaction.add(MR.getIdByIdName(mContext, "container"), to, to.getClass().getSimpleName());
		} else {
			transaction.show(to);
		}
		transaction.commit();
	}
}
