/*
 * Binds view_barcode_scanner, a FrameLayout that stacks a CameraX PreviewView and a
 * GraphicOverlay. inflate builds the tree, and bind resolves both children by ID. bind then
 * returns a binding holding them, or throws naming the first one it cannot find.
 */
package se.weltania.pricespy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.weltania.pricespy.R;
import se.weltania.pricespy.barcode.GraphicOverlay;

public final class ViewBarcodeScannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PreviewView viewCameraPreview;

  @NonNull
  public final GraphicOverlay viewOverlay;

  public ViewBarcodeScannerBinding(@NonNull FrameLayout rootView,
      @NonNull PreviewView viewCameraPreview, @NonNull GraphicOverlay viewOverlay) {
    this.rootView = rootView;
    this.viewCameraPreview = viewCameraPreview;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root joins parent only through addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBarcodeScannerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.viewCameraPreview;
      // The preview is checked before the overlay, so with both absent the message names
      // viewCameraPreview only.
      PreviewView viewCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewCameraPreview == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      GraphicOverlay viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // Another root class throws ClassCastException here, even when both children exist.
      return new ViewBarcodeScannerBinding((FrameLayout) rootView, viewCameraPreview, viewOverlay);
    }
    // Resolves the numeric id left by the failed lookup to its resource name, so the exception
    // identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
