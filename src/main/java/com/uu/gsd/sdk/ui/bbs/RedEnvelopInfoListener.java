/*
 * Turns the scheduled red envelope response into a RedEnvelopInfo whose times are second counts
 * for RedEnvelopView's timer, stores it as the view's info and calls showInfo. A failure or a
 * missing data object changes nothing.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.RedEnvelopInfo;
import com.uu.gsd.sdk.data.RedEnvelopParser;

import org.json.JSONException;
import org.json.JSONObject;

final class RedEnvelopInfoListener extends OnSimpleJsonRequestListener {
    private RedEnvelopView view;

    RedEnvelopInfoListener(RedEnvelopView view, Context context, boolean showLoading) {
        super(context, false);
        this.view = view;
    }
    

    @Override
    public final void onFail(int code, String msg) {
        // 获取数据失败时，不显示任何数据
    }

    @Override
    public final void onSuccess(JSONObject response) throws JSONException {
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            RedEnvelopInfo info = new RedEnvelopInfo();
            if (data != null) {
                info.rcaId = data.optString("rca_id");
                info.startDatetime = data.optString("start_datetime");
                info.buttonDisplayTime = data.optLong("button_display_time");

                // startTime has the button delay taken off, because showInfo first waits that
                // long. For example, start_time 100 and button_display_time 10 give 90.
                long startTime = data.optLong("start_time");
                startTime -= info.buttonDisplayTime;
                info.startTime = startTime;

                long countDownTime = data.optLong("count_down_time");
                // With count_down_time 30, countDownStart is 60, so showInfo waits 30 s and the
                // countdown then runs from 60.
                info.countDownStart = (startTime - countDownTime);
                long endTime = data.optLong("end_time");
                // endDuration is the open period measured from the adjusted start: end_time 150
                // gives 60 s between states 4 and 5.
                endTime -= startTime;

                info.endDuration = endTime;
                long bannerTime = data.optLong("banner_left_time");
                // banner_left_time 80 leaves bannerDuration 20 s of end notice; zero or less makes
                // endPeriod reload at once.
                info.bannerDuration = (bannerTime - endTime);

                info.noticeStart = data.optString("notice_start");
                data.optString("notice");
                info.noticeEnd = data.optString("notice_end");
                data.optString("game_name");
                data.optString("game_icon");
                info.bannerGifVertical = data.optString("banner_gif_img_vertical");
                info.bannerGifCrosswise = data.optString("banner_gif_img_crosswise");
                info.ruleUrl = data.optString("rule_notice_url");
                
                // 解析抢红包对象信息
                RedEnvelopParser red = new RedEnvelopParser();
                red.parse(data);
            }
            view.info = info;
            view.showInfo();
        }
    }
}
