package com.uu.gsd.sdk.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.MR;

/**
 * A chat row's menu: copy (text only), delete, resend (own failed ones only) and download (files
 * only). The choice is the result code (1 copy, 2 delete, 3 resend, 4 download) with the row's
 * position in "item"; backing out gives RESULT_CANCELED.
 */
public class ChatMenuActivity extends Activity {

	int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MR.getIdByLayoutName(this, "gsd_chat_item_menu"));
		Intent intent = getIntent();
		// The position is -1 when the intent has no "item".
		position = intent.getIntExtra("item", -1);
		item("btn_menu_copy", 1, intent.getBooleanExtra("copy", false));
		// Delete is offered for every row; the other choices only when the intent asks for them.
		item("btn_menu_delete", 2, true);
		item("btn_menu_resend", 3, intent.getBooleanExtra("resend", false));
		item("btn_menu_download", 4, intent.getBooleanExtra("download", false));
	}

	private void item(String idName, int action, boolean shown) {
		// All four ids must be in the layout, or findViewById gives a null view here.
		View view = findViewById(MR.getIdByIdName(this, idName));
		view.setVisibility(shown ? View.VISIBLE : View.GONE);
		view.setOnClickListener(new MenuClickListener(this, action));
	}
}
