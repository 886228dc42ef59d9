/*
 * Removes one picked image when the user deletes it from its preview dialog.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.listener.GsdAlbumListener;

final class ReportImageDeleteListener
  implements GsdAlbumListener
{
  private ReportImageItemClickListener parent;
  private int position;
  
  ReportImageDeleteListener(ReportImageItemClickListener parent, int position)
  {
    this.parent = parent;
    this.position = position;
  }
  
  public final void onDeleteAlbum(int ignored)
  {
    // Both lists are cut at the same position so bitmap and file entries stay paired, and then the
    // grid is redrawn.
    this.parent.fragment.imageBitmaps.remove(this.position);
    this.parent.fragment.imageFiles.remove(this.position);
    this.parent.fragment.imageAdapter.notifyDataSetChanged();
  }
  
  public final void onSetAvatar(int ignored) {}
}
