/*
 * Hosts the my-questions screen with two tabs, unresolved and resolved, each backed by a child
 * fragment that is created on first use and kept for later switches. onCreateView registers a
 * local receiver for action "006", binds the tab buttons and count badges, and opens the
 * unresolved tab; onDestroyView unregisters the receiver. Each time the fragment resumes, it
 * broadcasts action "002" locally, the action GsdLandQNotResolvedFragment registers for. The
 * buttons' selected state marks the current tab, and currentFragment records the child shown in
 * the "layout_question_fragment" container.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.LogUtil;

public class GsdLandMyQFragment extends BaseFragment
{
    TextView resolvingCountText;
    TextView resolvedCountText;
    private View backButton;
    View notResolvedButton;
    View resolvedButton;

    /**
     * null until the first tab is shown; it is passed to switchFragment as the fragment being
     * replaced.
     */
    Fragment currentFragment;
    private GsdLandQNotResolvedFragment notResolvedFragment;
    GsdLandQResolvedFragment resolvedFragment;
    
    /**
     * The receiver is registered in onCreateView and unregistered in onDestroyView, once for each
     * view.
     */
    private BroadcastReceiver refreshReceiver= new RefreshReceiver(this);


    /**
     * Packs the resolving and resolved unread counts into a Bundle under their red-point keys, for
     * use as this fragment's arguments.
     */
    public static Bundle createArguments(int resolvingCount, int resolvedCount)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("red_point_unread_resolving", resolvingCount);
        bundle.putInt("red_point_unread_resolved", resolvedCount);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_custom_land_frg_my_question"), container, false);

        // Listens for action "006" as long as this view lives.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver,new IntentFilter("006"));

        backButton = findViewByName("backbtn");
        notResolvedButton = findViewByName("gsd_btn_not_resolve");
        resolvedButton = findViewByName("gsd_btn_has_resolved");
        resolvingCountText = (TextView) findViewByName("tv_red_solving_count");
        resolvedCountText = (TextView) findViewByName("tv_red_solved_count");

        ((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(context, "gsd_my_question"));

        // Must run after the buttons are found, since it reads and sets their selected state.
        showNotResolvedTab();
        notResolvedButton.setOnClickListener(new NotResolvedClickListener(this));
        resolvedButton.setOnClickListener(new ResolvedClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));

        return rootView;
    }

    @Override
    public final void onFragmentResume()
    {
        super.onFragmentResume();
        LogUtil.d(tag, "onFragmentResume");
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("002"));
    }

    final void showNotResolvedTab()
    {
        // A tab that is already selected is left alone, so repeated taps do not run the switch
        // again.
        if (!notResolvedButton.isSelected())
        {
            notResolvedButton.setSelected(true);
            resolvedButton.setSelected(false);
            // The child is created once and then reused on every later switch to this tab.
            if (notResolvedFragment == null)
                notResolvedFragment = new GsdLandQNotResolvedFragment();
            switchFragment(currentFragment, notResolvedFragment, "layout_question_fragment");
            currentFragment = notResolvedFragment;
        }
    }

    /**
     * Does the same as showNotResolvedTab for the resolved tab, in the same container.
     */
    static void showResolvedTab(GsdLandMyQFragment fragment)
    {
        if (!fragment.resolvedButton.isSelected())
        {
            fragment.notResolvedButton.setSelected(false);
            fragment.resolvedButton.setSelected(true);
            if (fragment.resolvedFragment == null)
                fragment.resolvedFragment = new GsdLandQResolvedFragment();
            fragment.switchFragment(fragment.currentFragment, fragment.resolvedFragment, "layout_question_fragment");
            fragment.currentFragment = fragment.resolvedFragment;
        }
    }

    @Override
    public void onDestroyView()
    {
        // Unregistering before super matches each registration made in onCreateView with one
        // removal.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }
}
