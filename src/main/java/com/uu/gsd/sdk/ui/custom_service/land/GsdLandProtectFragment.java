/*
 * Shows the account's password-security question, or lets the user pick a question and set it.
 * initData reads an existing question from the "001" argument. When one is present, the
 * has-security layout shows the account name, that question and a masked answer; when none is
 * present, the set-security layout is shown and the question list is requested through
 * getMbQuestion. The list lives in the questions field, is filled by parseQuestions and is shown
 * through SecurityQuestionAdapter in a ListView that serves as the content of the popup under the
 * question row. submitSecurity checks the question, answer and password before sending them to
 * bindMb.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.adapter.GsdBaseAdapter;
import com.uu.gsd.sdk.client.MemberCardClient;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsdLandProtectFragment extends BaseFragment
{
    private TextView myQuestionText;
    TextView questionText;
    private TextView accountText;
    private TextView myAnswerText;
    private ImageView arrowImage;
    private Button submitButton;
    EditText answerEdit;
    EditText passwordEdit;
    private LinearLayout setSecurityLayout;
    private TextView titleText;
    private LinearLayout hasSecurityLayout;
    LinearLayout questionLayout;
    ListView questionListView;
    PopupWindow questionPopup;
    private boolean hasSecurity;
    String securityQuestion;
    /**
     * Created on the first parse and cleared on later ones, so one list object is reused across
     * parses.
     */
    List questions = null;


    static void parseQuestions(GsdLandProtectFragment fragment, JSONObject object)
    {
        if (fragment.questions == null)
        {
            fragment.questions = new ArrayList<>();
        } else
        {
            fragment.questions.clear();
        }
        try
        {
            // A missing "data" object or "questions" array raises an exception that the catch
            // prints, leaving questions empty. A failure part-way through keeps the items already
            // added.
            JSONArray array = object.optJSONObject("data").optJSONArray("questions");
            for (int i = 0; i < array.length(); i++)
            {
                fragment.questions.add(array.getString(i));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    static void showHasSecurity(GsdLandProtectFragment fragment, boolean hasSecurity)
    {
        // Switches to the has-security display, filled from the current securityQuestion.
        fragment.showSecurityState(true);
    }

    /**
     * Needs the views bound in onCreateView, since both branches set their visibility.
     */
    private void showSecurityState(boolean hasSecurity)
    {
        if (hasSecurity)
        {
            hasSecurityLayout.setVisibility(View.VISIBLE);
            setSecurityLayout.setVisibility(View.GONE);
            // The question text view is filled from securityQuestion, which initData reads from
            // the arguments as the existing question.
            accountText.setText(SdkConfig.getInstance().getUserInfo().account);
            myQuestionText.setText(securityQuestion);
            // The stored answer is never displayed; a fixed six-star mask stands in for it.
            myAnswerText.setText("******");
        } else
        {
            hasSecurityLayout.setVisibility(View.GONE);
            setSecurityLayout.setVisibility(View.VISIBLE);
            // Progress is shown before the question list request, whose result goes to
            // SecurityStateCallback.
            showProgress();
            MemberCardClient.getInstance(context).getMbQuestion(this, new SecurityStateCallback(this,context));
        }
    }

    static void submitSecurity(GsdLandProtectFragment fragment)
    {
        // The question comes from the questionText view rather than an edit field. All three
        // values are trimmed, so input made only of spaces counts as empty.
        String question = fragment.questionText.getText().toString().trim();
        String answer = fragment.answerEdit.getText().toString().trim();
        String password = fragment.passwordEdit.getText().toString().trim();
        // Checks run in the order question, answer, password, and only the first empty one is
        // reported by toast.
        if (TextUtils.isEmpty(question))
        {
            ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_pwd_please_choose_question"));
        } else if (TextUtils.isEmpty(answer))
        {
            ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_pwd_please_input_answer"));
        } else if (TextUtils.isEmpty(password))
        {
            ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_pwd_please_input_pwd"));
        } else
        {
            fragment.showProgress();
            // SetSecurityCallback also receives the submitted question.
            MemberCardClient.getInstance(fragment.context).bindMb(fragment, question, answer, password,
                    new SetSecurityCallback(fragment, fragment.context, question));
        }
    }

    static void showQuestionPopup(GsdLandProtectFragment fragment)
    {
        // Built only once: its width is questionLayout's width at the first showing, its height is
        // 185 dp, and it is focusable. Later calls reuse it at that size.
        if (fragment.questionPopup == null)
        {
            fragment.questionPopup = new PopupWindow(fragment.questionListView, fragment.questionLayout.getWidth(),
                    DensityUtil.dip2px(fragment.context, 185.0F), true);
            // A background drawable lets the focusable popup be dismissed by a touch outside it.
            fragment.questionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        fragment.questionPopup.showAsDropDown(fragment.questionLayout);
    }

    static void bindQuestionAdapter(GsdLandProtectFragment fragment)
    {
        // A new adapter over the current questions list replaces any earlier one.
        fragment.questionListView.setAdapter(new SecurityQuestionAdapter(fragment.context, fragment.questions));
    }


    @Override
    protected final void initData()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            securityQuestion = bundle.getString("001");
        }
        // An empty or missing question means no security is set yet.
        hasSecurity = !TextUtils.isEmpty(securityQuestion);
        showSecurityState(hasSecurity);
    }


    public static final class SecurityQuestionAdapter extends GsdBaseAdapter
    {
        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            // Items are cast to String, the type parseQuestions stores.
            String item = (String) getItem(position);
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder kept in their tag, so the view lookup runs only
            // when a row is first inflated.
            if (convertView == null)
            {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(MR.getIdByLayoutName(context, "gsd_item_pwd_security_question"), null);
                viewHolder.questionText = (TextView) MR.getViewByIdName(context, convertView, "tv_item_question");
                convertView.setTag(viewHolder);
            } else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Numbered from 1: position 0 with item "q" reads "1. q".
            viewHolder.questionText.setText((position + 1) + ". " + item);
            return convertView;
        }

        public SecurityQuestionAdapter(Context context, List datas)
        {
            super(context, datas);
        }
    }

    static final class ViewHolder
    {
        public TextView questionText;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_custom_land_frg_pwd_security"), container, false);

        arrowImage = (ImageView) findViewByName("iv_arrow_down");
        questionText = (TextView) findViewByName("tv_question");
        answerEdit = (EditText) findViewByName("et_answer");
        passwordEdit = (EditText) findViewByName("et_pwd");
        titleText = (TextView) findViewByName("title_bar_title");
        myQuestionText = (TextView) findViewByName("tv_my_question");
        accountText = (TextView) findViewByName("tv_account");
        myAnswerText = (TextView) findViewByName("tv_my_answer");
        submitButton = (Button) findViewByName("btn_submit");
        setSecurityLayout = (LinearLayout) findViewByName("ll_set_security");
        hasSecurityLayout = (LinearLayout) findViewByName("ll_has_security");
        questionLayout = (LinearLayout) findViewByName("ll_security_question");

        // Built in code rather than taken from the layout, because it becomes the popup's content
        // in showQuestionPopup.
        questionListView = new ListView(context);
        questionListView.setDivider(null);
        titleText.setText(MR.getStringByName(context, "gsd_password_security"));


        findViewByName("backbtn").setOnClickListener(new ProtectBackClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        arrowImage.setOnClickListener(new QuestionArrowClickListener(this));
        questionListView.setOnItemClickListener(new QuestionItemClickListener(this));
        return rootView;
    }
}
