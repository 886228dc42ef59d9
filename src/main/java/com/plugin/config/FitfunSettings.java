package com.plugin.config;

/**
 * The plug-in's settings that outlive one call: the game object and function that hear the
 * login result.
 */
public class FitfunSettings {

	private static final FitfunSettings instance = new FitfunSettings();

	private String mLoginObjectName = "";
	private String mLoginFunctionName = "";

	public static FitfunSettings getInstance() {
		return instance;
	}

	/** The game object that hears the login result. */
	public void setLoginObjectName(String objectName) {
		mLoginObjectName = objectName;
	}

	public String getLoginObjectName() {
		return mLoginObjectName;
	}

	/** The function of that object that hears the login result. */
	public void setLoginFunctionName(String functionName) {
		mLoginFunctionName = functionName;
	}

	public String getLoginFunctionName() {
		return mLoginFunctionName;
	}
}
