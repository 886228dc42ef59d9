package com.uu.gsd.sdk.ui.personal_center;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.MemberCardClient;
import com.uu.gsd.sdk.ui.custom_service.land.GsdLandProtectFragment;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The security question (portrait twin of the landscape GsdLandProtectFragment): the question already
 * set (argument "001") is shown with the account; without one, the user picks a question from the
 * server's list, answers it and confirms with the password.
 */
public class GsdPwdSecurityFragment extends BaseFragment {
	private TextView myQuestionText;
	TextView questionText;
	private TextView accountText;
	private TextView myAnswerText;
	EditText answerEdit;
	EditText passwordEdit;
	private LinearLayout setSecurityLayout;
	private LinearLayout hasSecurityLayout;
	LinearLayout questionLayout;
	ListView questionListView;
	PopupWindow questionPopup;
	String question;
	List questions = new ArrayList();

	/** Fills the question list from data.questions. */
	static void parseQuestions(GsdPwdSecurityFragment fragment, JSONObject object) {
		// Without this, a second load would add its questions after those of the first.
		fragment.questions.clear();
		JSONObject data = object.optJSONObject("data");
		JSONArray array = data == null ? null : data.optJSONArray("questions");
		for (int i = 0; array != null && i < array.length(); i++) {
			fragment.questions.add(array.optString(i));
		}
		fragment.questionListView.setAdapter(
				new GsdLandProtectFragment.SecurityQuestionAdapter(fragment.context, fragment.questions));
	}

	/**
	 * True shows the question already set, with the account and a masked answer. False shows the
	 * form and fetches the questions to pick from, behind a progress view.
	 */
	final void showSecurityState(boolean hasSecurity) {
		if (hasSecurity) {
			hasSecurityLayout.setVisibility(View.VISIBLE);
			setSecurityLayout.setVisibility(View.GONE);
			accountText.setText(SdkConfig.getInstance().getUserInfo().account);
			myQuestionText.setText(question);
			myAnswerText.setText("******");
		} else {
			hasSecurityLayout.setVisibility(View.GONE);
			setSecurityLayout.setVisibility(View.VISIBLE);
			// The questions to choose from come from the server.
			showProgress();
			// The callback keeps the fragment and fills questionListView through parseQuestions.
			MemberCardClient.getInstance(context).getMbQuestion(this, new SecurityQuestionsCallback(this, context));
		}
	}

	/** Question, answer and password must all be given; only the first missing one is told. */
	static void submitSecurity(GsdPwdSecurityFragment fragment) {
		String question = fragment.questionText.getText().toString().trim();
		String answer = fragment.answerEdit.getText().toString().trim();
		String password = fragment.passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(question)) {
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_pwd_please_choose_question"));
		} else if (TextUtils.isEmpty(answer)) {
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_pwd_please_input_answer"));
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_pwd_please_input_pwd"));
		} else {
			// The question is also given to the callback, which receives it with the reply.
			fragment.showProgress();
			MemberCardClient.getInstance(fragment.context).bindMb(fragment, question, answer, password,
					new SetSecurityCallback(fragment, fragment.context, question));
		}
	}

	/** The question list drops down under the question field, 185 dp high. */
	static void showQuestionPopup(GsdPwdSecurityFragment fragment) {
		if (fragment.questionPopup == null) {
			// The last argument makes the popup focusable, so it takes touches until it is closed.
			fragment.questionPopup = new PopupWindow(fragment.questionListView, fragment.questionLayout.getWidth(),
					DensityUtil.dip2px(fragment.context, 185.0F), true);
			// A background lets a touch outside close the popup.
			fragment.questionPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		}
		fragment.questionPopup.showAsDropDown(fragment.questionLayout);
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A non-empty value is the question already set.
			question = bundle.getString("001");
		}
		showSecurityState(!TextUtils.isEmpty(question));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_frg_pwd_security"), container, false);
		questionText = (TextView) findView("tv_question");
		answerEdit = (EditText) findView("et_answer");
		passwordEdit = (EditText) findView("et_pwd");
		myQuestionText = (TextView) findView("tv_my_question");
		accountText = (TextView) findView("tv_account");
		myAnswerText = (TextView) findView("tv_my_answer");
		setSecurityLayout = (LinearLayout) findView("ll_set_security");
		hasSecurityLayout = (LinearLayout) findView("ll_has_security");
		questionLayout = (LinearLayout) findView("ll_security_question");
		// The list is the popup's content, so it is made here rather than in the layout.
		questionListView = new ListView(context);
		questionListView.setDivider(null);
		((TextView) findView("title_bar_title")).setText(MR.getStringByName(context, "gsd_password_security"));
		findView("backbtn").setOnClickListener(new BackClickListener(this));
		findView("btn_submit").setOnClickListener(new SecuritySubmitClickListener(this));
		questionLayout.setOnClickListener(new SecurityArrowClickListener(this));
		// The list is not in the layout, so its listener is set here on the ListView that was just
		// made.
		questionListView.setOnItemClickListener(new SecurityQuestionClickListener(this));
		return rootView;
	}
}
