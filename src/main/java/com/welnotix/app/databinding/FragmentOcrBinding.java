/*
 * Binds the views of the fragment_ocr layout to public typed fields: a toolbar, three buttons, a
 * scrolling text result, a progress overlay and its text. A caller gets an instance from inflate,
 * which inflates the layout and then delegates to bind, or by calling bind on a tree it already
 * has. bind fetches the ten required children one after another and stops at the first one
 * missing, so the private constructor runs only with a full set. The fields are final and are
 * never changed once the binding is built.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentOcrBinding implements ViewBinding {
  /**
   * Layout root, reached through getRoot. bind's cast means the inflated layout must have a
   * LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final MaterialButton copyButton;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView recognizedText;

  @NonNull
  public final ScrollView resultScroll;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton selectImageButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * bind is the only caller, so each argument has already been checked as non-null.
   */
  private FragmentOcrBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionButtons, @NonNull MaterialButton copyButton,
      @NonNull TextView fileInfo, @NonNull FrameLayout progressOverlay,
      @NonNull TextView progressText, @NonNull TextView recognizedText,
      @NonNull ScrollView resultScroll, @NonNull MaterialButton saveButton,
      @NonNull MaterialButton selectImageButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.copyButton = copyButton;
    this.fileInfo = fileInfo;
    this.progressOverlay = progressOverlay;
    this.progressText = progressText;
    this.recognizedText = recognizedText;
    this.resultScroll = resultScroll;
    this.saveButton = saveButton;
    this.selectImageButton = selectImageButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOcrBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The root gets no layout parameters from a
    // container and is not added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater build layout parameters for that container
    // without adding the view. The explicit addView below then attaches it, and bind receives the
    // inflated root rather than the parent that a true flag would return. attachToParent must not
    // be true when parent is null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOcrBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it with a
    // single break.
    missingId: {
      id = R.id.actionButtons;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.copyButton;
      MaterialButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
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

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.recognizedText;
      TextView recognizedText = ViewBindings.findChildViewById(rootView, id);
      if (recognizedText == null) {
        break missingId;
      }

      id = R.id.resultScroll;
      ScrollView resultScroll = ViewBindings.findChildViewById(rootView, id);
      if (resultScroll == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.selectImageButton;
      MaterialButton selectImageButton = ViewBindings.findChildViewById(rootView, id);
      if (selectImageButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All ten lookups succeeded, so the binding is built. No exception is thrown on this path.
      return new FragmentOcrBinding((LinearLayout) rootView, actionButtons, copyButton, fileInfo,
          progressOverlay, progressText, recognizedText, resultScroll, saveButton,
          selectImageButton, toolbar);
    }
    // Only reachable after a break, so id names the first view in lookup order that was not found.
    // It is turned into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
