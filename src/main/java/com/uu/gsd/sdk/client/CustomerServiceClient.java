package com.uu.gsd.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Singleton client for the "customerservice" module; request building follows the same pattern as
 * the other clients, with "gsdam" added to every call.
 */
public final class CustomerServiceClient {
	private static CustomerServiceClient instance;
	private Context context;

	private CustomerServiceClient(Context context) {
		this.context = context;
	}

	public static CustomerServiceClient getInstance(Context context) {
		if (instance == null) {
			instance = new CustomerServiceClient(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The pageSize argument is ignored: "page_size" is always sent as "10", so callers asking for
	 * another size still get pages of 10.
	 */
	public final void getIssueList(Object tag, int type, int pageIndex, int pageSize, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "issuelist");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		auchParams.put("type", Integer.toString(type));
		auchParams.put("page", Integer.toString(pageIndex));
		auchParams.put("page_size", Integer.toString(10));

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void getSuggestList(Object tag, int type, int pageIndex, ApiCallback callback) {
		HashMap auchParams2 = new HashMap();

		auchParams2.put("type", type + "");
		auchParams2.put("page", pageIndex + "");
		auchParams2.put("m", "customerservice");
		auchParams2.put("a", "suggestlist");
		auchParams2.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams2, callback);
	}

	public final void getMySuggest(Object tag, int pageIndex, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "mySuggest");
		auchParams.put("page", String.valueOf(pageIndex));
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void getHotTopic(Object tag, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "hottopic");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void getSuggestCommentList(Object tag, String suggestId, int pageIndex, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "suggestcommentlist");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		auchParams.put("sid", suggestId);
		// This action pages with "p", not "page" as the other list calls do.
		auchParams.put("p", pageIndex + "");

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void submitRating(Object tag, String bugId, int isSatisfaction, String satisfactionRating,
			String customerServiceRating, String efficiencyRating, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "rating");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		auchParams.put("bug_id", bugId);

		// When isSatisfaction is 1 only "is_satisfaction" is sent and the three ratings are
		// dropped; for any other value "is_satisfaction" is omitted and the ratings are sent, null
		// or not.
		if (1 == isSatisfaction) {
			auchParams.put("is_satisfaction", Integer.toString(isSatisfaction));
		} else {
			auchParams.put("customer_service_rating", customerServiceRating);
			auchParams.put("efficiency_rating", efficiencyRating);
			auchParams.put("satisfaction_rating", satisfactionRating);
		}

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void getHotTopicDetail(Object tag, String topicId, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("tid", topicId);
		auchParams.put("m", "customerservice");
		auchParams.put("a", "hottopicdetail");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void submitSuggestOption(Object tag, String suggestId, String option, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "suggestoption");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		auchParams.put("sid", suggestId);
		auchParams.put("option", option);

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	/**
	 * Posted with a form body. Empty or null optional fields are left out rather than sent blank.
	 * On the casual platform issueType is ignored and "issue_type" is forced to 6, and server,
	 * role and time are dropped in favour of channel and brand.
	 */
	public final void submitQuestion(Object tag, String server, String role, String issueTime, int issueType,
			String phone, String problemDescription, String channel, String androidSystem, String imagesPath,
			ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "question");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		auchParams.put("source", "5");

		if (!TextUtils.isEmpty(phone)) {
			auchParams.put("tel", phone);
		}
		if (!TextUtils.isEmpty(problemDescription)) {
			auchParams.put("description", problemDescription);
		}
		if (!TextUtils.isEmpty(imagesPath)) {
			auchParams.put("image", imagesPath);
		}
		if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
			auchParams.put("issue_type", Integer.toString(6));

			if (!TextUtils.isEmpty(channel)) {
				auchParams.put("download_channel", channel);
			}
			if (!TextUtils.isEmpty(androidSystem)) {
				auchParams.put("phone_brand", androidSystem);
			}
		} else {
			auchParams.put("issue_type", Integer.toString(issueType));

			if (!TextUtils.isEmpty(server)) {
				auchParams.put("server_name", server);
			}
			if (!TextUtils.isEmpty(role)) {
				auchParams.put("role_name", role);
			}
			if (!TextUtils.isEmpty(issueTime)) {
				auchParams.put("issue_time", issueTime);
			}
		}

		UniversalRequest.postWithTag(tag, ApiUrls.API_URL, this.context, new IssueQuestionCallback(this, callback),
				auchParams);
	}

	/**
	 * Casual platform sends "issue_type" 9 with questionType as "refund_type" and the order
	 * numbers; otherwise "issue_type" is 10, questionType and the order numbers are dropped, and
	 * only server and role are added. The pay order number travels under "charge_phone".
	 */
	public final void submitRechargeQuestion(Object tag, String server, String role, String orderAmount,
			String orderTime, String phone, String problemDesc, String imagesPath, int questionType,
			String payOrderNumber, String gameOrderNumber, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "question");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		auchParams.put("source", "5");
		if (!TextUtils.isEmpty(orderAmount)) {
			auchParams.put("recharge_money", orderAmount);
		}
		if (!TextUtils.isEmpty(orderTime)) {
			auchParams.put("recharge_time", orderTime);
		}
		if (!TextUtils.isEmpty(phone)) {
			auchParams.put("tel", phone);
		}
		if (!TextUtils.isEmpty(problemDesc)) {
			auchParams.put("description", problemDesc);
		}
		if (!TextUtils.isEmpty(imagesPath)) {
			auchParams.put("image", imagesPath);
		}
		if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
			auchParams.put("issue_type", Integer.toString(9));
			auchParams.put("refund_type", Integer.toString(questionType));

			if (!TextUtils.isEmpty(payOrderNumber)) {
				auchParams.put("charge_phone", payOrderNumber);
			}
			if (!TextUtils.isEmpty(gameOrderNumber)) {
				auchParams.put("merchant_order_number", gameOrderNumber);
			}
		} else {
			auchParams.put("issue_type", Integer.toString(10));

			if (!TextUtils.isEmpty(server)) {
				auchParams.put("server_name", server);
			}
			if (!TextUtils.isEmpty(role)) {
				auchParams.put("role_name", role);
			}
		}

