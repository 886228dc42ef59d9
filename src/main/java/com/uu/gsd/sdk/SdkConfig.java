/*
 * Keeps one shared SdkConfig for the process, which getInstance creates on first use and getConfig
 * also returns. Each setter stores a value and the matching getter returns that field as it is, so
 * a value reads as 0, null or its initial value until its setter has run. isTablet is the only
 * query that reads the system configuration rather than stored state.
 */
package com.uu.gsd.sdk;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.uu.gsd.sdk.data.GsdAddress;
import com.uu.gsd.sdk.data.GsdUser;

/**
 * The state that the whole SDK shares: the session token, the signed-in user and the screen's
 * sizes and orientation as the main screen measured them.
 */
public class SdkConfig {

	private static SdkConfig instance;

	/**
	 * setGsdam turns null into the initial "", so getGsdam never returns null.
	 */
	private String gsdam = "";
	private GsdUser user;
	/**
	 * Only ORIENTATION_LANDSCAPE counts as landscape, so any other stored value,
	 * ORIENTATION_UNDEFINED included, makes isPortrait true.
	 */
	private int orientation = Configuration.ORIENTATION_PORTRAIT;
	private int screenWidth;
	private int screenHeight;
	private int contentWidth;
	private int contentHeight;
	private int containerWidth;
	private int containerHeight;
	/**
	 * Stays -1 until setGrowthNum stores a value.
	 */
	private int growthNum = -1;
	private GsdAddress defaultAddress;

	/**
	 * The lock covers only the first creation, so two threads that call this at the same time get
	 * the same instance.
	 */
	public static synchronized SdkConfig getInstance() {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}

	public static SdkConfig getConfig() {
		return getInstance();
	}

	public String getGsdam() {
		return gsdam;
	}

	public void setGsdam(String gsdam) {
		this.gsdam = gsdam == null ? "" : gsdam;
	}

	public GsdUser getUser() {
		return user;
	}

	/**
	 * getUser, getCurrentUser and getUserInfo all return the same field.
	 */
	public GsdUser getCurrentUser() {
		return user;
	}

	public GsdUser getUserInfo() {
		return user;
	}

	public void setUser(GsdUser user) {
		this.user = user;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public boolean isLandscape() {
		return orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public boolean isPortrait() {
		return !isLandscape();
	}

	/**
	 * Ignores the stored sizes and reads the system's smallest width in dp: a device at 600dp or
	 * more counts as a tablet, and one at 360dp does not.
	 */
	public boolean isTablet() {
		return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setContentWidth(int contentWidth) {
		this.contentWidth = contentWidth;
	}

	public void setContentHeight(int contentHeight) {
		this.contentHeight = contentHeight;
	}

	public int getContentWidth() {
		return contentWidth;
	}

	public void setContainerWidth(int containerWidth) {
		this.containerWidth = containerWidth;
	}

	public void setContainerHeight(int containerHeight) {
		this.containerHeight = containerHeight;
	}

	/**
	 * Returns what setContainerWidth stored, or 0 before it is called.
	 */
	public int getNormalContainerWidth() {
		return containerWidth;
	}

	public int getNormalContainerHeight() {
		return containerHeight;
	}

	/** A negative value means that the growth is not known yet. */
	public int getGrowthNum() {
		return growthNum;
	}

	public void setGrowthNum(int growthNum) {
		this.growthNum = growthNum;
	}

	public GsdAddress getDefaultAddress() {
		return defaultAddress;
	}

	public void setDefaultAddress(GsdAddress defaultAddress) {
		this.defaultAddress = defaultAddress;
	}
}
