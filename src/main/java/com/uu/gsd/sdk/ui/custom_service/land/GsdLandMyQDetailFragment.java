/*
 * Shows one customer-service question in detail and lets the user rate how it was handled.
 * onCreateView binds the fixed views and, when the bug id argument is present, starts loadDetail,
 * which hands the request to MyDetailLoadListener. showDetail takes a detail JSON object, parses
 * it into a QuestionDetail, fills the common fields and screenshots, inflates one of four ViewStub
 * blocks chosen by question type, and feeds the status step view. The evaluation area stays hidden
 * until showDetail finds the question either already rated or at status 3. Rating goes through the
 * satisfied and not-satisfied listeners, EvaluateDialog and submitEvaluation.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.data.QuestionDetail;
import com.uu.gsd.sdk.ui.custom_service.MyQuestionDetailFragment;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.PhotoPreviewDialog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsdLandMyQDetailFragment extends BaseFragment implements View.OnClickListener
{
    private final static String TAG = MyQuestionDetailFragment.class.getSimpleName();
    String bugId;
    TextView bugIdText;
    TextView telText;
    TextView descText;
    TextView replyText;
    /**
     * Kept in a fixed order: index 0 is the first screenshot slot, and showDetail puts image i
     * into view i.
     */
    private GsdNetworkImageView screenShot1, screenShot2, screenShot3;
    List<GsdNetworkImageView> screenShotViews;
    TextView downloadChannelText;
    TextView phoneBrandText;
    TextView chargeWayText;
    TextView chargeMobileText;
    TextView orderText;
    private View backButton;
    GsdLandStepView stepView;
    TextView moneyText;
    TextView chargeTimeText;
    View chargeMobileLayout;
    View orderLayout;
    TextView serverText;
    TextView roleText;
    /**
     * Subtitles for the four steps, in the order created, accepted, handled, resolved.
     */
    List<String> formattedDescriptions;
    /**
     * Stays -1 when the list position argument is missing.
     */
    int listPosition = -1;
    /**
     * Stays null when the bug id argument is empty, so showDetail then leaves the step view
     * untouched.
     */
    String[] statusNames;
    /**
     * Checked by showDetail after the steps are set, to decide whether to animate them.
     */
    boolean pendingStepAnimation;

    private View includeRootView;
    private View satisfiedLayout;
    private View satisfiedButton;
    private View notSatisfiedButton;
    private View thankEvaluateView;
    ViewStub onlineGameStub;
    ViewStub onlineChargeStub;
    ViewStub casualChargeStub;
    ViewStub casualGameStub;

    /**
     * A non-null inflated view means its stub was already inflated, so showDetail does not inflate
     * it again.
     */
    View onlineChargeView;
    View onlineGameView;

    View casualChargeView;
    View casualGameView;


    /**
     * 创建新的GsdLandMyQDetailFragment
     *
     * @param bugId        问题单ID
     * @param listPosition 当前ListView选中条目位置
     * @return GsdLandMyQDetailFragment 实例
     */
    public static GsdLandMyQDetailFragment newInstance(String bugId, int listPosition)
    {
        // These keys are read back in onCreateView, the list position with a default of -1.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_params_bug_id", bugId);
        bundle.putInt("bundle_params_list_pos", listPosition);
        GsdLandMyQDetailFragment myQuestionDetailFragment = new GsdLandMyQDetailFragment();
        myQuestionDetailFragment.setArguments(bundle);
        return myQuestionDetailFragment;
    }

    /**
     * Shows progress, then sends the rating for this fragment's bugId with the given type and
     * three grade strings. EvaluationSubmitListener receives the fragment, the context and the
     * dialog the rating came from.
     */
    static void submitEvaluation(GsdLandMyQDetailFragment fragment, int type, Dialog dialog, String satisfaction, String service, String efficiency)
    {
        fragment.showProgress();
        CustomerServiceClient.getInstance(fragment.context)
                .submitRating(fragment.context, fragment.bugId, type, satisfaction, service, efficiency,
                        new EvaluationSubmitListener(fragment, fragment.context, dialog));
    }

    static void showDetail(GsdLandMyQDetailFragment fragment, JSONObject object)
    {
        // A null object leaves every view as it was, including the hidden evaluation area.
        if (object != null)
        {
            QuestionDetail detail = new QuestionDetail();
            detail.parse(object);
            // A question already rated (evaluated equals "1") shows the thank-you text. An unrated
            // one at status 3 shows the satisfied and not-satisfied buttons. Any other case leaves
            // the include area hidden, as onCreateView set it.
            if (!TextUtils.isEmpty(detail.evaluated) && "1".equals(detail.evaluated))
            {
                fragment.updateEvaluationState(true);
            } else if (detail.status == 3)
            {
                fragment.updateEvaluationState(false);
            }
            fragment.bugIdText.setText(detail.bugId);
            fragment.telText.setText(TextUtils.isEmpty(detail.tel) ? "" : detail.tel);
            fragment.descText.setText(TextUtils.isEmpty(detail.description) ? "" : detail.description);
            // An empty reply shows the localized waiting-for-reply string instead of a blank.
            fragment.replyText.setText(TextUtils.isEmpty(detail.reply)
                    ? MR.getStringByName(fragment.context, "gsd_wait_for_reply") : detail.reply);
            JSONArray images = detail.images;
            // Image i goes to the i-th view in screenShotViews, so two images fill the first two
            // slots and the third keeps its layout visibility. The URL is also stored as the
            // view's tag, which onClick reads to open the preview.
            if (images != null && images.length() > 0)
            {
                for (int i = 0; i < images.length(); i++)
                {
                    String url = (String) images.opt(i);
                    GsdNetworkImageView screenShotView = fragment.screenShotViews.get(i);
                    screenShotView.setVisibility(View.VISIBLE);
                    screenShotView.setTag(url);
                    screenShotView.setTopicListImageUrl(url);
                }
            }
            // the question type decides which info block is inflated and filled
            switch (detail.questionType)
            {
                // Each case inflates its ViewStub only on the first detail load. The inflated view
                // is kept in a field because a ViewStub can be inflated just once; later reloads
                // reuse the view and only rebind and refill the fields.
                case 6:
                    if (fragment.casualGameView == null)
                    {
                        fragment.casualGameStub = (ViewStub) fragment.rootView.findViewById(MR.getIdByIdName(fragment.context,
                                "gsd_casual_game_vb"));
                        fragment.casualGameView = fragment.casualGameStub.inflate();
                    }
                    // The bind step must follow inflation, because it looks the text views up
                    // under rootView and they exist only once the block is inflated.
                    fragment.bindCasualViews();
                    fragment.downloadChannelText.setText(TextUtils.isEmpty(detail.downloadChannel) ? "" : detail.downloadChannel);
                    fragment.phoneBrandText.setText(TextUtils.isEmpty(detail.phoneBrand) ? "" : detail.phoneBrand);
                    break;
                case 9:
                {
                    if (fragment.casualChargeView == null)
                    {
                        fragment.casualChargeStub = (ViewStub) fragment.rootView.findViewById(MR.getIdByIdName(fragment.context,
                                "gsd_casual_charge_vb"));
                        fragment.casualChargeView = fragment.casualChargeStub.inflate();
                    }
                    fragment.bindCasualViews();
                    fragment.chargeTimeText.setText(TextUtils.isEmpty(detail.chargeTime) ? "" : detail.chargeTime);
                    fragment.moneyText.setText(TextUtils.isEmpty(detail.money) ? "" : detail.money);
                    String chargeWay = QuestionDetail.getChargeWayName(fragment.context, detail.chargeWay);
                    fragment.chargeWayText.setText(TextUtils.isEmpty(chargeWay) ? "" : chargeWay);
                    // Order id and charge mobile share one slot. Each non-empty value shows its
                    // own row and hides the other. When both are set the mobile row wins because
                    // it is checked last; with neither set, both rows keep their layout
                    // visibility.
                    if (!TextUtils.isEmpty(detail.orderId))
                    {
                        fragment.orderText.setText(detail.orderId);
                        fragment.orderLayout.setVisibility(View.VISIBLE);
                        fragment.chargeMobileLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(detail.chargeMobile))
                    {
                        fragment.chargeMobileText.setText(detail.chargeMobile);
                        fragment.chargeMobileLayout.setVisibility(View.VISIBLE);
                        fragment.orderLayout.setVisibility(View.GONE);
                    }
                    break;
                }
                case 10:
                    if (fragment.onlineChargeView == null)
                    {
                        fragment.onlineChargeStub = (ViewStub) fragment.rootView.findViewById(MR.getIdByIdName(fragment.context,
                                "gsd_online_charge_vb"));
                        fragment.onlineChargeView = fragment.onlineChargeStub.inflate();
                    }
                    // Looks up the server, role, charge time and money views now that the online
                    // block exists.
                    fragment.bindOnlineViews();
                    fragment.serverText.setText(TextUtils.isEmpty(detail.serverName) ? "" : detail.serverName);
                    fragment.roleText.setText(TextUtils.isEmpty(detail.roleName) ? "" : detail.roleName);
                    fragment.chargeTimeText.setText(TextUtils.isEmpty(detail.chargeTime) ? "" : detail.chargeTime);
                    fragment.moneyText.setText(TextUtils.isEmpty(detail.money) ? "" : detail.money);
                    break;
                case 12:
                    if (fragment.onlineGameView == null)
                    {
                        fragment.onlineGameStub = (ViewStub) fragment.rootView.findViewById(MR.getIdByIdName(fragment.context,
                                "gsd_online_game_vb"));
                        fragment.onlineGameView = fragment.onlineGameStub.inflate();
                    }
                    fragment.bindOnlineViews();
                    fragment.serverText.setText(TextUtils.isEmpty(detail.serverName) ? "" : detail.serverName);
                    fragment.roleText.setText(TextUtils.isEmpty(detail.roleName) ? "" : detail.roleName);
                    // For this type the charge time view shows the occurrence time rather than a
                    // charge time.
                    fragment.chargeTimeText.setText(TextUtils.isEmpty(detail.occurTime) ? "" : detail.occurTime);
                    break;
                // Other question types inflate no block, so only the common fields are filled.
                default:
                    break;
            }
            // formatTwoLines turns each time into two lines and yields null when that time is
            // empty, so a step not yet reached gets a null subtitle.
            fragment.formattedDescriptions = Arrays.asList(new String[]{formatTwoLines(detail.createTime),
                    formatTwoLines(detail.acceptTime), formatTwoLines(detail.handleTime), formatTwoLines(detail.resolveTime)});
            if (fragment.statusNames != null && fragment.statusNames.length > 0)
            {
                // Status is 1-based while the step position is 0-based: status 3 marks position 2
                // as the completing step.
                fragment.stepView.setCompletingPosition(detail.status - 1)
                        .setSubtitles(fragment.formattedDescriptions)
                        .setSteps(fragment.statusNames);
                if (fragment.pendingStepAnimation)
                {
                    fragment.stepView.playAnimation();
                }
            }
        }
    }

    /**
     * Switches the evaluation area to the thank-you state after a rating.
     */
    static void updateEvaluation(GsdLandMyQDetailFragment fragment, boolean assessState)
    {
        fragment.updateEvaluationState(true);
    }

    /**
     * Opens the rating dialog for a not-satisfied answer; its choices come back through
     * EvaluationDialogClickListener, which holds this fragment.
     */
    static void showNotSatisfiedDialog(GsdLandMyQDetailFragment fragment)
    {
        EvaluateDialog dialog = new EvaluateDialog(fragment.context);
        dialog.setEvaluationListener(new EvaluationDialogClickListener(fragment));
        dialog.show();
    }

    /**
     * Marks the step animation as pending, so the next showDetail plays it after setting the
     * steps.
     */
    static boolean setPendingStepAnimation(GsdLandMyQDetailFragment fragment, boolean pending)
    {
        fragment.pendingStepAnimation = true;
        return true;
    }

    /**
     * Fetches the detail again for the same bugId, with progress shown.
     */
    static void reloadDetail(GsdLandMyQDetailFragment fragment, boolean isShowProgress)
    {
        fragment.loadDetail(true);
    }

    @Override
    public void onClick(View v)
    {
        // Only screenshot views are handled. A view without a URL tag, such as a slot that got no
        // image, opens no preview.
        if (v instanceof GsdNetworkImageView)
        {
            String url = (String) v.getTag();
            if (!TextUtils.isEmpty(url))
            {
                PhotoPreviewDialog dialog = new PhotoPreviewDialog(context, url);
                dialog.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView is kept in the field because showDetail looks the ViewStubs up inside it.
        rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_custom_land_question_detail_fragment"), container, false);
        backButton = findViewByName("backbtn");
        ((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(context, "gsd_hot_question_detail"));
        stepView = (GsdLandStepView) rootView.findViewById(MR.getIdByIdName(context, "step_view"));

        bugIdText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_bug_id"));
        telText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_tel"));
        descText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_desc"));
        replyText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_reply"));
        screenShot1 = (GsdNetworkImageView) rootView.findViewById(MR.getIdByIdName(context, "gsd_screen_shoot1"));
        screenShot2 = (GsdNetworkImageView) rootView.findViewById(MR.getIdByIdName(context, "gsd_screen_shoot2"));
        screenShot3 = (GsdNetworkImageView) rootView.findViewById(MR.getIdByIdName(context, "gsd_screen_shoot3"));
        screenShotViews = Arrays.asList(screenShot1, screenShot2, screenShot3);

        // The evaluation include and its button row start hidden. showDetail reveals them once the
        // question's rating state is known.
        includeRootView = rootView.findViewById(MR.getIdByIdName(context, "gsd_include_root"));
        includeRootView.setVisibility(View.GONE);
        satisfiedLayout = rootView.findViewById(MR.getIdByIdName(context, "gsd_ll_satisfied"));
        satisfiedLayout.setVisibility(View.GONE);
        satisfiedButton = rootView.findViewById(MR.getIdByIdName(context, "gsd_my_question_satisfied"));
        notSatisfiedButton = rootView.findViewById(MR.getIdByIdName(context, "gsd_my_question_not_satisfied"));
        thankEvaluateView = rootView.findViewById(MR.getIdByIdName(context, "gsd_tv_thank_evaluate"));

        bugId = getArguments().getString("bundle_params_bug_id");

        // With no bug id, only an error is logged: nothing is loaded and statusNames stays null,
        // but the click listeners below are still attached.
        if (TextUtils.isEmpty(bugId))
        {
            LogUtil.e(TAG, " - this page's unique key is null,plz confirm intent data");
        } else
        {
            listPosition = getArguments().getInt("bundle_params_list_pos", -1);
            statusNames = getResources().getStringArray(MR.getIdByArrayName(context, "gsd_custom_status"));
            loadDetail(true);
        }

        backButton.setOnClickListener(new MyDetailBackClickListener(this));
        satisfiedButton.setOnClickListener(new MyDetailEvaluateClickListener(this));
        notSatisfiedButton.setOnClickListener(new MyDetailNotSatisfiedClickListener(this));
        for (GsdNetworkImageView screenShotView : screenShotViews)
        {
            screenShotView.setOnClickListener(this);
        }
        return rootView;
    }

    /**
     * true shows only the thank-you text and false only the rating buttons; the outer include is
     * made visible in both cases.
     */
    private void updateEvaluationState(boolean assessState)
    {
        includeRootView.setVisibility(View.VISIBLE);
        if (assessState)
        {
            satisfiedLayout.setVisibility(View.GONE);
            thankEvaluateView.setVisibility(View.VISIBLE);
        } else
        {
            satisfiedLayout.setVisibility(View.VISIBLE);
            thankEvaluateView.setVisibility(View.GONE);
        }
    }

    /**
     * Splits on single spaces and, only when exactly two parts result, joins them with a newline,
     * so "a b" becomes "a\nb". Empty input gives null, while any other shape, such as "a b c" or
     * "ab", gives an empty string.
     */
    private static String formatTwoLines(String str)
    {
        if (TextUtils.isEmpty(str))
            return null;
        StringBuilder stringBuilder = new StringBuilder();
        String[] parts = str.split(" ");
        if (parts.length == 2)
        {
            stringBuilder.append(parts[0]);
            stringBuilder.append("\n");
            stringBuilder.append(parts[1]);
        }
        return stringBuilder.toString();
    }

    /**
     * The client gets this fragment, the bugId and a MyDetailLoadListener bound to this fragment;
     * progress is shown first only when asked.
     */
    private void loadDetail(boolean isShowProgress)
    {
        if (isShowProgress)
            showProgress();
        CustomerServiceClient.getInstance(context).getQuestionDetail(this,
                bugId,
                new MyDetailLoadListener(this, context));
    }

    /**
     * Runs on every load, because these field names also serve the casual blocks and must point at
     * views in the online block that is currently inflated.
     */
    final void bindOnlineViews()
    {
        serverText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_server"));
        roleText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_role"));
        chargeTimeText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_charge_time"));
        moneyText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_money"));
    }

    /**
     * Binds every casual-block field, both the game and the charge ones, whichever of the two
     * casual stubs was inflated.
     */
    final void bindCasualViews()
    {
        chargeTimeText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_charge_time"));
        moneyText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_money"));

        downloadChannelText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_download_channel"));
        phoneBrandText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_phone_brand"));

        chargeWayText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_charge_way"));
        chargeMobileText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_charge_mobile"));
        orderText = (TextView) rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_order"));

        chargeMobileLayout = rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_charge_mobile_ll"));
        orderLayout = rootView.findViewById(MR.getIdByIdName(context, "gsd_detail_order_ll"));
    }
}