		UniversalRequest.postWithTag(tag, ApiUrls.API_URL, this.context, new RechargeQuestionCallback(this, callback),
				auchParams);
	}

	/**
	 * Same layout as submitQuestion, but with no issueType argument: "issue_type" is 6 on the
	 * casual platform and 12 otherwise.
	 */
	public final void submitIssueQuestion(Object tag, String server, String role, String issueTime, String phone,
			String problemDescription, String channel, String androidSystem, String imagesPath, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "question");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		auchParams.put("source", "5");

		if (!TextUtils.isEmpty(phone)) {
			auchParams.put("tel", phone);
		}
		if (!TextUtils.isEmpty(problemDescription)) {
			auchParams.put("description", problemDescription);
		}
		if (!TextUtils.isEmpty(imagesPath)) {
			auchParams.put("image", imagesPath);
		}
		if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
			auchParams.put("issue_type", Integer.toString(6));

			if (!TextUtils.isEmpty(channel)) {
				auchParams.put("download_channel", channel);
			}
			if (!TextUtils.isEmpty(androidSystem)) {
				auchParams.put("phone_brand", androidSystem);
			}
		} else {
			auchParams.put("issue_type", Integer.toString(12));

			if (!TextUtils.isEmpty(server)) {
				auchParams.put("server_name", server);
			}
			if (!TextUtils.isEmpty(role)) {
				auchParams.put("role_name", role);
			}
			if (!TextUtils.isEmpty(issueTime)) {
				auchParams.put("issue_time", issueTime);
			}
		}

		UniversalRequest.postWithTag(tag, ApiUrls.API_URL, this.context, new CasualQuestionCallback(this, callback),
				auchParams);
	}

	public final void addSuggest(Object tag, String html1, String html2, String title, String selectedType,
			String suggestContent, List<String> data, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "addsuggest");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		// Null checks only, so an empty title, type or content is still sent.
		if (title != null) {
			auchParams.put("title", title);
		}
		if (selectedType != null) {
			auchParams.put("type", selectedType);
		}
		if (suggestContent != null) {
			auchParams.put("describe", suggestContent);
		}
		// data must not be null; the loop throws on null. With an empty list the JSON is "[]",
		// which the size check below keeps from being sent.
		JSONArray names = new JSONArray();

		for (String imagePath : data) {
			names.put(imagePath);
		}
		String imagesJson = names.toString();
		if ((data.size() > 0) && (!TextUtils.isEmpty(imagesJson))) {
			auchParams.put("img", imagesJson);
		}

		UniversalRequest.postWithTag(tag, ApiUrls.API_URL, this.context, new SuggestAddCallback(this, callback), auchParams);
	}

	/**
	 * Multipart upload built by hand instead of through UniversalRequest: the list is sent under
	 * the "file" part name.
	 */
	public final void uploadImages(List<String> data, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "upload");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		auchParams.put("gsd_version", "11");
		String url = ApiUrls.API_URL;
		Context context = this.context;
		UploadCallback callback2 = new UploadCallback(this, callback);
		StringPostRequest request = new StringPostRequest(url, new MultipartSuccessListener(callback2),
				new ApiErrorListener(callback2), "file", data, auchParams);

		// 20 s timeout with 0 retries, so a slow upload is never sent twice.
		RetryPolicy retryPolicy = new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20L), 0, 1.0F);
		request.setRetryPolicy(retryPolicy);
		// Fixed tag, so cancelling "StringPostRequest" cancels every upload in flight at once.
		request.setTag("StringPostRequest");
		RequestQueue requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
		requestQueue.add(request);
	}

	public final void getSuggestTypes(Object tag, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "suggesttype");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void getSuggestDetail(Object tag, String suggestId, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("sid", suggestId);
		auchParams.put("m", "customerservice");
		auchParams.put("a", "suggestdetail");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void getSuggestLikeList(Object tag, String suggestId, String pageIndex, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "suggestlikelist");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		auchParams.put("sid", suggestId);
		auchParams.put("page", pageIndex);

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void getSuggestExplain(Object tag, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "suggestexplain");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void updateAccountName(Object tag, String accountName, ApiCallback callback) {
		HashMap auchParams = new HashMap();

		// Goes to the "spacecp" module even though it sits in this client.
		auchParams.put("m", "spacecp");
		auchParams.put("a", "updateaccountname");
		auchParams.put("account_name", accountName);
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void commentSuggest(Object tag, String suggestId, String content, ApiCallback callback) {
		HashMap auchParams = new HashMap();

		auchParams.put("m", "customerservice");
		auchParams.put("a", "suggestcomment");
		auchParams.put("content", content);
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		auchParams.put("sid", suggestId);

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void getSetting(Object tag, ApiCallback callback) {
		HashMap auchParams = new HashMap();

		auchParams.put("m", "customerservice");
		auchParams.put("a", "setting");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void getQuestionDetail(Object tag, String bugId, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "questiondetail");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		auchParams.put("bug_id", bugId);
		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void getSample(Object tag, String issueType, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "customerservice");
		auchParams.put("a", "sample");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		// "device_type" is always "2"; issueType is passed through as given.
		auchParams.put("device_type", "2");
		auchParams.put("issue_type", issueType);
		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}
}
