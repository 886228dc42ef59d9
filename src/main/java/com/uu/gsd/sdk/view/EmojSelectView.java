/*
 * Builds an eight-column grid whose cells are the emoji code points turned into strings, plus a
 * delete symbol as the last cell; taps reach onItemClick through EmojiItemClickListener. The
 * target EditText is set with setNeedShowEmojEdt, and until then taps do nothing.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel of emoji: a tap puts the emoji at the cursor of the given input box; the last cell
 * deletes the character before the cursor.
 */
public class EmojSelectView extends RelativeLayout {

	static final String DELETE = "\u232B";
	private static final int[] EMOJI = {0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F609,
			0x1F60A, 0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F620, 0x1F622, 0x1F62D, 0x1F631,
			0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x2764, 0x1F525, 0x1F389};

	EditText mEditText;
	final List<String> mItems = new ArrayList<String>();

	public EmojSelectView(Context context) {
		super(context);
		init(context);
	}

	public EmojSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		for (int code : EMOJI) {
			// Character.toChars yields a surrogate pair for code points above 0xFFFF, so most of
			// these emoji are two chars long, while 0x2764 is one.
			mItems.add(new String(Character.toChars(code)));
		}
		mItems.add(DELETE);
		GridView grid = new GridView(context);
		grid.setNumColumns(8);
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mItems));
		grid.setOnItemClickListener(new EmojiItemClickListener(this));
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setNeedShowEmojEdt(EditText editText) {
		mEditText = editText;
	}

	/** Puts the cell's emoji in, or deletes one character for the last cell. */
	void onItemClick(int position) {
		if (mEditText == null) {
			return;
		}
		// Selection indexes are -1 when the box has no selection, so they are raised to 0; start
		// can also be past end after a backward selection, hence the min and max below.
		int start = Math.max(mEditText.getSelectionStart(), 0);
		int end = Math.max(mEditText.getSelectionEnd(), 0);
		String item = mItems.get(position);
		if (!DELETE.equals(item)) {
			mEditText.getText().replace(Math.min(start, end), Math.max(start, end), item);
		} else if (start != end) {
			// A selection is deleted whole, rather than one character.
			mEditText.getText().delete(Math.min(start, end), Math.max(start, end));
		} else if (start > 0) {
			String text = mEditText.getText().toString();
			// Deletes a whole code point, so a two-char emoji goes in one tap: with the cursor at
			// 5 after a surrogate pair, offsetByCodePoints(5, -1) is 3.
			mEditText.getText().delete(text.offsetByCodePoints(start, -1), start);
		}
	}
}
