/*
 * Binds the views of the image-to-PDF screen: a toolbar, a pick button, an image count label, a
 * create button and a circular progress indicator. inflate builds R.layout.fragment_image_to_pdf
 * and forwards the root to bind. bind looks up each of the five views in turn and builds the
 * object only when all of them exist, so the public fields never hold null. getRoot returns the
 * root LinearLayout.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentImageToPdfBinding implements ViewBinding {
  /**
   * Root of the layout, available only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton createButton;

  @NonNull
  public final TextView imageCount;

  @NonNull
  public final MaterialButton pickButton;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, so every argument has already been verified as present.
   */
  private FragmentImageToPdfBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton createButton, @NonNull TextView imageCount,
      @NonNull MaterialButton pickButton, @NonNull CircularProgressIndicator progressBar,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.imageCount = imageCount;
    this.pickButton = pickButton;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageToPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageToPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the returned view is always the layout root,
    // whatever the flag passed in.
    View root = inflater.inflate(R.layout.fragment_image_to_pdf, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageToPdfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so the break carries out the id of the first view
    // that is absent. If pickButton and toolbar are both missing, the error names pickButton,
    // because it is checked first.
    missingId: {
      id = R.id.createButton;
      MaterialButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.imageCount;
      TextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.pickButton;
      MaterialButton pickButton = ViewBindings.findChildViewById(rootView, id);
      if (pickButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups found their views. A root that is not a LinearLayout
      // raises ClassCastException.
      return new FragmentImageToPdfBinding((LinearLayout) rootView, createButton, imageCount,
          pickButton, progressBar, toolbar);
    }
    // Turns the numeric id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
