package com.uu.gsd.sdk.ui.personal_center;

/** A fan row's "followed" button: as in a follow list, asks to confirm unfollowing. */
final class OtherItemDeleteListener extends OtherItemRemoveListener {

	OtherItemDeleteListener(GsdOtherAttentionAndFunsFragment fragment) {
		super(fragment);
	}
}
