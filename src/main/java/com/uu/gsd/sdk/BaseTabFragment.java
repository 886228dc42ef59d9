package com.uu.gsd.sdk;

/**
 * Base of the main screen's tab pages, which the main screen switches between.
 */
public class BaseTabFragment extends BaseFragment {
}
