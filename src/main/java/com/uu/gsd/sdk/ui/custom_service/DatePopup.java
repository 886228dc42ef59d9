/*
 * A popup holding a date picker and a 24-hour time picker. Confirming copies the chosen values
 * into a new GameInfo as plain strings, dismisses the popup, then calls the callback. The month is
 * stored one-based, and no part is zero-padded here.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GameInfo;

/**
 * Picks a date and time (no later than now); confirm hands them to the callback and closes.
 */
public class DatePopup extends PopupWindow implements View.OnClickListener {

	/**
	 * The callback receives the chosen moment as a GameInfo in which only the year, month, day,
	 * hour and minute fields are filled.
	 */
	public interface ItemInfoCallback {
		void onSelected(GameInfo info);
	}

	private DatePicker mDatePicker;
	private TimePicker mTimePicker;
	private ItemInfoCallback mCallback;

	public DatePopup(Context context, int width, int height, ItemInfoCallback callback) {
		super(LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_cs_popup_date"), null),
				width, height);
		mCallback = callback;
		View root = getContentView();
		mDatePicker = (DatePicker) MR.getViewByIdName(context, root, "gsd_date_picker");
		// The limit is read once, when the popup is built, so a popup kept and shown later cannot
		// go past that moment.
		mDatePicker.setMaxDate(System.currentTimeMillis());
		mTimePicker = (TimePicker) MR.getViewByIdName(context, root, "gsd_time_picker");
		mTimePicker.setIs24HourView(true);
		MR.getViewByIdName(context, root, "gsd_btn_date_confirm").setOnClickListener(this);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Outside touches dismiss the popup; on older platforms that works only with the
		// background drawable set just above.
		setOutsideTouchable(true);
	}

	@Override
	public void onClick(View v) {
		GameInfo info = new GameInfo();
		info.year = String.valueOf(mDatePicker.getYear());
		// DatePicker months run from 0 to 11, so March, which is 2, becomes "3".
		info.month = String.valueOf(mDatePicker.getMonth() + 1);
		info.day = String.valueOf(mDatePicker.getDayOfMonth());
		// The hour is stored without padding, so 9 o'clock becomes "9", not "09".
		info.hour = String.valueOf(mTimePicker.getCurrentHour());
		info.minute = String.valueOf(mTimePicker.getCurrentMinute());
		dismiss();
		mCallback.onSelected(info);
	}
}
