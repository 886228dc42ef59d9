/*
 * Turns customer-service actions into parameter maps sent to ApiUrls.API_URL: issue and recharge
 * reports, ratings, suggestions with comments, likes and options, hot topics, samples, settings
 * and image uploads. Each map names a module in "m" and an action in "a", and carries the gsdam
 * value read from SdkConfig at call time. Lookups go through UniversalRequest.requestWithTag with
 * the caller's ApiCallback. Question and suggestion submissions go through postWithTag, wrapped in
 * small ApiListener adapters. Uploads build a multipart request and add it straight to the shared
 * Volley queue.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public final class CustomerServiceClient {
	/**
	 * Created lazily by getInstance and never reset, so every caller shares one client bound to
	 * the application context.
	 */
	private static CustomerServiceClient instance;
	private Context context;

	private CustomerServiceClient(Context context) {
		this.context = context;
	}

	/**
	 * The first call's context decides what is stored. Its application context is kept, and later
	 * context arguments are ignored.
	 */
	public static CustomerServiceClient getInstance(Context context) {
		if (instance == null) {
			instance = new CustomerServiceClient(context.getApplicationContext());
		}
		return instance;
	}

	public final void getIssueList(Object tag, int type, int pageIndex, int pageSize, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "issuelist");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		// Ints go out as decimal strings, e.g. type 2 and page 3 become "2" and "3".
		params.put("type", Integer.toString(type));
		params.put("page", Integer.toString(pageIndex));
		params.put("page_size", Integer.toString(10));

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	/**
	 * This call names its page parameter "page", while getSuggestCommentList uses "p".
	 */
	public final void getSuggestList(Object tag, int type, int pageIndex, ApiCallback callback) {
		HashMap params = new HashMap();

		params.put("type", type + "");
		params.put("page", pageIndex + "");
		params.put("m", "customerservice");
		params.put("a", "suggestlist");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void getMySuggest(Object tag, int pageIndex, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "mySuggest");
		params.put("page", String.valueOf(pageIndex));
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void getHotTopic(Object tag, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "hottopic");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void getSuggestCommentList(Object tag, String suggestId, int pageIndex, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "suggestcommentlist");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		params.put("sid", suggestId);
		params.put("p", pageIndex + "");

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	/**
	 * isSatisfaction picks one of two bodies. A value of 1 sends only is_satisfaction=1. Any other
	 * value, e.g. 0, leaves is_satisfaction out and sends the three rating strings instead.
	 */
	public final void submitRating(Object tag, String bugId, int isSatisfaction, String satisfactionRating,
			String customerServiceRating, String efficiencyRating, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "rating");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		params.put("bug_id", bugId);

		if (1 == isSatisfaction) {
			params.put("is_satisfaction", Integer.toString(isSatisfaction));
		} else {
			params.put("customer_service_rating", customerServiceRating);
			params.put("efficiency_rating", efficiencyRating);
			params.put("satisfaction_rating", satisfactionRating);
		}

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void getHotTopicDetail(Object tag, String topicId, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("tid", topicId);
		params.put("m", "customerservice");
		params.put("a", "hottopicdetail");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void submitSuggestOption(Object tag, String suggestId, String option, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "suggestoption");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		params.put("sid", suggestId);
		params.put("option", option);

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	/**
	 * Posts through postWithTag with an IssueQuestionCallback adapter rather than requestWithTag,
	 * and always sends source "5". On the casual platform, issue_type is fixed at 6 and the
	 * download channel and phone brand are added; issueType, server, role and issueTime are then
	 * not sent. On any other platform, issueType is sent as given along with server, role and
	 * issue time, and channel and androidSystem are dropped.
	 */
	public final void submitQuestion(Object tag, String server, String role, String issueTime, int issueType,
			String phone, String problemDescription, String channel, String androidSystem, String imagesPath,
			ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "question");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		params.put("source", "5");

		// Each optional field is put only when TextUtils.isEmpty is false, so both null and ""
		// leave its key out.
		if (!TextUtils.isEmpty(phone)) {
			params.put("tel", phone);
		}
		if (!TextUtils.isEmpty(problemDescription)) {
			params.put("description", problemDescription);
		}
		if (!TextUtils.isEmpty(imagesPath)) {
			params.put("image", imagesPath);
		}
		if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
			params.put("issue_type", Integer.toString(6));

			if (!TextUtils.isEmpty(channel)) {
				params.put("download_channel", channel);
			}
			if (!TextUtils.isEmpty(androidSystem)) {
				params.put("phone_brand", androidSystem);
			}
		} else {
			params.put("issue_type", Integer.toString(issueType));

			if (!TextUtils.isEmpty(server)) {
				params.put("server_name", server);
			}
			if (!TextUtils.isEmpty(role)) {
				params.put("role_name", role);
			}
			if (!TextUtils.isEmpty(issueTime)) {
				params.put("issue_time", issueTime);
			}
		}

		UniversalRequest.postWithTag(tag, ApiUrls.API_URL, this.context, new IssueQuestionCallback(this, callback),
				params);
	}

	/**
	 * Uses the same question action and common fields as submitQuestion and adds the recharge
	 * amount and time. On the casual platform, issue_type is 9 and questionType goes out as
	 * refund_type; payOrderNumber and gameOrderNumber go out under charge_phone and
	 * merchant_order_number. On any other platform, issue_type is 10 and only server and role are
	 * added, so questionType and both order numbers are not sent.
	 */
	public final void submitRechargeQuestion(Object tag, String server, String role, String orderAmount,
			String orderTime, String phone, String problemDesc, String imagesPath, int questionType,
			String payOrderNumber, String gameOrderNumber, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "question");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		params.put("source", "5");
		if (!TextUtils.isEmpty(orderAmount)) {
			params.put("recharge_money", orderAmount);
		}
		if (!TextUtils.isEmpty(orderTime)) {
			params.put("recharge_time", orderTime);
		}
		if (!TextUtils.isEmpty(phone)) {
			params.put("tel", phone);
		}
		if (!TextUtils.isEmpty(problemDesc)) {
			params.put("description", problemDesc);
		}
		if (!TextUtils.isEmpty(imagesPath)) {
			params.put("image", imagesPath);
		}
		if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
			params.put("issue_type", Integer.toString(9));
			params.put("refund_type", Integer.toString(questionType));

			if (!TextUtils.isEmpty(payOrderNumber)) {
				params.put("charge_phone", payOrderNumber);
			}
			if (!TextUtils.isEmpty(gameOrderNumber)) {
				params.put("merchant_order_number", gameOrderNumber);
			}
		} else {
			params.put("issue_type", Integer.toString(10));

			if (!TextUtils.isEmpty(server)) {
				params.put("server_name", server);
			}
			if (!TextUtils.isEmpty(role)) {
				params.put("role_name", role);
			}
		}

		UniversalRequest.postWithTag(tag, ApiUrls.API_URL, this.context, new RechargeQuestionCallback(this, callback),
				params);
	}

	/**
	 * Takes the same fields and casual branch as submitQuestion. The non-casual issue_type,
	 * however, is the constant 12 rather than a caller value, and the result goes through
	 * CasualQuestionCallback.
	 */
	public final void submitIssueQuestion(Object tag, String server, String role, String issueTime, String phone,
			String problemDescription, String channel, String androidSystem, String imagesPath, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "question");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		params.put("source", "5");

		if (!TextUtils.isEmpty(phone)) {
			params.put("tel", phone);
		}
		if (!TextUtils.isEmpty(problemDescription)) {
			params.put("description", problemDescription);
		}
		if (!TextUtils.isEmpty(imagesPath)) {
			params.put("image", imagesPath);
		}
		if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
			params.put("issue_type", Integer.toString(6));

			if (!TextUtils.isEmpty(channel)) {
				params.put("download_channel", channel);
			}
			if (!TextUtils.isEmpty(androidSystem)) {
				params.put("phone_brand", androidSystem);
			}
		} else {
			params.put("issue_type", Integer.toString(12));

			if (!TextUtils.isEmpty(server)) {
				params.put("server_name", server);
			}
			if (!TextUtils.isEmpty(role)) {
				params.put("role_name", role);
			}
			if (!TextUtils.isEmpty(issueTime)) {
				params.put("issue_time", issueTime);
			}
		}

		UniversalRequest.postWithTag(tag, ApiUrls.API_URL, this.context, new CasualQuestionCallback(this, callback),
				params);
	}

	public final void addSuggest(Object tag, String html1, String html2, String title, String selectedType,
			String suggestContent, List<String> data, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "addsuggest");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		// Title, type and description are left out only when null. Unlike the question methods, an
		// empty string is still sent.
		if (title != null) {
			params.put("title", title);
		}
		if (selectedType != null) {
			params.put("type", selectedType);
		}
		if (suggestContent != null) {
			params.put("describe", suggestContent);
		}
		// Image paths become one JSON array string, e.g. a.jpg and b.jpg become ["a.jpg","b.jpg"].
		// data must not be null, since it is both iterated and sized.
		JSONArray names = new JSONArray();

		for (String imagePath : data) {
			names.put(imagePath);
		}
		String imagesJson = names.toString();
		// An empty list sends no img key at all rather than "[]".
		if ((data.size() > 0) && (!TextUtils.isEmpty(imagesJson))) {
			params.put("img", imagesJson);
		}

		UniversalRequest.postWithTag(tag, ApiUrls.API_URL, this.context, new SuggestAddCallback(this, callback), params);
	}

	/**
	 * Bypasses UniversalRequest. A StringPostRequest sends the files named in data under the part
	 * name "file", along with the form params, which here also include gsd_version. Success and
	 * failure reach the caller's callback through MultipartSuccessListener and ApiErrorListener,
	 * both feeding UploadCallback.
	 */
	public final void uploadImages(List<String> data, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "upload");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		params.put("gsd_version", GsdSdkPlatform.GSD_SDK_VERSION);
		UploadCallback uploadCallback = new UploadCallback(this, callback);
		StringPostRequest request = new StringPostRequest(ApiUrls.API_URL, new MultipartSuccessListener(uploadCallback),
				new ApiErrorListener(uploadCallback), "file", data, params);

		// Uses a 20-second timeout and zero retries, so a slow upload fails after one attempt
		// rather than being sent again.
		request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20L), 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// No caller tag is taken. The fixed tag lets RequestQueue.cancelAll("StringPostRequest")
		// reach every pending upload at once.
		request.setTag("StringPostRequest");
		RequestQueueProvider.getInstance(context).getRequestQueue().add(request);
	}

	public final void getSuggestTypes(Object tag, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "suggesttype");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void getSuggestDetail(Object tag, String suggestId, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("sid", suggestId);
		params.put("m", "customerservice");
		params.put("a", "suggestdetail");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	/**
	 * pageIndex is a String here and goes out unchanged, unlike the int pages used by the other
	 * list calls.
	 */
	public final void getSuggestLikeList(Object tag, String suggestId, String pageIndex, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "suggestlikelist");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		params.put("sid", suggestId);
		params.put("page", pageIndex);

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void getSuggestExplain(Object tag, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "suggestexplain");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	/**
	 * Uses the spacecp module rather than customerservice, although it sits in this client.
	 */
	public final void updateAccountName(Object tag, String accountName, ApiCallback callback) {
		HashMap params = new HashMap();

		params.put("m", "spacecp");
		params.put("a", "updateaccountname");
		params.put("account_name", accountName);
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void commentSuggest(Object tag, String suggestId, String content, ApiCallback callback) {
		HashMap params = new HashMap();

		params.put("m", "customerservice");
		params.put("a", "suggestcomment");
		params.put("content", content);
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		params.put("sid", suggestId);

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void getSetting(Object tag, ApiCallback callback) {
		HashMap params = new HashMap();

		params.put("m", "customerservice");
		params.put("a", "setting");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void getQuestionDetail(Object tag, String bugId, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "questiondetail");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		params.put("bug_id", bugId);
		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	/**
	 * device_type is always "2". The issueType string is passed through as given.
	 */
	public final void getSample(Object tag, String issueType, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "customerservice");
		params.put("a", "sample");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		params.put("device_type", "2");
		params.put("issue_type", issueType);
		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}
}
