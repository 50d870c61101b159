/*
 * Binds the delete-pages screen's layout to six child views plus its LinearLayout root. These are
 * a page count text, a pages list, a progress overlay, save and select buttons, and a toolbar.
 * Both inflate variants finish in bind, which finds each view by id in a fixed order and returns a
 * binding only when all are present. Otherwise it throws naming the first absent id.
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

public final class FragmentDeletePagesBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, and getRoot hands it back unchanged.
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
   * The constructor is private, so a binding exists only after bind has verified all six views.
   */
  private FragmentDeletePagesBinding(@NonNull LinearLayout rootView, @NonNull TextView pageCount,
      @NonNull RecyclerView pagesRecyclerView, @NonNull FrameLayout progressOverlay,
      @NonNull MaterialButton saveButton, @NonNull MaterialButton selectPdfButton,
      @NonNull MaterialToolbar toolbar) {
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
  public static FragmentDeletePagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeletePagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so the result is the layout's own root,
    // with layout params fitted to parent.
    View root = inflater.inflate(R.layout.fragment_delete_pages, parent, false);
    if (attachToParent) {
      // This runs only for attachToParent true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeletePagesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // A failed lookup leaves this block early and goes to the throw below.
    missingId: {
      // Order matters only for the error: with pageCount and saveButton both missing, pageCount is
      // the id reported.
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

      // Every lookup succeeded by this point. The cast throws ClassCastException if the layout's
      // top element is not a LinearLayout.
      return new FragmentDeletePagesBinding((LinearLayout) rootView, pageCount, pagesRecyclerView,
          progressOverlay, saveButton, selectPdfButton, toolbar);
    }
    // The id left in id is the one whose lookup failed, and getResourceName gives its full name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
