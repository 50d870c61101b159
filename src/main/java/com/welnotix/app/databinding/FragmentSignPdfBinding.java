/*
 * Binds the sign-PDF screen's view tree to typed references. inflate builds the tree from
 * R.layout.fragment_sign_pdf and passes its root to bind. bind looks up eight child views by id
 * and stores them in final fields. Callers reach the top view through getRoot and the toolbar, the
 * three buttons, the file text, the progress overlay and the SignaturePadView through the public
 * fields. A binding is either built with every view present or not built at all, so no field is
 * null afterward.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;
import com.welnotix.app.ui.signpdf.SignaturePadView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Instances come only from bind because the constructor is private, and the fields never change
 * after construction.
 */
public final class FragmentSignPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final MaterialButton selectPdfButton;

  @NonNull
  public final MaterialButton signButton;

  @NonNull
  public final LinearLayout signControls;

  @NonNull
  public final SignaturePadView signaturePad;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSignPdfBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton clearButton, @NonNull TextView fileInfo,
      @NonNull FrameLayout progressOverlay, @NonNull MaterialButton selectPdfButton,
      @NonNull MaterialButton signButton, @NonNull LinearLayout signControls,
      @NonNull SignaturePadView signaturePad, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.fileInfo = fileInfo;
    this.progressOverlay = progressOverlay;
    this.selectPdfButton = selectPdfButton;
    this.signButton = signButton;
    this.signControls = signControls;
    this.signaturePad = signaturePad;
    this.toolbar = toolbar;
  }

  /**
   * Returns the LinearLayout that bind received, narrowing ViewBinding's View return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attachToRoot is
    // false; attaching, if any, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_sign_pdf, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument inflate passes false,
    // so its null parent is never touched.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree already inflated from this layout. Views are checked in the fixed order
   * below, so if fileInfo and toolbar are both absent, the error names fileInfo.
   */
  @NonNull
  public static FragmentSignPdfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clearButton;
      MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.fileInfo;
      TextView fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      FrameLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.selectPdfButton;
      MaterialButton selectPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPdfButton == null) {
        break missingId;
      }

      id = R.id.signButton;
      MaterialButton signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.signControls;
      LinearLayout signControls = ViewBindings.findChildViewById(rootView, id);
      if (signControls == null) {
        break missingId;
      }

      id = R.id.signaturePad;
      SignaturePadView signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentSignPdfBinding((LinearLayout) rootView, clearButton, fileInfo,
          progressOverlay, selectPdfButton, signButton, signControls, signaturePad, toolbar);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
