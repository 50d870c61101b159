/*
 * Gives typed access to the views of the fragment_reorder_pages layout: a toolbar, a page count
 * label, a page list, two buttons and a progress overlay. inflate builds the tree, and bind checks
 * all six required children before the private constructor stores them. bind can also be used on
 * its own for a tree inflated elsewhere, with the same checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentReorderPagesBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind's cast to LinearLayout means the layout must use that type at
   * the top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final RecyclerView pagesRecyclerView;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton selectPdfButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reachable only from bind, after every lookup has succeeded.
   */
  private FragmentReorderPagesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pageCount, @NonNull RecyclerView pagesRecyclerView,
      @NonNull FrameLayout progressOverlay, @NonNull MaterialButton saveButton,
      @NonNull MaterialButton selectPdfButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.pageCount = pageCount;
    this.pagesRecyclerView = pagesRecyclerView;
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
  public static FragmentReorderPagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReorderPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the root is attached by hand below so that bind
    // works on the inflated root. attachToParent true with a null parent ends in
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_reorder_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReorderPagesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID it was looking for.
    missingId: {
      id = R.id.pageCount;
      TextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.pagesRecyclerView;
      RecyclerView pagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pagesRecyclerView == null) {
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

      // All six views were found, so the binding can be built.
      return new FragmentReorderPagesBinding((LinearLayout) rootView, pageCount, pagesRecyclerView,
          progressOverlay, saveButton, selectPdfButton, toolbar);
    }
    // The first ID found missing, in the order pageCount through toolbar, is named by its
    // package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
