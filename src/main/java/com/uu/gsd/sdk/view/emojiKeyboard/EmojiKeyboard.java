/*
 * Builds the composer's text area in code as a vertical stack: a multi-line input box, a button,
 * the emoji panel and an image grid, the last two hidden at first. The panel is given the input
 * box as its target before it is ever shown. The grid's visibility depends on two settings that
 * may arrive in either order, so both setters recompute it through one check. The fragment, topic
 * and page settings are only stored here.
 */
package com.uu.gsd.sdk.view.emojiKeyboard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.view.EmojSelectView;
import com.uu.gsd.sdk.view.NoneScrollGridView;

/**
 * The composer's text part: the input box, a button that opens or closes the emoji panel, the
 * panel, and the grid of picked images (shown in grid mode 100, not with a video).
 */
public class EmojiKeyboard extends LinearLayout implements View.OnClickListener {

	/**
	 * The only grid mode that can show the grid, and even then only while no video is attached.
	 */
	public static final int GRID_MODE_IMAGES = 100;

	private EditText mEditText;
	private TextView mEmojiButton;
	private EmojSelectView mEmojiPanel;
	private NoneScrollGridView mGridView;
	private int mFragmentType;
	private int mTopicType;
	private int mGridMode;
	private int mPageMode;
	private boolean mHasVideo;

	public EmojiKeyboard(Context context) {
		super(context);
		init(context);
	}

	public EmojiKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Shared by both constructors; children are added in this order, which is their top-to-bottom
	 * order in the vertical layout.
	 */
	private void init(Context context) {
		setOrientation(VERTICAL);
		mEditText = new EditText(context);
		mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		// At least four lines tall, with text starting at the top, so the empty box reads as a
		// multi-line field.
		mEditText.setMinLines(4);
		mEditText.setGravity(Gravity.TOP);
		mEditText.setHint(MR.getStringByName(context, "gsd_bbs_add_topic_content_hint"));
		addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mEmojiButton = new TextView(context);
		mEmojiButton.setText(MR.getStringByName(context, "gsd_emoji"));
		mEmojiButton.setPadding(16, 16, 16, 16);
		mEmojiButton.setOnClickListener(this);
		addView(mEmojiButton);
		mEmojiPanel = new EmojSelectView(context);
		mEmojiPanel.setNeedShowEmojEdt(mEditText);
		mEmojiPanel.setVisibility(GONE);
		addView(mEmojiPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mGridView = new NoneScrollGridView(context);
		mGridView.setVisibility(GONE);
		addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public EditText getEditText() {
		return mEditText;
	}

	public NoneScrollGridView getGridView() {
		return mGridView;
	}

	public EmojSelectView getEmojiPanel() {
		return mEmojiPanel;
	}

	public void setFragmentType(int fragmentType) {
		mFragmentType = fragmentType;
	}

	public void setTopicType(int topicType) {
		mTopicType = topicType;
	}

	public void setPageMode(int pageMode) {
		mPageMode = pageMode;
	}

	public void setGridMode(int gridMode) {
		mGridMode = gridMode;
		showGrid();
	}

	public void setHasVideo(boolean hasVideo) {
		mHasVideo = hasVideo;
		showGrid();
	}

	/**
	 * Mode 100 with a video hides the grid, and so does any other mode with or without one.
	 * Because both setters call this, calling setGridMode and setHasVideo in either order gives
	 * the same result.
	 */
	private void showGrid() {
		mGridView.setVisibility(mGridMode == GRID_MODE_IMAGES && !mHasVideo ? VISIBLE : GONE);
	}

	/** The emoji button opens or closes the panel. */
	@Override
	public void onClick(View v) {
		// Reads the panel's current visibility rather than keeping a flag, so the toggle follows
		// the panel even if it was shown or hidden through getEmojiPanel(). While the panel is
		// open, the button offers the keyboard instead.
		boolean open = mEmojiPanel.getVisibility() != VISIBLE;
		mEmojiPanel.setVisibility(open ? VISIBLE : GONE);
		mEmojiButton.setText(MR.getStringByName(getContext(), open ? "gsd_keyboard" : "gsd_emoji"));
	}
}
