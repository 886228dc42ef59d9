/*
 * Builds the detail dialog for one grabbed red packet from the parsed packet. It fills three text
 * views and sets OK to close the dialog.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.RedEnvelopParser;

/** A red packet: its name, what it held and when it was grabbed; OK closes it. */
final class RedEnvelopDialog extends Dialog {

	RedEnvelopDialog(Context context, RedEnvelopParser packet) {
		// The style, layout, view ids and strings here are all looked up by name through MR.
		super(context, MR.getIdByStyle(context, "Gsd_Dialog"));
		setContentView(MR.getIdByLayoutName(context, "gsd_dialog_red_envelope"));
		((TextView) findViewById(MR.getIdByIdName(context, "gsd_tv_packet_name"))).setText(packet.name);
		((TextView) findViewById(MR.getIdByIdName(context, "gsd_tv_packet_money")))
				.setText(String.format(MR.getStringByName(context, "gsd_red_envelope_money"), packet.money));
		((TextView) findViewById(MR.getIdByIdName(context, "gsd_tv_packet_date"))).setText(packet.createDate);
		// PacketOkListener keeps this dialog and dismisses it when the button is tapped.
		findViewById(MR.getIdByIdName(context, "gsd_btn_packet_ok")).setOnClickListener(new PacketOkListener(this));
	}
}
