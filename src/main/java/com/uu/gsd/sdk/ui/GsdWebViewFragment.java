/*
 * Fragment that hosts a WebView for a URL given through its Builder, with an optional title bar
 * and right button. The Builder writes straight into one fragment instance. For hosts in a fixed
 * domain list, or for any URL in the debug environment, it appends a gsdam query value, and
 * onCreateView sets a matching cookie before loading. FragmentWebViewClient routes navigation: pay
 * schemes go to outside apps, migu links with a token start a CmOrderApi order, and other links
 * load in the same view, while page starts copy a trailing code= value to the clipboard. Location
 * prompts are answered in onRequestPermissionsResult through geoCallback and geoOrigin.
 */
package com.uu.gsd.sdk.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.idsky.android.cmorder.CmOrderApi;
import com.idsky.android.cmorder.CmOrderApiResult;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.OrderApi;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.util.Locale;

/**
 * 嵌入WebView的Fragment
 *
 */
public class GsdWebViewFragment extends BaseFragment {
	private String title;// 设置标题栏文字
	private String url;// 设置网址
	private boolean showTitleBar = true; // 标题栏是否显示
	private boolean hasRightButton = false;
	private String rightText;
	private int rightIconRes;
	private View.OnClickListener rightClickListener;

	/**
	 * True when the URL's lowercased host equals one of three listed domains or ends with a dot
	 * plus one of them, so a subdomain matches but a host that only ends in the same letters does
	 * not. An empty URL, or one with no host, gives false.
	 */
	private static boolean isGsdamHost(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		for (String domain : new String[] { "uu.cc", "gamdream.com", "weplaykit.com" }) {
			if (host.equals(domain) || host.endsWith("." + domain)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each setter writes into the single fragment made in the constructor, so build returns that
	 * same instance every time and later setter calls still change it.
	 */
	public static final class Builder {

		private GsdWebViewFragment fragment;

		public Builder() {
			fragment = new GsdWebViewFragment();
		}

		/**
		 * The gsdam value is added with '&' or '?' depending on whether the URL already has a
		 * query, before any fragment part ('#').
		 */
		private static String appendGsdam(String url) {
			// For p?x=1#top the result is p?x=1&gsdam=<value>#top; without a '?' the value starts
			// the query instead.
			int hash = url.indexOf('#');
			String fragmentPart = hash < 0 ? "" : url.substring(hash);
			url = hash < 0 ? url : url.substring(0, hash);
			if (url.contains("?")) {
				url = url + "&gsdam=" + SdkConfig.getInstance().getGsdam();
			} else {
				url = url + "?gsdam=" + SdkConfig.getInstance().getGsdam();
			}
			return url + fragmentPart;
		}

		/**
		 * 设置标题文字
		 */
		public final Builder setTitle(String title) {
			fragment.title = title;
			return this;
		}

		/**
		 * 设置url
		 */
		public final Builder setUrl(String url) {
			// Outside the debug environment only hosts accepted by isGsdamHost get the gsdam
			// value; in the debug environment every URL gets it.
			if (!GsdSdkPlatform.getInstance().isDebugEnv()) {
				if (isGsdamHost(url)) {
					fragment.url = appendGsdam(url);
				} else {
					fragment.url = url;
				}
			} else {
				fragment.url = appendGsdam(url);
			}
			return this;
		}

		/**
		 * 设置右边的按钮
		 * 
		 * @param text
		 *            右边的文字
		 * @param iconId
		 *            图标
		 * @param rightClickListener
		 *            事件
		 */
		public final Builder setRightButton(String text, int iconId, View.OnClickListener rightClickListener) {
			// hasRightButton makes onCreateView show the right text, icon and listener instead of
			// hiding the button.
			fragment.hasRightButton = true;
			fragment.rightText = text;
			fragment.rightIconRes = iconId;
			fragment.rightClickListener = rightClickListener;
			return this;
		}

		/**
		 * 标题栏是否显示
		 */
		public final Builder setTitleBarVisible(boolean showTitleBar) {
			fragment.showTitleBar = showTitleBar;
			return this;
		}

		public final GsdWebViewFragment build() {
			return fragment;
		}
	}

	/**
	 * Stays null when the URL is empty, because onCreateView then skips all WebView setup;
	 * refreshContent checks for this.
	 */
	WebView webView;

	private TextView titleView;
	private View rightButton;

	@Override
	public final void refreshContent() {
		// Reloads the stored URL, not whatever page the view has since reached.
		if (webView != null && url != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Filled by handleMiguScheme from a migu link; requestCmOrder sends token.
	 */
	String token, redirectUrl, failRedirectUrl;
	private String productId;

	static void requestCmOrder(GsdWebViewFragment fragment, CmOrderApiResult result) {
		// Submits the order URL returned by CmOrderApi together with the token parsed from the
		// migu link; CmOrderResultCallback gets the fragment, the context and that result.
		OrderApi.getInstance(fragment.mContext).submitCmOrder("GsdWebViewFragment", fragment.token, result.cmOrderUrl, new CmOrderResultCallback(fragment, fragment.mContext, result));
	}

	/**
	 * 根据Scheme 处理移动基地支付
	 */
	public final boolean handleMiguScheme(final String url) {
		// Only links that start with migu: and contain token are taken. The parameters fill token,
		// productId, redirectUrl and failRedirectUrl, then CmOrderApi is asked for an order URL
		// with productId and token, answering to CmOrderUrlCallback. Returns true only when the
		// link was taken.
		boolean handled = false;
		// The query is everything after the first '?' (the whole link when it has none). Each value
		// is taken raw after its key name, with no URL decoding.
		if (url.startsWith("migu:") && url.contains("token")) {
			String query = url.substring(url.indexOf('?') + 1);
			String[] params = query.split("&");
			int length = params.length;
			// The fields are not cleared first, so a key missing from this link keeps its value
			// from an earlier link.
			for (int i = 0; i < length; i++) {
				String param = params[i];
				if (param.startsWith("token")) {
					token = param.substring("token=".length());
				} else if (param.startsWith("product_id")) {

					productId = param.substring("product_id=".length());
				} else if (param.startsWith("redirect_url")) {

					redirectUrl = param.substring("redirect_url=".length());
				} else if (param.startsWith("fail_redirect_url")) {
					failRedirectUrl = param.substring("fail_redirect_url=".length());
				}

			}

			CmOrderApi.getUrlAndOrderID(getActivity(), productId, token, new CmOrderUrlCallback(this));

			handled = true;
		}
		return handled;
	}

	final class FragmentWebViewClient extends WebViewClient {
		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the progress shown in onPageStarted.
			dismissProgress();
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			// While codePending is true, a URL containing code calls goBack and nothing is copied;
			// any other URL gets no action here.
			if (codePending) {
				if (!TextUtils.isEmpty(url) && url.contains("code")) {
					goBack();
				}
			} else {
				if (!TextUtils.isEmpty(url) && url.contains("code=")) {
					int len = url.length();
					// The code is everything after the last "code=".
					int lastIndex = url.lastIndexOf("code=");
					// For ...&code=AB12 the copied text is AB12; anything after it, such as &x=1,
					// is copied too, and no progress is shown for these pages.
					String code = url.substring(lastIndex + "code=".length(), len);
					copyCode(code);
				} else {
					showProgress();
				}
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Always returns true, so the WebView never follows a link by itself. Pay schemes are
			// parsed as intent URIs and started with the BROWSABLE category and no explicit
			// component, migu links go to handleMiguScheme, and everything else is loaded here
			// with loadUrl. A failure to parse or start the intent is ignored.
			if (isPayScheme(url)) {
				try {
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					startActivity(intent);

				} catch (Exception e) {
				}
			} else {
				if (!handleMiguScheme(url)) {
					webView.loadUrl(url);
				}
			}
			return true;
		}

	}

	public final void copyCode(String code) {
		// Puts the code on the system clipboard as plain text labelled code, then shows a short
		// toast.
		ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		// 将文本内容放到系统剪贴板里。
		cm.setPrimaryClip(ClipData.newPlainText("code", code));
		ToastUtil.ToastShort(mContext, "兑换码已复制");

	}

	// 是否是支付宝、微信直接跳转的协议
	public static boolean isPayScheme(String url) {

		// Matched by case-sensitive prefix only.
		if (url.startsWith("alipays://") || url.startsWith("weixin://")) {
			return true;
		}
		return false;
	}

	/**
	 * Held until onRequestPermissionsResult; it must be non-null by then, because it is invoked
	 * whenever permissions is non-null.
	 */
	GeolocationPermissions.Callback geoCallback;
	String geoOrigin;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (permissions != null) {
			// grantResults is read at the same indexes as permissions. Each denied permission
			// shows its own toast, then the callback is answered with allow true and retain false
			// in every case.
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					String authorizeFail = MR.getStringByName(mContext, "gsd_please_enable_location_permissions");
					ToastUtil.ToastShort(mContext, authorizeFail);
				}
			}
			geoCallback.invoke(geoOrigin, true, false);
		}
	}

	String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	/**
	 * Starts false, so URLs with code= are copied until it is set.
	 */
	boolean codePending = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(MR.getIdByLayoutName(mContext, "gsd_frg_web_view"), container, false);
		LogUtil.d("GsdWebViewFragment", "当前显示的网址是：" + url);
		View titleBar = MR.getViewByIdName(mContext, mRootView, "ll_wv_title_bar");
		if (!showTitleBar) {
			titleBar.setVisibility(View.GONE);
		}

		rightButton = findViewByIdName("title_bar_right_iv");
		// Without a right button the button view is hidden; with one, the icon is set only for a
		// positive resource id and the listener only when it is non-null.
		if (hasRightButton) {
			// 显示右边的按钮和文字
			TextView v = (TextView) findViewByIdName("tv_right");
			v.setText(rightText);
			v.setVisibility(View.VISIBLE);
			ImageView image = (ImageView) findViewByIdName("iv_right");
			if (rightIconRes > 0) {
				image.setImageResource(rightIconRes);
			}
			if (rightClickListener != null) {
				rightButton.setOnClickListener(rightClickListener);
			}
		} else {
			rightButton.setVisibility(View.GONE);
		}
		titleView = (TextView) MR.getViewByIdName(mContext, mRootView, "title_bar_title");
		if (title != null) {
			titleView.setText(title);
		}
		View backButton = MR.getViewByIdName(mContext, mRootView, "backbtn");
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new WebBackClickListener(this));

		mRootView.setOnTouchListener(new WebRootTouchListener(this));

		// An empty URL leaves webView null and the page blank.
		if (TextUtils.isEmpty(url)) {
			LogUtil.e("GsdWebViewFragment", "网址为空，不做任何处理");
		} else {
			webView = (WebView) MR.getViewByIdName(mContext, mRootView, "wv_content");
			WebSettings settings = webView.getSettings();
			// Wide viewport with overview mode fits the page to the view width; JavaScript, file
			// access and DOM storage are on, and every load bypasses the cache.
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setJavaScriptEnabled(true);
			settings.setAllowFileAccess(true);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			settings.setDomStorageEnabled(true);

			webView.setWebViewClient(new FragmentWebViewClient());

			settings.setDatabaseEnabled(true);
			// Geolocation data is kept in the app's private database directory.
			settings.setGeolocationDatabasePath(getActivity().getApplication().getDir("database", Context.MODE_PRIVATE).getPath());
			settings.setGeolocationEnabled(true);

			webView.setWebChromeClient(new GsdWebChromeClient(this));

			CookieSyncManager.createInstance(getActivity());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// The gsdam cookie is set under the same rule as the URL parameter, before loadUrl, so
			// the first request carries it.
			if (GsdSdkPlatform.getInstance().isDebugEnv() || isGsdamHost(url)) {
				String cookieString = "gsdam=" + SdkConfig.getInstance().getGsdam();
				cookieManager.setCookie(url, cookieString);
			}
			webView.loadUrl(url);
			webView.setBackgroundColor(Color.TRANSPARENT);
			titleBar.setBackgroundColor(MR.getColorByName(mContext, "gsd_common_background"));

			webView.setOnKeyListener(new WebViewKeyListener(this));
			webView.setDownloadListener(new WebViewDownloadListener(this));
		}

		return mRootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Showing the fragment again reloads the configured URL through refreshContent.
		if (!hidden) {
			refreshContent();
		}
	}
}
