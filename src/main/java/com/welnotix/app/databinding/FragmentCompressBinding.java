/*
 * Binds the compress screen's layout to ten typed child views plus its LinearLayout root. The
 * views include buttons, a text input, a toolbar and a group of KB and MB chips. Both inflate
 * variants delegate to bind, which resolves ids one by one and either builds the binding or throws
 * naming the first id it could not find. The fields are final, so a binding always refers to the
 * view tree it was built from.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentCompressBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot. bind casts the view to LinearLayout before storing
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton compressButton;

  @NonNull
  public final LinearLayout compressControls;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final MaterialButton selectFileButton;

  @NonNull
  public final TextInputEditText targetSizeInput;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * unitKb, unitMb and unitSelector are each looked up by their own id. The binding does not
   * record how the chips nest inside the group.
   */
  @NonNull
  public final Chip unitKb;

  @NonNull
  public final Chip unitMb;

  @NonNull
  public final ChipGroup unitSelector;

  /**
   * The constructor only stores references. Every check on the views happens in bind before it is
   * called.
   */
  private FragmentCompressBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton compressButton, @NonNull LinearLayout compressControls,
      @NonNull TextView fileInfo, @NonNull FrameLayout progressOverlay,
      @NonNull MaterialButton selectFileButton, @NonNull TextInputEditText targetSizeInput,
      @NonNull MaterialToolbar toolbar, @NonNull Chip unitKb, @NonNull Chip unitMb,
      @NonNull ChipGroup unitSelector) {
    this.rootView = rootView;
    this.compressButton = compressButton;
    this.compressControls = compressControls;
    this.fileInfo = fileInfo;
    this.progressOverlay = progressOverlay;
    this.selectFileButton = selectFileButton;
    this.targetSizeInput = targetSizeInput;
    this.toolbar = toolbar;
    this.unitKb = unitKb;
    this.unitMb = unitMb;
    this.unitSelector = unitSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompressBinding inflate(@NonNull LayoutInflater inflater) {
    // This suits a caller that supplies its own container, because the root is returned detached
    // and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false at this call, so the inflater returns the layout's own root
    // view rather than the parent. That is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_compress, parent, false);
    if (attachToParent) {
      // Adding the view here rather than through the inflater keeps the return value the root. A
      // true flag with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The block groups the lookups so that any failure jumps straight to the error path after it.
    missingId: {
      // Lookups follow field order, starting with compressButton. If targetSizeInput and unitMb
      // are both missing, only targetSizeInput is reported.
      id = R.id.compressButton;
      MaterialButton compressButton = ViewBindings.findChildViewById(rootView, id);
      if (compressButton == null) {
        break missingId;
      }

      id = R.id.compressControls;
      LinearLayout compressControls = ViewBindings.findChildViewById(rootView, id);
      if (compressControls == null) {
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

      id = R.id.selectFileButton;
      MaterialButton selectFileButton = ViewBindings.findChildViewById(rootView, id);
      if (selectFileButton == null) {
        break missingId;
      }

      id = R.id.targetSizeInput;
      TextInputEditText targetSizeInput = ViewBindings.findChildViewById(rootView, id);
      if (targetSizeInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unitKb;
      Chip unitKb = ViewBindings.findChildViewById(rootView, id);
      if (unitKb == null) {
        break missingId;
      }

      id = R.id.unitMb;
      Chip unitMb = ViewBindings.findChildViewById(rootView, id);
      if (unitMb == null) {
        break missingId;
      }

      id = R.id.unitSelector;
      ChipGroup unitSelector = ViewBindings.findChildViewById(rootView, id);
      if (unitSelector == null) {
        break missingId;
      }

      // Every argument here has passed its null check. The root cast fails with ClassCastException
      // if the layout's top element is not a LinearLayout.
      return new FragmentCompressBinding((LinearLayout) rootView, compressButton, compressControls,
          fileInfo, progressOverlay, selectFileButton, targetSizeInput, toolbar, unitKb, unitMb,
          unitSelector);
    }
    // The name resolves from the last id assigned above, which is always the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
