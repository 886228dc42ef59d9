/*
 * Binds a list of GameStageReply entries to rows showing the replier's name, time, text and
 * avatar, plus an optional line with star and guang-ka counts. getView asks getItemViewType for
 * the row type. It inflates the reply layout or the empty footer layout only when no recycled view
 * is passed in. Otherwise it reuses the ViewHolder stored in the view's tag. The holder field is
 * shared across getView calls and refers to whichever reply row was bound last.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GameStageReply;
import com.uu.gsd.sdk.view.SquareXCRoundImageView;

import java.util.List;

public final class GameStageReplyAdapter extends BaseListAdapter {

	private Context context;

	private List items;

	private boolean noBackground;

	private ViewHolder holder;

	public GameStageReplyAdapter(Context context, List items) {
		super(context, items);
		this.context = context;
		this.items = items;
	}

	/**
	 * Only rows inflated afterwards take the new setting.
	 */
	public final void enableNoBackground(boolean noBackground) {
		this.noBackground = noBackground;
	}

	public final int getCount() {
		// A null list gives 0 rows, the same as an empty one.
		return (items != null && (items.size() != 0)) ? items.size() : 0;

	}

	public final Object getItem(int position) {
		// Returns null for a null or empty list; otherwise position must lie within the list, or
		// get throws.
		return (items != null && (items.size() != 0)) ? items.get(position)
				: null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final int getItemViewType(int position) {

		int count = getCount();
		// Type 1 is chosen only when position equals the row count and that count is not 1. With 3
		// rows, position 3 gives 1 and positions 0 to 2 give 0.
		return (position == count && 1 != count) ? 1 : 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);

		switch (type) {
		case 0:
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						MR.getIdByLayoutName(context,
								"gsd_item_game_stage_reply"), null);

				if (noBackground) {
					convertView.setBackgroundDrawable(null);
				}

				holder.personName = (TextView) convertView
						.findViewWithTag("gsd_game_stage_person_name");
				holder.time = (TextView) convertView
						.findViewWithTag("gsd_game_stage_reply_time");
				holder.content = (TextView) convertView
						.findViewWithTag("gsd_game_stage_reply_content");
				holder.icon = (SquareXCRoundImageView) convertView
						.findViewWithTag("gsd_game_stage_person_icon");

				// The two counters and their container are found by resource id, while the other
				// holder fields are found by view tag.
				holder.starsNum = (TextView) convertView.findViewById(MR
						.getIdByIdName(context, "gsd_stars_num"));
				holder.guangKaNum = (TextView) convertView.findViewById(MR
						.getIdByIdName(context, "gsd_tv_guang_ka_num"));
				holder.gameDataInfo = convertView.findViewById(MR.getIdByIdName(
						context, "lay_game_data_info"));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Hidden first so a recycled row whose last entry had counts does not keep showing
			// them.
			holder.gameDataInfo.setVisibility(View.GONE);

			// The cast assumes every list item is a GameStageReply; a null item would throw at
			// data.userName.
			GameStageReply data = (GameStageReply) getItem(position);
			holder.personName.setText(data.userName);

			holder.time.setText(data.replyTime);
			holder.content.setText(data.content);

			// An empty URL shows the head placeholder, not the recycled view's last image.
			holder.icon.setGameStageImageUrl(data.avatarUrl);

			// Either value alone shows the info row; a missing value's field is hidden.
			if (data.guangKaNum != null || data.starNum != null) {
				holder.gameDataInfo.setVisibility(View.VISIBLE);
				holder.starsNum.setVisibility(data.starNum != null ? View.VISIBLE : View.GONE);
				holder.guangKaNum.setVisibility(data.guangKaNum != null ? View.VISIBLE : View.GONE);
				holder.starsNum.setText(data.starNum);
				// The guang-ka label is formatted from the gsd_game_stage_reply_title string, with
				// the count as its format argument.
				holder.guangKaNum.setText(String.format(MR.getStringByName(
						context, "gsd_game_stage_reply_title"), data.guangKaNum));

			} else {
				holder.gameDataInfo.setVisibility(View.GONE);
			}

			break;

		case 1:
			if (convertView == null) {
				// The footer has no holder; a recycled footer view is returned unchanged.
				convertView = LayoutInflater.from(context).inflate(
						MR.getIdByLayoutName(context,
								"gsd_list_item_empty_foot"), null);
			}
			break;
		}

		return convertView;
	}

	public final int getViewTypeCount() {

		// Two types match the values 0 and 1 returned by getItemViewType; ListView needs every
		// type to fall between 0 and this count minus one.
		return 2;
	}

	static final class ViewHolder {
		public TextView personName;
		public TextView time;
		public TextView content;
		public SquareXCRoundImageView icon;

		View gameDataInfo;
		TextView starsNum;
		TextView guangKaNum;
	}

}
