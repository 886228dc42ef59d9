package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.ui.gallery.GalleryCallback;

/**
 * Hears the "add" cell of the composer's image grid.
 */
final class TopicAddImageListener implements GalleryCallback {
    private GsdTopicAddFragment fragment;
    
    TopicAddImageListener(GsdTopicAddFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The image grid's "add" cell: opens the album, then reports action 46.
     */
    @Override
    public final void onAddClick() {
        GsdTopicAddFragment.openAlbum(fragment);
        ActionReporter.ViewHolder.report(46, null);
    }
}
