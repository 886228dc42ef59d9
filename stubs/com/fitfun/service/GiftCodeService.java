package com.fitfun.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's gift-code (CDKEY) service, which is not rebuilt here: it exchanges a code
 * that it knows, once, for the code's gift, and refuses any other code with its reason. It knows no
 * code unless a test's own call adds one (addCode).
 */
public final class GiftCodeService {

	/** The service's answer to an exchange. */
	public interface Callback {
		void onExchanged(String gift);

		void onRefused(String reason);
	}

	private static final Map<String, String> sGifts = new HashMap<String, String>();

	/** Makes the code known: it gives the gift once. */
	public static synchronized void addCode(String code, String gift) {
		sGifts.put(code, gift);
	}

	/** Exchanges the code for its gift; a code that is not known (or no longer) is refused. */
	public static synchronized void exchange(String code, Callback callback) {
		String gift = sGifts.remove(code);
		if (gift == null) {
			callback.onRefused("no such code " + code);
		} else {
			callback.onExchanged(gift);
		}
	}
}
