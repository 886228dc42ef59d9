package com.uu.gsd.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.util.PermissionUtil;
import com.uu.gsd.sdk.utils.PhoneNumberChecker;
import com.uu.gsd.sdk.utils.TimeFormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActionReporterTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** A row adapter that, like PointLogAdapter, only binds its item's text. */
	static class NameAdapter extends ActionReporter {
		NameAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_1);
		}

		@Override
		public void bindItem(ViewHolder holder, Object item, int position) {
			((TextView) holder.findViewById(android.R.id.text1)).setText(position + ": " + item);
		}
	}

	@Test
	public void rowsAreBuiltFromTheItemsAndReused() {
		NameAdapter adapter = new NameAdapter(context);
		FrameLayout parent = new FrameLayout(context);
		adapter.addAll(Arrays.asList("a", "b"));
		adapter.addAll(Arrays.asList("c"));
		assertEquals(3, adapter.getCount());

		View row = adapter.getView(1, null, parent);
		TextView text = (TextView) row.findViewById(android.R.id.text1);
		assertEquals("1: b", text.getText().toString());
		assertSame(row, adapter.getView(2, row, parent));
		assertEquals("2: c", text.getText().toString());
		assertSame(text, ((ActionReporter.ViewHolder) row.getTag()).findViewByName("android:id/text1"));

		adapter.clear();
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void linkTextMakesTheLastCharactersClickable() {
		ClickableSpan link = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
			}
		};
		SpannableString text = ActionReporter.ViewHolder.createLinkText("Upload see example", 1, 2, 7, link);
		assertEquals(11, text.getSpanStart(link));
		assertEquals(18, text.getSpanEnd(link));
	}

	@Test
	public void phoneNumbersAreElevenDigitsWithThePrefix() {
		assertTrue(PhoneNumberChecker.isValid("13800138000", "1"));
		assertFalse(PhoneNumberChecker.isValid("23800138000", "1"));
		assertFalse(PhoneNumberChecker.isValid("1380013800", "1"));
		assertFalse(PhoneNumberChecker.isValid("1380013800a", "1"));
		assertTrue(PhoneNumberChecker.isValid("13800138000", context));
		assertFalse(PhoneNumberChecker.isValid("12345", context));
		assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void timesAndDateFieldsArePadded() {
		assertEquals("01:05", TimeFormatUtil.format(65999));
		assertEquals("05", PermissionUtil.format("5"));
		assertEquals("12", PermissionUtil.format("12"));
	}
}
