package com.uu.gsd.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void resourcesByName() {
		android.content.Context c = RuntimeEnvironment.getApplication();
		int id = c.getResources().getIdentifier("app_name", "string", c.getPackageName());
		assertEquals("Gsd SDK", c.getString(id));
	}
}
