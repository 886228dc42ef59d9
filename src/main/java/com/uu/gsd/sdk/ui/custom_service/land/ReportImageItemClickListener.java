/*
 * Handles taps on the report form's image grid. The cell just past the last image opens the image
 * picker. Any other cell opens a preview whose delete action removes that image.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.ImagePreviewDialog;

final class ReportImageItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GsdLandReportPlugFragment fragment;
  
  ReportImageItemClickListener(GsdLandReportPlugFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // the last grid cell is the "add image" entry
    if (this.fragment.imageBitmaps.size() == position)
    {
      // More than two files, that is three or more, blocks adding. With three images, the add cell
      // at position 3 only shows the limit toast.
      if (this.fragment.imageFiles.size() > 2)
      {
        ToastUtil.ToastShort(this.fragment.context, MR.getStringByName(this.fragment.context, "gsd_tween_img_limit_3"));
        return;
      }
      DensityUtil.pickImage(this.fragment);
      return;
    }
    ImagePreviewDialog previewDialog = new ImagePreviewDialog(this.fragment.context, (Bitmap)this.fragment.imageBitmaps.get(position));
    // The delete listener keeps this tap's position so it knows which entry to remove.
    previewDialog.setAlbumListener(new ReportImageDeleteListener(this, position));
    previewDialog.show();
  }
}
