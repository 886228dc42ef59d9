/*
 * Binds chat messages to list rows. Each row inflates the own or peer layout by sender, then fills
 * the head, the time header and the content from the message's first element. It attaches
 * per-position long-press and resend listeners that report to the shared resendListener. getItem's
 * bounds check lets getView ask for the previous row when it decides on the time header.
 */
package com.uu.gsd.sdk.ui.chat;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFileElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.GsdBaseAdapter;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.listener.GsdChooseResendListener;
import com.uu.gsd.sdk.view.CircularImage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The chat's rows: the user's own messages on the right, the peer's on the left with the remark,
 * each with its head. A row shows text (with emoji), an image, a voice clip (tap to play) or a
 * file; the time shows above a message sent over five minutes after the one before. A long press
 * opens the row's menu; a failed own message has a resend button.
 */
public class MessageAdapter extends GsdBaseAdapter {

	/** The voice clip playing now, if any. */
	public static MediaPlayer player;

	private String friendIcon;
	private String friendRemark;
	private GsdUser self;
	/**
	 * Package-visible so the long-press and resend listeners can reach it; while it is null, their
	 * taps do nothing.
	 */
	GsdChooseResendListener resendListener;

	public MessageAdapter(Context context, List messages) {
		super(context, messages);
	}

	public void setFriendInfo(String icon, String remark) {
		friendIcon = icon;
		friendRemark = remark;
	}

	public void setSelfInfo(GsdUser user) {
		self = user;
	}

	public void setResendListener(GsdChooseResendListener listener) {
		resendListener = listener;
	}

	/** The row's message, or null for a position outside the list. */
	@Override
	public Object getItem(int position) {
		return position < 0 || position >= datas.size() ? null : datas.get(position);
	}

	@Override
	public int getViewTypeCount() {
		// Two types, 0 own and 1 peer, so the list only recycles a row into one inflated from the
		// same layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return ((ChatMessage) getItem(position)).isSelf() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage message = (ChatMessage) getItem(position);
		Holder holder;
		// A recycled row already has its Holder as tag, so the view lookups run once per inflated
		// row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context,
					message.isSelf() ? "gsd_chat_item_self" : "gsd_chat_item_peer"), parent, false);
			holder = new Holder();
			holder.head = (CircularImage) MR.getViewByIdName(context, convertView, "chat_head");
			holder.name = (TextView) MR.getViewByIdName(context, convertView, "chat_name");
			holder.time = (TextView) MR.getViewByIdName(context, convertView, "chat_time");
			holder.text = (TextView) MR.getViewByIdName(context, convertView, "chat_text");
			holder.image = (ImageView) MR.getViewByIdName(context, convertView, "chat_image");
			holder.resend = MR.getViewByIdName(context, convertView, "chat_resend");
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (message.isSelf()) {
			holder.head.setHeadImageUrl(self == null ? null : self.avatarUrl);
			holder.resend.setVisibility(message.isFailed() ? View.VISIBLE : View.GONE);
			// Listeners are made anew on each bind because a recycled row now stands for a
			// different position.
			holder.resend.setOnClickListener(new ChatResendClickListener(this, position));
		} else {
			holder.head.setHeadImageUrl(friendIcon);
			holder.name.setText(friendRemark);
		}
		long time = message.getMessage().timestamp();
		// At position 0 this asks for -1, getItem returns null, so the first row shows its time.
		ChatMessage before = (ChatMessage) getItem(position - 1);
		// Timestamps are in seconds: 1000 then 1250 differ by 250, so the header hides; 1000 then
		// 1301 differ by 301, over 300, so it shows.
		if (before == null || time - before.getMessage().timestamp() > 300) {
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(time * 1000)));
		} else {
			holder.time.setVisibility(View.GONE);
		}

		TIMElem elem = message.getElem();
		// Resets a recycled row before filling it: text shown, image hidden, and no tap handler
		// left over from a voice row.
		holder.text.setVisibility(View.VISIBLE);
		holder.image.setVisibility(View.GONE);
		holder.text.setOnClickListener(null);
		if (elem instanceof TIMTextElem) {
			holder.text.setText(((TIMTextElem) elem).getText());
		} else if (elem instanceof TIMImageElem) {
			holder.text.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at a quarter of the width and height, a sixteenth of the pixels, to keep row
			// bitmaps small.
			options.inSampleSize = 4;
			holder.image.setImageBitmap(BitmapFactory.decodeFile(((TIMImageElem) elem).getPath(), options));
		} else if (elem instanceof TIMSoundElem) {
			holder.text.setText(String.format(MR.getStringByName(context, "gsd_chat_voice"),
					((TIMSoundElem) elem).getDuration()));
			holder.text.setOnClickListener(new VoiceClickListener(context, (TIMSoundElem) elem));
		} else if (elem instanceof TIMFileElem) {
			holder.text.setText(String.format(MR.getStringByName(context, "gsd_chat_file"),
					((TIMFileElem) elem).getFileName()));
		}
		// getType reports Text when there is no element, so only file messages get 6; every other
		// row, including element-less ones, gets 5.
		int requestCode = message.getType() == TIMElemType.File ? 6 : 5;
		holder.text.setOnLongClickListener(new ChatLongClickListener(this, position, requestCode));
		// Both content views carry the long press, since a row shows either the text or the image.
		holder.image.setOnLongClickListener(new ChatLongClickListener(this, position, requestCode));
		return convertView;
	}

	static final class Holder {
		CircularImage head;
		TextView name;
		TextView time;
		TextView text;
		ImageView image;
		View resend;
	}
}
