/*
 * Binds TaskInfo rows: an icon picked by task type, a detail line, a "+points" label, and a status
 * button whose look depends on status. Each bound button gets a TaskClickListener that forwards
 * the click to the listener set through setItemClickListener, so set that listener before rows can
 * be tapped.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.TaskInfo;
import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;

public final class TaskAdapter extends ActionReporter {

    /**
     * Package-visible so TaskClickListener can call it; it receives only the row position.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public TaskAdapter(Context context, int layoutId, GsdNeedRefreshListener refreshListener) {
        super(context, layoutId);
    }

    public final void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public final void bindView(ViewHolder holder, Object data, int position) {

        TaskInfo task = (TaskInfo) data;
        TextView tvDetail = (TextView) holder.getView(MR.getIdByIdName(context, "gsd_tv_detail"));
        TextView tvPointNum = (TextView) holder.getView(MR.getIdByIdName(context, "gsd_tv_point_num"));
        TextView btnStatus = (TextView) holder.getView(MR.getIdByIdName(context, "gsd_btn_status"));
        ImageView imgStatus = (ImageView) holder.getView(MR.getIdByIdName(context, "gsd_img_status"));

        if (task != null) {
            // Enabled state and white text are reset on every bind because status 1 below changes
            // both, and the cell may be recycled.
            btnStatus.setEnabled(true);
            btnStatus.setTextColor(MR.getColorByName(context, "gsd_white_color"));

            // An unmatched type leaves a recycled cell's previous icon; a null type throws.
            if (task.type.equals(TaskInfo.TYPE_SIGN)) {
                imgStatus.setImageResource(MR.getIdByDrawableName(context, "gsd_home_sign_icon"));

            } else if (task.type.equals(TaskInfo.TYPE_REPLY)) {
                imgStatus.setImageResource(MR.getIdByDrawableName(context, "gsd_home_reply_icon"));

            } else if (task.type.equals(TaskInfo.TYPE_BROWSE)) {
                imgStatus.setImageResource(MR.getIdByDrawableName(context, "gsd_home_browse_icon"));

            } else if (task.type.equals(TaskInfo.TYPE_POST)) {
                imgStatus.setImageResource(MR.getIdByDrawableName(context, "gsd_home_post_icon"));
            }

            // Status 1 shows a disabled "finished" label with no background. Status 2 shows the
            // task's own buttonText on a blue button. Any other value, including 0, shows the
            // green "can receive" button marked selected.
            switch (task.status) {
                default:
                    btnStatus.setSelected(true);
                    btnStatus.setText(MR.getStringByName(context, "gsd_can_receive"));
                    btnStatus.setBackgroundDrawable(MR.getDrawableByName(context, "gsd_comm_green_btn_selector"));
                    break;
                case 1:
                    btnStatus.setEnabled(false);
                    btnStatus.setClickable(false);
                    btnStatus.setBackgroundDrawable(null);
                    btnStatus.setText(MR.getStringByName(context, "gsd_already_finish"));
                    btnStatus.setTextColor(MR.getColorByName(context, "gsd_new_c4"));
                    break;
                case 2:
                    btnStatus.setText(task.buttonText);
                    btnStatus.setBackgroundDrawable(MR.getDrawableByName(context, "gsd_comm_blue_btn_selector"));
                    break;
            }
            tvDetail.setText(task.detail);
            // For example, points of 5 show as "+5".
            tvPointNum.setText("+" + String.valueOf(task.points));

            btnStatus.setOnClickListener(new TaskClickListener(this, position));
        }

    }

}
