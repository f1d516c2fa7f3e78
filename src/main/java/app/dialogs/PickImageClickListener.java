/*
 * Click listener for the free option of EnhanceModeDialog. After a call on the sheet, it passes
 * the sample flag and then the image Uri to the host, but only when that host is an
 * ImagePickerActivity.
 */
package app.dialogs;

import android.net.Uri;
import android.view.View;

import ixvelio.app.remove.screen.picker.ImagePickerActivity;

/**
 * Closes the enhance-mode sheet and hands the selected image to the picker activity.
 */
public final class PickImageClickListener implements View.OnClickListener {

  public final EnhanceModeDialog host;
  
  public final Uri imageUri;
  
  public final boolean isSample;
  
  public PickImageClickListener(EnhanceModeDialog host, Uri imageUri, boolean isSample) {
    this.host = host;
    this.imageUri = imageUri;
    this.isSample = isSample;
  }
  
  @Override
  public final void onClick(View view) {
    EnhanceModeDialog host = this.host;
    Uri imageUri = this.imageUri;
    host.h0();
    androidx.fragment.app.FragmentActivity hostActivity = host.m();
    ImagePickerActivity activity;
    // With any other host, or none, the click does nothing beyond the call on the sheet.
    if (hostActivity instanceof ImagePickerActivity) {
      activity = (ImagePickerActivity) hostActivity;
    } else {
      activity = null;
    }
    if (activity != null) {
      // The sample flag is set before the Uri is handled, so handleImageResult runs with the flag
      // already in place.
      activity.setSampleImage(isSample);
      activity.handleImageResult(imageUri);
    }
  }
}
