package com.uu.gsd.sdk.ui.custom_service;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A new suggestion: title, type (from the server's types), text, under the server's explanation
 * of how suggestions are handled.
 */
public class GsdCreateSuggestFragment extends BaseFragment {

	GsdMySuggestFragment listFragment;
	EditText titleEdit;
	EditText contentEdit;
	Spinner typeSpinner;
	TextView explainText;
	List types = new ArrayList();
	boolean submitting;

	@Override
	protected String getLayoutName() {
		return "gsd_cs_frg_create_suggest";
	}

	@Override
	protected void initViews() {
		((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(mContext, "gsd_create_suggest"));
		titleEdit = (EditText) findViewByName("et_suggest_title");
		contentEdit = (EditText) findViewByName("et_suggest_content");
		typeSpinner = (Spinner) findViewByName("sp_suggest_type");
		explainText = (TextView) findViewByName("tv_suggest_explain");
		findViewByName("btn_suggest_submit").setOnClickListener(new CreateSuggestSubmitClickListener(this));
		findViewByName("backbtn").setOnClickListener(new PageBackClickListener(this));
	}

	@Override
	protected void initData() {
		CustomerServiceClient client = CustomerServiceClient.getInstance(mContext);
		client.getSuggestTypes(this, new CreateSuggestCallback(this, mContext, CreateSuggestCallback.TYPES));
		client.getSuggestExplain(this, new CreateSuggestCallback(this, mContext, CreateSuggestCallback.EXPLAIN));
	}

	final void submit() {
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		int typeIndex = typeSpinner.getSelectedItemPosition();
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || typeIndex < 0 || typeIndex >= types.size()) {
			ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_please_put_in_must"));
			return;
		}
		submitting = true;
		showProgress();
		String type = ((JSONObject) types.get(typeIndex)).optString("id");
		CustomerServiceClient.getInstance(mContext).addSuggest(this, null, null, title, type, content,
				new ArrayList<String>(), new CreateSuggestCallback(this, mContext, CreateSuggestCallback.ADDED));
	}
}
