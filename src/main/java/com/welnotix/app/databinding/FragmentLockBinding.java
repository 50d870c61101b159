/*
 * Binds the views of the lock screen: a toolbar, a PDF select button, a file info label, a panel
 * of lock controls holding a password field, a confirm-password field, a note label, a save button
 * and a progress overlay. inflate builds R.layout.fragment_lock and passes the root to bind, which
 * resolves all nine child views before it constructs the object. Every public field is therefore
 * set once and is never null, and getRoot returns the root LinearLayout. Code that reads the
 * passwords reads them through the two TextInputEditText fields kept here.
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

public final class FragmentLockBinding implements ViewBinding {
  /**
   * Root view of the layout, reached through getRoot. Its type matches the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of two password fields. The other is passwordInput, and both are resolved and checked
   * separately in bind.
   */
  @NonNull
  public final TextInputEditText confirmPasswordInput;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final LinearLayout lockControls;

  @NonNull
  public final TextView lockNote;

  @NonNull
  public final TextInputEditText passwordInput;

  /**
   * Overlay frame kept here so callers can show or hide it as a single view.
   */
  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton selectPdfButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked each
   * argument.
   */
  private FragmentLockBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText confirmPasswordInput, @NonNull TextView fileInfo,
      @NonNull LinearLayout lockControls, @NonNull TextView lockNote,
      @NonNull TextInputEditText passwordInput, @NonNull FrameLayout progressOverlay,
      @NonNull MaterialButton saveButton, @NonNull MaterialButton selectPdfButton,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.confirmPasswordInput = confirmPasswordInput;
    this.fileInfo = fileInfo;
    this.lockControls = lockControls;
    this.lockNote = lockNote;
    this.passwordInput = passwordInput;
    this.progressOverlay = progressOverlay;
    this.saveButton = saveButton;
    this.selectPdfButton = selectPdfButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not the parent. Attaching,
    // if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_lock, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Before each lookup the id is stored, so a break leaves with the id of the view that was not
    // found. Checks run in the order below, so a layout lacking both passwordInput and toolbar is
    // reported as missing passwordInput.
    missingId: {
      id = R.id.confirmPasswordInput;
      TextInputEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.fileInfo;
      TextView fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }

      id = R.id.lockControls;
      LinearLayout lockControls = ViewBindings.findChildViewById(rootView, id);
      if (lockControls == null) {
        break missingId;
      }

      id = R.id.lockNote;
      TextView lockNote = ViewBindings.findChildViewById(rootView, id);
      if (lockNote == null) {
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

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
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

      // Reached only after all nine lookups succeeded. If the root is not a LinearLayout, the cast
      // throws ClassCastException.
      return new FragmentLockBinding((LinearLayout) rootView, confirmPasswordInput, fileInfo,
          lockControls, lockNote, passwordInput, progressOverlay, saveButton, selectPdfButton,
          toolbar);
    }
    // Resolves the failing id to its resource name, so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
