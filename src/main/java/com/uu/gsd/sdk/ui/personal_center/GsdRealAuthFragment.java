package com.uu.gsd.sdk.ui.personal_center;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.AccountClient;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * The real-name authentication page: the account's state (from its profile), and while it is not
 * verified, the real name and resident id number to send.
 */
public class GsdRealAuthFragment extends BaseFragment {

	TextView stateText;
	EditText nameEdit;
	EditText idNumberEdit;
	private View formLayout;

	public static GsdRealAuthFragment newInstance() {
		return new GsdRealAuthFragment();
	}

	@Override
	protected String getLayoutName() {
		return "gsd_frg_real_auth";
	}

	@Override
	protected void initViews() {
		((TextView) findView("title_bar_title")).setText(MR.getStringByName(context, "gsd_real_auth_title"));
		stateText = (TextView) findView("tv_auth_state");
		nameEdit = (EditText) findView("et_real_name");
		idNumberEdit = (EditText) findView("et_id_number");
		formLayout = findView("ll_auth_form");
		findView("backbtn").setOnClickListener(new BackClickListener(this));
		findView("btn_submit").setOnClickListener(new RealAuthSubmitClickListener(this));
	}

	@Override
	protected void loadData() {
		loadState();
	}

	final void loadState() {
		showLoading();
		AccountClient.getInstance(context).getUserProfile(new RealAuthStateCallback(this, context));
	}

	/** real_name_state 1 is verified: the masked name and id number show and the form hides. */
	final void showState(JSONObject profile) {
		if (profile.optInt("real_name_state") == 1) {
			// The format's first placeholder takes real_name and the second takes id_number, in
			// that order.
			stateText.setText(String.format(MR.getStringByName(context, "gsd_acct_real_auth_done"),
					profile.optString("real_name"), profile.optString("id_number")));
			formLayout.setVisibility(View.GONE);
		} else {
			stateText.setText(MR.getStringByName(context, "gsd_acct_real_auth_none"));
			formLayout.setVisibility(View.VISIBLE);
		}
	}

	/** Both fields are needed; the server checks the id number. */
	static void submit(GsdRealAuthFragment fragment) {
		String name = fragment.nameEdit.getText().toString().trim();
		String idNumber = fragment.idNumberEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_acct_real_auth_empty"));
			return;
		}
		// The loading view is shown here and stays until the callback answers.
		fragment.showLoading();
		AccountClient.getInstance(fragment.context).submitRealName(fragment, name, idNumber,
				new RealAuthSubmitCallback(fragment, fragment.context));
	}
}
