package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.ui.gallery.GalleryCallback;

final class TopicAddCancelListener implements GalleryCallback {
    private GsdTopicAddFragment fragment;
    
    TopicAddCancelListener(GsdTopicAddFragment v) {
        this.fragment = v;
    }

    /**
     * Reports action 46 after asking the fragment to confirm the cancel.
     */
    @Override
    public final void onAddClick() {
        GsdTopicAddFragment.openAlbum(fragment);
        ActionReporter.viewHolder.report(46, null);
    }
}
