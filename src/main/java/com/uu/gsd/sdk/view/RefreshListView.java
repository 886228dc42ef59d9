package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;

/**
 * A list with pull to refresh and a load-more footer. The refresh header is the list's first
 * header row (not selectable), so item positions start at 1; the footer row is added when a
 * footer listener is set. The rules are RefreshController's.
 */
public class RefreshListView extends ListView implements RefreshController.Host {

	private RefreshController mController;
	private TextView mHeaderText;
	private View mFooter;
	private TextView mFooterText;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mController = new RefreshController(this, this);
		View header = inflateBar(context);
		mHeaderText = (TextView) MR.getViewByIdName(context, header, "gsd_refresh_text");
		// Not selectable, and always row 0, so item positions start at 1.
		addHeaderView(header, null, false);
		// Starts folded away.
		showHeader(0, null);
		mFooter = inflateBar(context);
		// Inflated now, added only once a footer listener is set.
		mFooterText = (TextView) MR.getViewByIdName(context, mFooter, "gsd_refresh_text");
	}

	private View inflateBar(Context context) {
		return LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_views_refresh_bar"), this, false);
	}

	public void setOnRefreshListener(RefreshGridView.OnRefreshListener listener) {
		mController.mRefreshListener = listener;
	}

	public void setOnFooterLoadListener(RefreshGridView.OnRefreshListener listener) {
		mController.mFooterListener = listener;
		// Added once only; setting another listener keeps the one footer.
		if (getFooterViewsCount() == 0) {
			addFooterView(mFooter, null, false);
		}
		mController.showFooter();
	}

	/** Ends a pull refresh (or a footer load): the header folds away. */
	public void stopRefresh() {
		mController.stop();
	}

	/** Ends a footer load (or a pull refresh): the footer may ask for the next page again. */
	public void finishLoad() {
		// Same as stopRefresh: either name ends a refresh or a load.
		mController.stop();
	}

	/** Page 1 is asked for (not by a pull): load more waits for it, then may run again. */
	public void setLoadFirstPage() {
		mController.setFirstPage();
	}

	/** No page follows: the footer shows that there is no more, and asks no more. */
	public void setLoadLastPage() {
		mController.setLastPage();
	}

	@Override
	public void showHeader(int height, String text) {
		// The header row's height is the text view's height, so the row grows with it.
		mHeaderText.getLayoutParams().height = height;
		mHeaderText.setText(text);
		mHeaderText.requestLayout();
	}

	@Override
	public void showFooter(String text) {
		mFooterText.setText(text);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mController.onTouchEvent(ev) || super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mController != null) {
			// Items exclude header and footer rows, so a list holding only them counts as empty.
			mController.onScroll(getLastVisiblePosition(), getCount(),
					getCount() - getHeaderViewsCount() - getFooterViewsCount());
		}
	}
}
