/*
 * initData sends the types and explanation requests together, so the user can tap submit before
 * the types arrive; the range check in submit then rejects the tap. submit checks the input, sets
 * submitting and shows progress. With no pictures it adds the suggestion at once with an empty
 * image list; otherwise it uploads the files and the UPLOADED callback calls addSuggest.
 * onActivityResult grows files and bitmaps together, and the grid's listener and adapter share
 * both lists.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.ImageGridAdapter;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.util.FileUtil;
import com.uu.gsd.sdk.util.ImageUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.NoneScrollGridView;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A new suggestion: title, type (from the server's types), text and up to 3 pictures from the
 * album, under the server's explanation of how suggestions are handled. The pictures go up first
 * and their URLs are the suggestion's images.
 */
public class GsdCreateSuggestFragment extends BaseFragment {

	/**
	 * Set by the page that opens this one; its first page is reloaded after a successful add.
	 */
	GsdMySuggestFragment listFragment;
	EditText titleEdit;
	EditText contentEdit;
	Spinner typeSpinner;
	TextView explainText;
	/**
	 * The type JSON objects in spinner order, filled by the TYPES callback; spinner position i
	 * selects element i.
	 */
	List types = new ArrayList();
	/**
	 * The compressed files and their thumbnails in bitmaps are kept in step, one per picture. The
	 * grid's listener and adapter hold these same list objects, so replacing them would cut those
	 * views off.
	 */
	List files = new ArrayList();
	List bitmaps = new ArrayList();
	ImageGridAdapter imageAdapter;
	/**
	 * True from a submit that passes its checks until the add finishes or a submit step fails; the
	 * submit listener ignores taps while it is set.
	 */
	boolean submitting;

	@Override
	protected String getLayoutName() {
		return "gsd_cs_frg_create_suggest";
	}

	@Override
	protected void initViews() {
		((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(mContext, "gsd_create_suggest"));
		titleEdit = (EditText) findViewByName("et_suggest_title");
		contentEdit = (EditText) findViewByName("et_suggest_content");
		typeSpinner = (Spinner) findViewByName("sp_suggest_type");
		explainText = (TextView) findViewByName("tv_suggest_explain");
		imageAdapter = new ImageGridAdapter(mContext, bitmaps);
		NoneScrollGridView gridView = (NoneScrollGridView) findViewByName("gsd_img_gv_capture");
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new ScreenshotGridClickListener(this, files, bitmaps, imageAdapter));
		findViewByName("btn_suggest_submit").setOnClickListener(new CreateSuggestSubmitClickListener(this));
		findViewByName("backbtn").setOnClickListener(new PageBackClickListener(this));
	}

	@Override
	protected void initData() {
		CustomerServiceClient client = CustomerServiceClient.getInstance(mContext);
		client.getSuggestTypes(this, new CreateSuggestCallback(this, mContext, CreateSuggestCallback.TYPES));
		client.getSuggestExplain(this, new CreateSuggestCallback(this, mContext, CreateSuggestCallback.EXPLAIN));
	}

	final void submit() {
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		int typeIndex = typeSpinner.getSelectedItemPosition();
		// An empty spinner reports position -1, so the bounds check also rejects a submit made
		// before the types reply has filled the spinner.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || typeIndex < 0 || typeIndex >= types.size()) {
			ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_please_put_in_must"));
			return;
		}
		submitting = true;
		showProgress();
		if (files.isEmpty()) {
			// With no pictures the upload step is skipped and the suggestion is sent with an empty
			// image list.
			addSuggest(new ArrayList<String>());
		} else {
			CustomerServiceClient.getInstance(mContext).uploadImages(files,
					new CreateSuggestCallback(this, mContext, CreateSuggestCallback.UPLOADED));
		}
	}

	/** Adds the suggestion with its pictures' URLs. */
	final void addSuggest(List<String> images) {
		// The spinner position is read again here, so after an upload the type sent is the one
		// selected when the upload finished.
		String type = ((JSONObject) types.get(typeSpinner.getSelectedItemPosition())).optString("id");
		CustomerServiceClient.getInstance(mContext).addSuggest(this, null, null, titleEdit.getText().toString().trim(),
				type, contentEdit.getText().toString().trim(), images,
				new CreateSuggestCallback(this, mContext, CreateSuggestCallback.ADDED));
	}

	/** A picture picked from the album (request code 7): its thumbnail for the grid, its compressed file for the upload. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The pick's content URI in data.getData() is what gets turned into a file path, so a
		// result without it is ignored.
		if (requestCode == DensityUtil.REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			String path = FileUtil.getPathFromUri((Activity) mContext, data.getData());
			// A null result from compressToFile drops the pick and leaves both lists and the grid
			// unchanged.
			File file = ImageUtil.compressToFile(path, 80);
			if (file != null) {
				files.add(file);
				// Adding to bitmaps right after files keeps the two lists the same length, so grid
				// position i matches file i.
				bitmaps.add(ImageUtil.decodeBitmap(path, ImageUtil.THUMBNAIL_SIZE));
				imageAdapter.notifyDataSetChanged();
			}
		}
		// The superclass still receives every result, including the ones handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
