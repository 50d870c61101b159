/*
 * Binds the split screen's view tree to typed references. Either inflate call builds the tree from
 * R.layout.fragment_split and passes its root to bind. bind finds ten child views by id: the page
 * RecyclerView, the select-all, deselect-all, select-PDF and split buttons, the two text views,
 * the progress overlay, the controls container and the toolbar. It hands them to the private
 * constructor, which keeps them in final fields. getRoot gives callers the top view to return from
 * a fragment, while the fields give direct access to each child without further lookups.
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

/**
 * Cannot be built with a missing view: bind either supplies all ten references or throws, so each
 * field is non-null for the life of the object.
 */
public final class FragmentSplitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton deselectAllButton;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final RecyclerView pagesRecyclerView;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final MaterialButton selectAllButton;

  @NonNull
  public final MaterialButton selectPdfButton;

  @NonNull
  public final MaterialButton splitButton;

  @NonNull
  public final LinearLayout splitControls;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSplitBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton deselectAllButton, @NonNull TextView fileInfo,
      @NonNull RecyclerView pagesRecyclerView, @NonNull FrameLayout progressOverlay,
      @NonNull TextView progressText, @NonNull MaterialButton selectAllButton,
      @NonNull MaterialButton selectPdfButton, @NonNull MaterialButton splitButton,
      @NonNull LinearLayout splitControls, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.deselectAllButton = deselectAllButton;
    this.fileInfo = fileInfo;
    this.pagesRecyclerView = pagesRecyclerView;
    this.progressOverlay = progressOverlay;
    this.progressText = progressText;
    this.selectAllButton = selectAllButton;
    this.selectPdfButton = selectPdfButton;
    this.splitButton = splitButton;
    this.splitControls = splitControls;
    this.toolbar = toolbar;
  }

  /**
   * Hands back the exact LinearLayout given to bind, typed more narrowly than ViewBinding
   * requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree with no container: the root gets no parent layout params and stays
   * detached.
   */
  @NonNull
  public static FragmentSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here, and the parent only informs layout params. Attachment
    // is decided by the flag below, so the inflater never adds the root on its own.
    View root = inflater.inflate(R.layout.fragment_split, parent, false);
    // With attachToParent true, a null parent fails at addView; callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written, not layout order, so the first missing one decides the
   * error. For example, if progressText and splitButton are both absent, the message names
   * progressText and splitButton is never searched.
   */
  @NonNull
  public static FragmentSplitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.deselectAllButton;
      MaterialButton deselectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deselectAllButton == null) {
        break missingId;
      }

      id = R.id.fileInfo;
      TextView fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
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

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.selectAllButton;
      MaterialButton selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.selectPdfButton;
      MaterialButton selectPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPdfButton == null) {
        break missingId;
      }

      id = R.id.splitButton;
      MaterialButton splitButton = ViewBindings.findChildViewById(rootView, id);
      if (splitButton == null) {
        break missingId;
      }

      id = R.id.splitControls;
      LinearLayout splitControls = ViewBindings.findChildViewById(rootView, id);
      if (splitControls == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All ten lookups succeeded by this point; the cast requires the layout's top view to be a
      // LinearLayout, otherwise ClassCastException is thrown instead of the missing-view error.
      return new FragmentSplitBinding((LinearLayout) rootView, deselectAllButton, fileInfo,
          pagesRecyclerView, progressOverlay, progressText, selectAllButton, selectPdfButton,
          splitButton, splitControls, toolbar);
    }
    // Only reached through a break, where id names the view that was not found; the resource name
    // makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
