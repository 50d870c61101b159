/*
 * Binds the fragment_protect_pdf layout, with its two password fields, file label, buttons,
 * control group and progress overlay, to final fields. inflate creates the view tree and hands it
 * to bind. bind checks each of the eight required children in a fixed order before building the
 * instance. If any child is absent, no binding is returned; the method throws with the name of the
 * first missing ID.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentProtectPdfBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts it to LinearLayout, so another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText confirmPasswordInput;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final MaterialButton protectButton;

  @NonNull
  public final LinearLayout protectControls;

  @NonNull
  public final MaterialButton selectPdfButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after confirming that every view exists.
   */
  private FragmentProtectPdfBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText confirmPasswordInput, @NonNull TextView fileInfo,
      @NonNull TextInputEditText passwordInput, @NonNull FrameLayout progressOverlay,
      @NonNull MaterialButton protectButton, @NonNull LinearLayout protectControls,
      @NonNull MaterialButton selectPdfButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.confirmPasswordInput = confirmPasswordInput;
    this.fileInfo = fileInfo;
    this.passwordInput = passwordInput;
    this.progressOverlay = progressOverlay;
    this.protectButton = protectButton;
    this.protectControls = protectControls;
    this.selectPdfButton = selectPdfButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProtectPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without container layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProtectPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout's own root. That root is what bind
    // must search, and attaching happens separately below. A true attachToParent needs a non-null
    // parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_protect_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProtectPdfBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Every lookup sets id before testing, so a break leaves id naming the view that failed.
    missingId: {
      id = R.id.confirmPasswordInput;
      // The search covers children of rootView only; a match on rootView itself is not returned.
      TextInputEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.fileInfo;
      TextView fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      FrameLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.protectButton;
      MaterialButton protectButton = ViewBindings.findChildViewById(rootView, id);
      if (protectButton == null) {
        break missingId;
      }

      id = R.id.protectControls;
      LinearLayout protectControls = ViewBindings.findChildViewById(rootView, id);
      if (protectControls == null) {
        break missingId;
      }

      id = R.id.selectPdfButton;
      MaterialButton selectPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPdfButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Each of the eight lookups returned a view, so every constructor argument is non-null.
      return new FragmentProtectPdfBinding((LinearLayout) rootView, confirmPasswordInput, fileInfo,
          passwordInput, progressOverlay, protectButton, protectControls, selectPdfButton, toolbar);
    }
    // If confirmPasswordInput and toolbar were both absent, the message would name
    // confirmPasswordInput, because it is checked first. getResourceName gives the
    // package-qualified name for the text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
