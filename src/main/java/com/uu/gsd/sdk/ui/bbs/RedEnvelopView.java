/*
 * Runs the time-limited red envelope entry as a chain of delayed messages on timerHandler. State 1
 * reloads the info, 2 waits out the button delay, 3 ticks the countdown each second, 4 opens the
 * envelope and 5 ends the period. Each stage removes messages for the current state, stores the
 * next number in state and posts that number, so removeMessages(state) cancels whichever stage is
 * pending. uiHandler separately runs the entry button's automatic clicks, its periodic flip and
 * the barrage. Subclasses supply views by key, the loading indicator, the barrage URL and the rule
 * page.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.RedEnvelopInfo;
import com.uu.gsd.sdk.view.NetworkGifView;
import com.uu.gsd.sdk.view.RedEnvelopeCountDownTextView;
import com.uu.gsd.sdk.view.red_envelope.BarrageAnimView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class RedEnvelopView {
    
    Context context;
    
    /**
     * Set true only by stop(); from then on the timer handler drops every message.
     */
    private boolean stopped;
    
    View rootView;
    
    View preView;
    
    View countDownView;
    
    View strategyView;
    
    TextView overView;
    
    private RedEnvelopeCountDownTextView countDownText;
    
    TextView statusText;
    
    TextView timeText;
    
    /**
     * Made visible only in state 4 and hidden by the countdown, endPeriod and the constructor; its
     * click grabs the envelope.
     */
    View getButton;
    
    /**
     * Entry button. showButton() reveals it only while it is GONE, so hiding it again is what
     * allows another round of automatic clicks.
     */
    View showButton;

    NetworkGifView bannerView;

    BarrageAnimView barrageView;
    
    private RedEnvelopListener listener;
    
    RedEnvelopTimerHandler timerHandler = new RedEnvelopTimerHandler(this);
    
    /**
     * Number of the pending timer stage, equal to the what of its message; starts at 1.
     */
    int state = 1;
    
    /**
     * Set by RedEnvelopInfoListener. The stages then lower startTime and zero buttonDisplayTime,
     * so these fields drift from the response as time passes.
     */
    RedEnvelopInfo info;
    
    /**
     * Flipped only by BannerClickListener; state 4 clicks the entry automatically while it is
     * false.
     */
    boolean expanded = false;
    
    long lastBarrageTime = 0L;

    AnimatorSet animatorSet;
    /**
     * The get button's endless pulse while the envelope is open; cancelled when it closes.
     */
    AnimatorSet pulseSet = new AnimatorSet();
    RedEnvelopUiHandler uiHandler = new RedEnvelopUiHandler(this);

    /**
     * The weak reference lets a released view be collected while delayed stage messages are still
     * queued.
     */
    static final class RedEnvelopTimerHandler extends Handler {
    
        private WeakReference viewRef;
        
        RedEnvelopTimerHandler(RedEnvelopView view) {
            this.viewRef = new WeakReference(view);
        }
        
        @Override
        public final void handleMessage(Message msg) {
            int what = msg.what;
            RedEnvelopView view = (RedEnvelopView) viewRef.get();
            if (view == null || view.stopped) {
                return;
            }
            long time;
            switch (what) {
            case 1: // 重新请求红包信息
                view.loadRedEnvelopInfo();
                break;
            case 2:
                view.showInfo();
                break;
            case 3: // 显示倒计时
                // Clearing first keeps a single tick pending even if this stage is entered while
                // another is queued.
                view.timerHandler.removeMessages(view.state);
                time = view.info.startTime;
                if (time > 0) {
                    view.showButton();
                    view.getButton.setVisibility(View.GONE);
                    view.countDownView.setVisibility(View.VISIBLE);
                    view.preView.setVisibility(View.GONE);
                    view.overView.setVisibility(View.GONE);
                    // Each tick shows the value, then lowers it by one. startTime 3 shows 3, 2 and
                    // 1 a second apart, and the tick that finds 0 posts state 4 one second later.
                    view.countDownText.setCountDownTime(view.info.startTime);

                    view.info.startTime--;
                    view.state = 3;
                    view.timerHandler.sendEmptyMessageDelayed(view.state, 1000L);
                } else {
                    view.state = 4;
                    view.timerHandler.sendEmptyMessageDelayed(view.state, 1000L);
                }
                break;
            case 4: // 现在红包开始
                // With no open time left the setup is skipped. State 5 is still posted, with a
                // delay of zero or less, which Handler treats as now, so endPeriod follows at
                // once.
                if (view.info.endDuration > 0) {
                    view.showButton();
                    // 未展开时模拟点击入口按钮
                    if ((!view.expanded) && (view.info.endDuration > 0L)) {
                        // This drops clicks just queued by showButton(), so entering this stage
                        // gives one immediate click instead of the delayed pair.
                        view.uiHandler.removeMessages(RedEnvelopUiHandler.MSG_SIMULATE_CLICK);
                        view.uiHandler.sendEmptyMessage(RedEnvelopUiHandler.MSG_SIMULATE_CLICK);
                    }

                    view.getButton.setVisibility(View.VISIBLE);
                    // Both axes go 1, 0.9, 1 over each second; endPeriod, handleInfo and stop()
                    // cancel it through pulseSet.
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view.getButton, "scaleX", new float[] { 1.0F, 0.9F, 1.0F });
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view.getButton, "scaleY", new float[] { 1.0F, 0.9F, 1.0F });
                    scaleXAnimator.setRepeatCount(-1);
                    scaleYAnimator.setRepeatCount(-1);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(1000);
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.playTogether(new Animator[] { scaleXAnimator, scaleYAnimator });
                    animatorSet.start();
                    view.pulseSet = animatorSet;
                    view.countDownView.setVisibility(View.GONE);
                    view.preView.setVisibility(View.GONE);
                    view.overView.setVisibility(View.GONE);
                }
                view.timerHandler.removeMessages(view.state);
                view.state = 5;
                view.timerHandler.sendEmptyMessageDelayed(view.state,view.info.endDuration * 1000);
                break;
            case 5: // 红包结束
                view.endPeriod();
                break;
            }
        }
    }

    /**
     * findView is abstract and called from this constructor, so a subclass's own field
     * initialisers have not run yet when it answers. All stage views and both buttons start
     * hidden.
     */
    public RedEnvelopView(Context context) {
        this.context = context;
        
        stopped = false;
        findView("layout_red_envelope_parent");
        rootView = findView("layout_red_envelope");
        preView = findView("layout_re_pre");
        countDownView = findView("layout_count_down");
        preView.setVisibility(View.GONE);
        countDownView.setVisibility(View.GONE);
        strategyView = findView("iv_red_packets_strategy");
        strategyView.setOnClickListener(new StrategyClickListener(this));
        overView = (TextView) findView("tv_re_over");
        overView.setVisibility(View.GONE);
        countDownText = (RedEnvelopeCountDownTextView)findView("countdown_re");
        statusText = (TextView) findView("tv_red_envelope_status");
        timeText = (TextView) findView("tv_red_envelope_time");
        timeText.getPaint().setFakeBoldText(true);
        getButton = findView("btn_get_red_envelope");
        getButton.setVisibility(View.GONE);
        showButton = findView("btn_show_red_envelope");
        showButton.setVisibility(View.GONE);
        bannerView = (NetworkGifView)findView("iv_red_envelope_banner");
        showButton.setOnClickListener(new BannerClickListener(this));
        getButton.setOnClickListener(new GetEnvelopeClickListener(this));
        
        barrageView = (BarrageAnimView) findView("layout_barrage");
        
        animatorSet = new AnimatorSet();
    }
    
    /**
     * The reply goes to RedEnvelopInfoListener, which replaces info and calls showInfo to restart
     * the stages; a failed reply schedules nothing.
     */
    final void loadRedEnvelopInfo() {
        ForumApi.getInstance(context).getDefiniteTimeRedpack(this, new RedEnvelopInfoListener(this, context, false));
    }

    /**
     * Timer state 2, also run as soon as new info arrives: shows the info's banner and rule link,
     * then waits out the button delay (state 2 again) or starts the countdown (state 3).
     */
    final void showInfo() {
        if (SdkConfig.getInstance().isLandscape()) {
            bannerView.setGifUrl(info.bannerGifCrosswise);
        } else {
            bannerView.setGifUrl(info.bannerGifVertical);
        }
        if (TextUtils.isEmpty(info.ruleUrl)) {
            strategyView.setVisibility(View.GONE);
        } else {
            strategyView.setVisibility(View.VISIBLE);
        }
        // 处理button延迟显示，如果有延迟，则不立即显示红包信息
        if (info.buttonDisplayTime > 0) {
            timerHandler.removeMessages(state);
            state = 2;
            timerHandler.sendEmptyMessageDelayed(state, info.buttonDisplayTime * 1000);
            // Zeroing the delay makes the state 2 message take the other branch when it fires,
            // instead of waiting again.
            info.buttonDisplayTime = 0L;
        } else {
            // Without a countdown window the two times are equal, and state 3 starts after 1 s
            // from the full startTime. With one, for example startTime 90 and countDownStart 60,
            // the preview waits 30 s and the countdown then runs from 60.
            long time = 1L;
            if (info.startTime > info.countDownStart) {
                time = info.startTime - info.countDownStart;
                info.startTime = info.countDownStart;
                showButton();
                getButton.setVisibility(View.GONE);
                countDownView.setVisibility(View.GONE);
                preView.setVisibility(View.VISIBLE);
                overView.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(info.noticeStart);
                timeText.setText(info.startDatetime);
            }
            timerHandler.removeMessages(state);
            state = 3;
            timerHandler.sendEmptyMessageDelayed(state, time * 1000);
        }
    }

    /**
     * Timer state 5, also run when the result dialog closes: the open period is over.
     */
    final void endPeriod() {
        // Cleared first so that an early call from the closing dialog also cancels a pending state
        // 5.
        timerHandler.removeMessages(state);
        pulseSet.cancel();
        // With end notice time, for example 20, the entry shows noticeEnd and state 1 reloads the
        // info after 20000 ms.
        if (info.bannerDuration > 0) {
            showButton();
            getButton.setVisibility(View.GONE);
            countDownView.setVisibility(View.GONE);
            preView.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            strategyView.setVisibility(View.GONE);
            overView.setVisibility(View.VISIBLE);
            overView.setText(info.noticeEnd);
            state = 1;
            timerHandler.sendEmptyMessageDelayed(state, info.bannerDuration * 1000);
        } else {
            // Hiding the entry here lets the next showButton() reveal it and queue its automatic
            // clicks again.
            showButton.setVisibility(View.GONE);
            loadRedEnvelopInfo();
        }
    }
    
    /**
     * 开始显示入口按钮
     */
    final void showButton() {
        // Repeated calls while the entry is visible queue nothing. From expanded false, the click
        // at 1 s slides the panel by the root view's height, and the one at 2 s slides it back and
        // starts the flip.
        if (showButton.getVisibility() == View.GONE) {
            showButton.setVisibility(View.VISIBLE);
            
            uiHandler.sendEmptyMessageDelayed(RedEnvelopUiHandler.MSG_SIMULATE_CLICK, 1000L);
            uiHandler.sendEmptyMessageDelayed(RedEnvelopUiHandler.MSG_SIMULATE_CLICK, 2000L);
        }
    }

    abstract View findView(String key);

    abstract void showLoading();
    
    static final class RedEnvelopUiHandler extends Handler {
        
        static final int MSG_SCROLL_IT =  0;
        private static final int MSG_SIMULATE_CLICK = 1;
        static final int MSG_DISPALY_BARRAGE = 2;
        
        private WeakReference viewRef;
        
        RedEnvelopUiHandler(RedEnvelopView view) {
            this.viewRef = new WeakReference(view);
        }
        
        @Override
        public final void handleMessage(Message msg) {
            RedEnvelopView view = (RedEnvelopView) viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
            case MSG_SIMULATE_CLICK:
                view.showButton.performClick();
                break;
            case MSG_SCROLL_IT:
                // Reposting first repeats the flip every 10 s until BannerClickListener removes
                // MSG_SCROLL_IT on collapse.
                view.uiHandler.sendEmptyMessageDelayed(MSG_SCROLL_IT, 10000);
                ObjectAnimator animator = ObjectAnimator.ofFloat(view.showButton, "rotationY", new float[] { 0.0F, 180.0F, 0.0F });
                animator.setRepeatCount(1);
                view.animatorSet.setDuration(1500L);
                view.animatorSet.setInterpolator(new LinearInterpolator());
                view.animatorSet.play(animator);
                view.animatorSet.start();
                break;
            case MSG_DISPALY_BARRAGE:
                view.barrageView.start();
                break;
            }
        }
    }

    public interface RedEnvelopListener {
        
    }

    public final void setListener(RedEnvelopListener l) {
        listener = l;
    }
    
    /**
     * 处理红包对象信息，根据其中的时间信息，调整状态
     * @param response 红包信息
     * @return 是否显示按钮
     */
    public final boolean handleInfo(JSONObject response) {
        // Cancels the pending stage and the pulse, and hides the entry before deciding again.
        timerHandler.removeMessages(state);
        pulseSet.cancel();
        showButton.setVisibility(View.GONE);

        // A missing redpack_time_limit reads as -1: the entry stays hidden, no stage is pending
        // and false is returned. A positive value such as 30 reloads the info after 30000 ms,
        // while zero or any other negative value reloads now.
        long leftTime = response.optLong("redpack_time_limit", -1);
        if (leftTime == -1) {
            return false;
        }
        if (leftTime > 0) {
            state = 1;
            timerHandler.sendEmptyMessageDelayed(state, leftTime * 1000);
        } else {
            loadRedEnvelopInfo();
        }
        return true;
    }

    abstract void hideLoading();

    abstract String getRequestUrl();

    /**
     * A missing request_barrage reads as 0 and requests nothing; the reply goes to
     * BarrageListener.
     */
    public final void requestBarrage(JSONObject data) {
        int request = data.optInt("request_barrage");
        if (request == 1) {
            ForumApi.getInstance(context).getRedpackBarrage(getRequestUrl(), lastBarrageTime, new BarrageListener(this, context, false));
        }
    }

    /**
     * 停止红包状态的计时处理
     */
    public final void stop() {
        // Only timer messages check this flag; the UI handler keeps running after stop(), the
        // get button's pulse does not.
        stopped = true;
        pulseSet.cancel();
    }

    abstract void showRule(String url);
}
