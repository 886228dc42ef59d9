package com.uu.gsd.sdk.data;

/**
 * Whether the signed-in user still has to set an avatar and a nickname.
 */
public class UserInfoStatus {

	/**
	 * One shared holder; each sign-in callback overwrites needInit.
	 */
	private static final UserInfoStatus instance = new UserInfoStatus();

	public boolean needInit;

	public static UserInfoStatus getInstance() {
		return instance;
	}
}
