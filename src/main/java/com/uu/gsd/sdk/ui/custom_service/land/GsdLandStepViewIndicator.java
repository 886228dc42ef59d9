/*
 * Draws a row of step circles joined by line segments, and exposes the circle centres so a parent
 * can place labels. The width comes from the step count, circle diameter and gap, and the height
 * is 40dp unless the parent allows less. onSizeChanged computes the vertical centre, the line band
 * and every circle's x, then calls the draw listener's refresh. onDraw paints segments and circles
 * against completingPosition: those before it are active, the circle at it is current and the rest
 * are pending.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.ui.custom_service.StepViewIndicator;
import com.uu.gsd.sdk.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GsdLandStepViewIndicator  extends View {

    private Context context;
    // hight of line chart
    private float lineWidth;

    // default size
    private int   defaultHeight;

    // the swith center point(vertical)
    private float centerY;

    // top of line chart gian
    private float lineTop;

    // bottom of line chart gain
    private float lineBottom;

    // paint for uncompleting part
    private Paint inactivePaint;

    // paint for completing part
    private Paint activePaint;

    // the switch  position x
    private List positions;

    // the current compelete position
    private int completingPosition;

    /**
     * 11dp, so the diameter is 22dp. At a density of 3 that is 33px, giving the 66px diameter used
     * in the landscape example.
     */
    private float   circleRadius;
    private Drawable currentDrawable;
    private Drawable completedDrawable;

    //color
    private int activeColor;
    private int inactiveColor;
    private Drawable pendingDrawable;
    /**
     * Width from the last width spec that was not UNSPECIFIED. onSizeChanged centres the circles
     * within this width.
     */
    private int   measuredWidth;

    //draw liestener
    private StepViewIndicator.OnStepDrawListener drawListener;

    //gap of every pos
    private float stepGap;
    /**
     * Stays 0 until setStepNum, so nothing is laid out or drawn before that.
     */
    private int stepNum = 0;

    public GsdLandStepViewIndicator(Context context) {
        this(context, null);
    }

    public GsdLandStepViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GsdLandStepViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 40dp, the preferred height and the base for the line thickness.
        defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        stepGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 63,
                getResources().getDisplayMetrics());


        this.context = context;
        inactiveColor = MR.getColorByName(context,"gsd_custom_land_color_main_light");
        activeColor = MR.getColorByName(context,"gsd_custom_color_title");
        positions = new ArrayList();

        inactivePaint = new Paint();
        inactivePaint.setAntiAlias(true);
        inactivePaint.setColor(inactiveColor);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setStrokeWidth(2);


        activePaint = new Paint();
        activePaint.setAntiAlias(true);
        activePaint.setColor(activeColor);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setStrokeWidth(2);

        lineWidth = defaultHeight * 0.05f;
        circleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11,
                getResources().getDisplayMetrics());

        if (SdkConfig.getInstance().isLandscape()) {
            // Landscape spreads four circles over the page's width less 100dp, with three gaps.
            // For example, 1920 - 300 - 4*66 = 1356, so gap = 452px.
            this.stepGap  = (SdkConfig.getInstance().getContentWidth() - DensityUtil.dipToPx(context, 100) - (int)(circleRadius * 2 * 4))/3;
        } else {
            // Portrait uses a fixed 63dp gap.
            this.stepGap  = DensityUtil.dipToPx(context, 63);
        }
        this.completedDrawable = MR.getDrawableByName(context, "gsd_custom_land_question_process_circle_normal");
        // The completed and current drawables load the same resource, so the current step looks
        // like a completed one.
        this.currentDrawable = MR.getDrawableByName(context, "gsd_custom_land_question_process_circle_normal");
        this.pendingDrawable = MR.getDrawableByName(context, "gsd_custom_land_question_process_circle_gray");
    }

    /**
     * Returns the live list, which onSizeChanged clears and refills, so callers should read it
     * each time rather than keep it.
     */
    public final List getPositions() {
        return this.positions;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // There is one segment fewer than circles. Each runs from the right edge of circle i to
        // the left edge of circle i+1: with centres 33 and 551 and radius 33, the rect spans 66 to
        // 518.
        for (int i = 0; i < this.positions.size() -1; i++) {
            float left = (Float) this.positions.get(i);
            float right = (Float) this.positions.get(i + 1);

            // With completingPosition 2, the segments 0-1 and 1-2 are active and the rest
            // inactive.
            if (i < this.completingPosition) {
                canvas.drawRect(left + circleRadius, lineTop, right - circleRadius, lineBottom, activePaint);
            } else {
                canvas.drawRect(left + circleRadius, lineTop, right - circleRadius, lineBottom, inactivePaint);
            }
        }

        for (int i = 0; i < this.positions.size(); i++) {
            float cx = (Float) this.positions.get(i);
            Rect circleBounds = new Rect((int) (cx - circleRadius), (int) (centerY - circleRadius), (int) (cx + circleRadius), (int) (centerY + circleRadius));

            if (i < completingPosition) {
                completedDrawable.setBounds(circleBounds);
                completedDrawable.draw(canvas);
            } else if (i == completingPosition && this.positions.size() != 1) {
                currentDrawable.setBounds(circleBounds);
                currentDrawable.draw(canvas);
            } else {
                pendingDrawable.setBounds(circleBounds);
                pendingDrawable.draw(canvas);
            }
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int desiredHeight = defaultHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // An UNSPECIFIED width keeps the earlier measuredWidth, which starts at 0.
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        int heightSize = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED ? Math.min(desiredHeight, MeasureSpec
                .getSize(heightMeasureSpec)) : desiredHeight;

        setMeasuredDimension((int) (stepNum * circleRadius * 2.0f + (stepNum - 1) * stepGap), heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        centerY = getHeight() * 0.5f;
        lineTop = centerY - lineWidth/2;
        lineBottom = centerY + lineWidth/ 2;

        this.positions.clear();
        for (int i = 0; i < stepNum; i++) {
            //width left after all circles and gaps
            float wRemain = measuredWidth - stepNum * (circleRadius * 2.0f) - (stepNum - 1) * stepGap;

            //margin between position and border
            float border = wRemain / 2.0f;

            float cx = border + circleRadius + i * (circleRadius * 2.0f) + i * stepGap;

            this.positions.add(cx);
        }

        // Called after the positions are filled, so refresh sees the new centres.
        if (this.drawListener != null) {
            this.drawListener.refresh();
        }
    }

    /**
     * Does not invalidate, so the caller has to trigger a redraw.
     */
    public void setCompletingPosition(int completingPosition) {
        this.completingPosition = completingPosition;
    }

    public void setOnDrawListener(StepViewIndicator.OnStepDrawListener listener){
        this.drawListener = listener;
    }

    /**
     * requestLayout gets the new width measured. The positions are recomputed only if the view's
     * size then changes.
     */
    public void setStepNum(int stepNum){
        this.stepNum = stepNum;
        requestLayout();
    }
}
