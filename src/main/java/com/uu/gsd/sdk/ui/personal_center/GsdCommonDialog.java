/*
 * Builds a styled confirm/cancel dialog whose content is inflated from a layout resource and whose
 * views are looked up by name through MR. Either the message constructor or the Builder runs
 * initView, which sizes the window, binds the message text and attaches the click listeners. The
 * Builder then sets the message and the confirm button's text, color and listener on those
 * inflated views before showing the dialog.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;

public final class GsdCommonDialog extends Dialog
{
    private View contentView;
    private Context context;

    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;

    private String message = "";

    View.OnClickListener confirmListener;

    /**
     * Does not inflate anything, so the view fields stay null until initView runs; callers go
     * through the message constructor or the Builder.
     */
    public GsdCommonDialog(Context context)
    {
        super(context, MR.getIdByStyle(context, "Gsd_Dialog"));
        this.context = context;
    }

    public GsdCommonDialog(String message, Context context) {
        this(context);

        this.message = message;

        initView();

    }

    private void initView() {
        // set content
        contentView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_comm_dialog_layout"), null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The width is a fraction of the screen width, truncated to int: a 1080 px screen gives
        // 648 in landscape and 972 in portrait.
        int width = SdkConfig.getInstance().isLandscape() ?
                (int) (SdkConfig.getInstance().getScreenWidth() * 0.6) :
                (int) (SdkConfig.getInstance().getScreenWidth() * 0.9);
        // 获取不到屏幕宽度时使用自适应宽度
        if (width == 0)
        {
            width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        confirmButton = (Button) MR.getViewByIdName(context, contentView, "btn_confirm");
        cancelButton = (Button) MR.getViewByIdName(context, contentView, "btn_cancle");
        messageView = (TextView) MR.getViewByIdName(context, contentView, "tv_massage");

        messageView.setText(message);

        confirmButton.setOnClickListener(new DialogConfirmClickListener(this));
        //button listener
        cancelButton.setOnClickListener(new DialogCancelClickListener(this));
    }

    public static final class Builder
    {
        private GsdCommonDialog dialog;

        /**
         * Runs initView immediately so every setter below can reach the inflated views.
         */
        public Builder(Context ctx)
        {
            dialog = new GsdCommonDialog(ctx);
            dialog.initView();
        }

        public final Builder setMessage(String message)
        {
            dialog.message = message;
            dialog.messageView.setText(message);
            return this;
        }

        public final Builder setConfirmButton(String text, int textColor, View.OnClickListener l)
        {
            dialog.confirmListener = l;
            if (text != null)
            {
                dialog.confirmButton.setText(text);
            }
            // A color of 0 keeps the layout's own text color, and a null text keeps the layout's
            // label.
            if (textColor != 0)
            {
                dialog.confirmButton.setTextColor(textColor);
            }
            return this;
        }

        public final void show()
        {
            dialog.show();
        }
    }

    /**
     * Replaces only the stored listener; the button's text and color are left as they are.
     */
    public final void setConfirmListener(View.OnClickListener l)
    {
        confirmListener = l;
    }

}
