/*
 * Forwards a task button click to the adapter's item click listener with the row position, passing
 * null for the parent and view and 0 for the id.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class TaskClickListener implements View.OnClickListener {

    private TaskAdapter adapter;

    private int position;

    TaskClickListener(TaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public final void onClick(View v) {

        adapter.itemClickListener.onItemClick(null, null, position, 0);
    }

}
