package com.plugin.config;

/**
 * The plug-in's settings that outlive one call: the game object and function that hear the
 * login result.
 */
public class FitfunSettings {

	private static final FitfunSettings instance = new FitfunSettings();

	private String mLoginStates = "";
	private String mLoginStates1 = "";

	public static FitfunSettings getInstance() {
		return instance;
	}

	/** The game object that hears the login result. */
	public void setLoginStates(String objectName) {
		mLoginStates = objectName;
	}

	public String getLoginStates() {
		return mLoginStates;
	}

	/** The function of that object that hears the login result. */
	public void setLoginStates1(String functionName) {
		mLoginStates1 = functionName;
	}

	public String getLoginStates1() {
		return mLoginStates1;
	}
}
