/*
 * Shows a horizontal row of steps. A GsdLandStepViewIndicator draws the circles and lines, and
 * this layout places a title and an optional subtitle under each circle. Callers set the steps,
 * subtitles and completing position. setSteps hands the step count to the indicator, which lays
 * itself out and, after a size change, records each circle's centre and calls refresh through the
 * draw listener. refresh centres each title on its circle and colours steps up to and including
 * the completing one as active.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.custom_service.StepViewIndicator;
import com.uu.gsd.sdk.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * refresh is the draw-listener callback the indicator invokes once its circle positions are known.
 */
public class GsdLandStepView extends LinearLayout implements StepViewIndicator.OnStepDrawListener {

    private Context context;
    private GsdLandStepViewIndicator indicator;
    /**
     * Subtitle strings by step index. The list may be shorter than steps, and a step with no
     * subtitle keeps whatever text its view already had.
     */
    private List subtitles;
    private int completingPosition;
    private String[] steps;

    private RelativeLayout textContainer;
    /**
     * Filled with exactly four views in initViews, so refresh can label at most four steps.
     */
    private List titleViews;
    private List subtitleViews;
    private int inactiveColor;
    private int activeColor;

    public GsdLandStepView(Context context) {
        this(context, null);
    }

    public GsdLandStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GsdLandStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout to this LinearLayout, so the
        // returned view is this view.
        View view = inflater.inflate(MR.getIdByLayoutName(context, "gsd_custom_land_horizontal_stepview"), this);

        indicator = (GsdLandStepViewIndicator) view.findViewById(MR.getIdByIdName(context, "steps_indicator"));
        indicator.setOnDrawListener(this);

        textContainer = (RelativeLayout) view.findViewById(MR.getIdByIdName(context, "rl_text_container"));

        inactiveColor = MR.getColorByName(context,"gsd_custom_land_color_main_light");
        activeColor = MR.getColorByName(context,"gsd_custom_color_title");


        titleViews = new ArrayList();
        subtitleViews = new ArrayList();
        // All label views are created and added here. refresh only sets their text, colour and x,
        // and never adds or removes views.
        for (int i = 0; i < 4; i++) {
            TextView titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            titleView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView subView = new TextView(context);
            subView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            RelativeLayout.LayoutParams subLP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The subtitle sits below a 16sp title plus 14px. For example, if spToPx(16) gives 48,
            // the margin is 62px. The height fits two 10sp lines plus 10px: with spToPx(10) at 30,
            // that is 30*2+10 = 70px.
            subLP.topMargin = DensityUtil.spToPx(16) + 14;
            subLP.height = (DensityUtil.spToPx(10) << 1) + 10;
            subView.setLayoutParams(subLP);

            titleViews.add(titleView);
            subtitleViews.add(subView);

            textContainer.addView(titleView);
            textContainer.addView(subView);
        }
    }

    /**
     * Stores the position and forwards it to the indicator. Neither one redraws here, so the
     * change shows on the next refresh and draw, for example through playAnimation.
     */
    public final GsdLandStepView setCompletingPosition(int completingPosition) {
        this.completingPosition = completingPosition;

        indicator.setCompletingPosition(completingPosition);

        return this;
    }

    /**
     * Stored without a refresh. It must be non-null before refresh runs with steps and positions
     * set, because refresh reads its size.
     */
    public final GsdLandStepView setSubtitles(List labels) {
        this.subtitles = labels;

        return this;
    }

    /**
     * The array must be non-null. The indicator requests a layout to fit the new step count.
     */
    public final GsdLandStepView setSteps(String[] steps) {
        this.steps = steps;
        indicator.setStepNum(this.steps.length);
        return this;
    }

    /**
     * Shows a step change at once (the indicator draws the new step and the labels take its
     * colours), fading the view in from half transparent.
     */
    public final void playAnimation() {
        refresh();
        indicator.invalidate();
        AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1f);
        fadeIn.setDuration(500);
        startAnimation(fadeIn);
    }

    @Override
    public final void refresh() {
        if (textContainer != null) {
            List positions = indicator.getPositions();

            if (steps != null && positions != null && positions.size() > 0) {
                for (int i = 0; i < steps.length; i++) {
                    TextView titleView = (TextView) titleViews.get(i);

                    titleView.setText(steps[i]);
                    // An UNSPECIFIED spec measures the text at its natural width, which the
                    // centring below needs.
                    int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    titleView.measure(widthSpec, widthSpec);
                    int width = titleView.getMeasuredWidth();

                    // Centres the title on its circle. For example, centre 150 and width 60 give x
                    // = 120. width/2 is integer division, so a width of 61 also subtracts 30.
                    float x = ((Float) positions.get(i)) - width / 2;
                    titleView.setX(x);

                    // With completingPosition 1, steps 0 and 1 take the active colour and later
                    // steps the inactive one.
                    if (i <= completingPosition)
                        titleView.setTextColor(activeColor);
                    else
                        titleView.setTextColor(inactiveColor);

                    if (subtitles.size() == 0 || i >= subtitles.size())
                        continue;

                    TextView subView = (TextView) subtitleViews.get(i);
                    subView.setText((CharSequence) subtitles.get(i));
                    if (i <= completingPosition)
                        subView.setTextColor(activeColor);
                    else
                        subView.setTextColor(inactiveColor);
                    // The subtitle takes the title's x, so both share a left edge rather than each
                    // being centred on its own width.
                    subView.setX(x);
                }
            }
        }
    }
}
