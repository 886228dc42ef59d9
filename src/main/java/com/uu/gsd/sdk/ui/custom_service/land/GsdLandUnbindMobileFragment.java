/*
 * Handles a bound mobile number: it shows the number, sends and checks a verification code, and
 * offers a sign-in name change. onCreateView reads phoneNum from the arguments, shows it in two
 * text views, creates a 60-second countdown timer and passes this fragment to its click listeners.
 * The static helpers switch the ViewFlipper page, send or check a code for phoneNum through
 * MemberCardClient, or submit a new account name through CustomerServiceClient. Each request shows
 * loading and passes a callback.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.AccountClient;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.client.MemberCardClient;
import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;
import com.uu.gsd.sdk.utils.ToastUtil;

public class GsdLandUnbindMobileFragment extends BaseFragment {

    EditText codeEdit;

    private View changeButton;

    private TextView phoneText;

    private TextView boundPhoneText;

    private View checkOldView;

    MemberCardClient userClient;


    private View submitNameButton;



    CountDownTimer countDownTimer;

    /**
     * Not set in onCreateView, so it must be assigned before modifySignInName runs, which calls
     * equals on it.
     */
    String originalPhone;

    String phoneNum;

    EditText signInNameEdit;

    View modifySignInView;

    boolean verified;

    ViewFlipper flipper;

    GsdNeedRefreshListener refreshListener;

    /**
     * index is a child index of the flipper, in layout order.
     */
    static void showPage(GsdLandUnbindMobileFragment fragment, int index) {
        fragment.flipper.setDisplayedChild(index);
    }

    /**
     * A name equal to originalPhone opens a dialog and sends no request. The comparison is exact,
     * and a null name counts as different.
     */
    static void modifySignInName(GsdLandUnbindMobileFragment fragment, String name) {
        if (fragment.originalPhone.equals(name)) {
            new NameUnchangedDialog(fragment.context, new NameUnchangedListener(fragment)).show();
        } else {
            fragment.showLoading();
            CustomerServiceClient.getInstance(fragment.context).updateAccountName(fragment, name, new ModifySignInNameCallback(fragment, fragment.context));
        }
    }

    /**
     * Sends to phoneNum, the number taken from the fragment arguments.
     */
    static void sendCode(GsdLandUnbindMobileFragment fragment) {
        fragment.showLoading();
        fragment.userClient.sendVerifyCode(fragment, fragment.phoneNum, true, new SendCodeCallback(fragment, fragment.context));
    }

    static void checkCode(GsdLandUnbindMobileFragment fragment) {
        // The text is not trimmed, so a code of only spaces counts as entered and is sent.
        String code = fragment.codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.ToastShort(fragment.context, "\u8bf7\u586b\u5199\u9a8c\u8bc1\u7801");
        } else {
            fragment.showLoading();
            fragment.userClient.bindPhoneNeedBindTwo(fragment.phoneNum, code, new CheckCodeCallback(fragment, fragment.context));
        }
    }

    public final void setRefreshListener(GsdNeedRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    protected final void loadProfile() {
        showLoading();
        // Shows loading before the profile request, and passes a callback built with this
        // fragment.
        AccountClient.getInstance(context).getUserProfile(new ProfileCallback(this, context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_custom_land_frg_change_mobile"), container, false);

        flipper = (ViewFlipper)findView("vf_content");

        codeEdit = (EditText)findView("et_old_mobile_code");

        // Assigned to a field declared at the end of the class.
        sendCodeButton = (Button)findView("btn_old_mobile_send");

        checkOldView = findView("btn_check_old");

        submitNameButton = findView("gsd_btn_sumit_name");





            changeButton = findView("btn_change_mobile");

            phoneText = (TextView)findView("tv_old_mobile");

            boundPhoneText = (TextView)findView("tv_bounded_phone");

            signInNameEdit = (EditText)findView("sign_in_name");

            modifySignInView = findView("btn_modify_sign_in_name");


        // Disabled so the name is shown but cannot be edited.
        signInNameEdit.setClickable(false);
        signInNameEdit.setEnabled(false);



        TextView titleView = (TextView)findView("title_bar_title");
        titleView.setText(MR.getStringByName(context,"gsd_unbind_phone"));


            Bundle bundle = getArguments();

            // Without arguments, phoneNum stays null and both text views show empty text.
            if (bundle != null) {
                this.phoneNum = bundle.getString("phoneNum");
            }

                boundPhoneText.setText(this.phoneNum);
                phoneText.setText(this.phoneNum);





        userClient = MemberCardClient.getInstance(context);
        phoneText.setText(this.phoneNum);

        // Runs for 60000 ms and ticks every 1000 ms, which is 60 ticks. It is created here but not
        // started.
        this.countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);

        findView("backbtn").setOnClickListener(new UnbindMobileBackClickListener(this));

        changeButton.setOnClickListener(new ChangeMobileListener(this));

        sendCodeButton.setOnClickListener(new SendCodeListener(this));

        checkOldView.setOnClickListener(new CheckOldListener(this));
        submitNameButton.setOnClickListener(new SubmitNameListener(this));
        modifySignInView.setOnClickListener(new ModifySignInListener(this));


        return rootView;
    }

    Button sendCodeButton;

}
