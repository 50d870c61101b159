/*
 * Binds the PDF-unprotect screen's view tree to typed references. inflate builds the tree from
 * R.layout.fragment_unprotect_pdf, then bind resolves seven children by id. These are the file
 * text, the TextInputEditText for the password, the progress overlay, the select and unprotect
 * buttons, the controls container and the toolbar, all stored in final fields. getRoot exposes the
 * top LinearLayout, and a binding only exists once every view has been found.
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

/**
 * The private constructor leaves bind as the single place where instances are made and where
 * presence of each view is checked.
 */
public final class FragmentUnprotectPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final MaterialButton selectPdfButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton unprotectButton;

  @NonNull
  public final LinearLayout unprotectControls;

  private FragmentUnprotectPdfBinding(@NonNull LinearLayout rootView, @NonNull TextView fileInfo,
      @NonNull TextInputEditText passwordInput, @NonNull FrameLayout progressOverlay,
      @NonNull MaterialButton selectPdfButton, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialButton unprotectButton, @NonNull LinearLayout unprotectControls) {
    this.rootView = rootView;
    this.fileInfo = fileInfo;
    this.passwordInput = passwordInput;
    this.progressOverlay = progressOverlay;
    this.selectPdfButton = selectPdfButton;
    this.toolbar = toolbar;
    this.unprotectButton = unprotectButton;
    this.unprotectControls = unprotectControls;
  }

  /**
   * Returns the root exactly as bind received it, already typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so no container is needed.
   */
  @NonNull
  public static FragmentUnprotectPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnprotectPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds the tree without attaching it; the optional parent only shapes layout params.
    View root = inflater.inflate(R.layout.fragment_unprotect_pdf, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup must succeed before the next runs. If passwordInput is absent, the lookups after
   * it are skipped and the exception names passwordInput.
   */
  @NonNull
  public static FragmentUnprotectPdfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.unprotectButton;
      MaterialButton unprotectButton = ViewBindings.findChildViewById(rootView, id);
      if (unprotectButton == null) {
        break missingId;
      }

      id = R.id.unprotectControls;
      LinearLayout unprotectControls = ViewBindings.findChildViewById(rootView, id);
      if (unprotectControls == null) {
        break missingId;
      }

      // Runs only after every lookup found its view; a root that is not a LinearLayout makes the
      // cast throw.
      return new FragmentUnprotectPdfBinding((LinearLayout) rootView, fileInfo, passwordInput,
          progressOverlay, selectPdfButton, toolbar, unprotectButton, unprotectControls);
    }
    // Converts the failing id into its resource name so the NullPointerException says which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
