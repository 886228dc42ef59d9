/*
 * Binds each question row, drawing its title as the index, a dot and the title text in the theme
 * colour or the item's own colour.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.data.QuestionItem;

public final class QuestionItemAdapter
  extends ActionReporter
{
  public QuestionItemAdapter(Context context, int layoutResId)
  {
    super(context, layoutResId);
  }
  
  @Override
  public final void bindView(ActionReporter.ViewHolder holder, Object data, int position)
  {
    QuestionItem item = (QuestionItem)data;
    if (item != null)
    {
      TextView titleView = (TextView)holder.getView(MR.getIdByIdName(this.context, "gsd_tv_title"));
      // The default colour is set on every bind, so a row without its own colour starts from the
      // theme colour.
      titleView.setTextColor(MR.getColorByName(this.context, "gsd_custom_land_mian_color"));
      if (!TextUtils.isEmpty(item.color)) {
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
        titleView.setTextColor(Color.parseColor(item.color));
      }
      // For index 3 and title Login fails, the row reads "3. Login fails".
      titleView.setText(item.index + ". " + item.title);
    }
  }
}
