/*
 * Binds the views of the merge screen: a toolbar, a file list, an empty hint, a floating add
 * button, a merge button, and a progress overlay with its text. inflate builds
 * R.layout.fragment_merge and hands the root to bind, which resolves all seven child views before
 * it calls the private constructor. Every public field is therefore non-null for the life of the
 * object. getRoot returns the root LinearLayout.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentMergeBinding implements ViewBinding {
  /**
   * Root container, exposed only through getRoot and cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton addFab;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final RecyclerView filesRecyclerView;

  @NonNull
  public final MaterialButton mergeButton;

  @NonNull
  public final FrameLayout progressOverlay;

  /**
   * Label kept apart from progressOverlay so callers can change the message without searching
   * inside the overlay.
   */
  @NonNull
  public final TextView progressText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private FragmentMergeBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton addFab, @NonNull TextView emptyHint,
      @NonNull RecyclerView filesRecyclerView, @NonNull MaterialButton mergeButton,
      @NonNull FrameLayout progressOverlay, @NonNull TextView progressText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addFab = addFab;
    this.emptyHint = emptyHint;
    this.filesRecyclerView = filesRecyclerView;
    this.mergeButton = mergeButton;
    this.progressOverlay = progressOverlay;
    this.progressText = progressText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false, so inflate returns the layout root that bind needs, and the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_merge, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMergeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before it is looked up, so the break exits with the id of the first view
    // that is absent. If emptyHint and progressText are both missing, the error names emptyHint,
    // because it is checked earlier.
    missingId: {
      id = R.id.addFab;
      FloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
      if (addFab == null) {
        break missingId;
      }

      id = R.id.emptyHint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.filesRecyclerView;
      RecyclerView filesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      id = R.id.mergeButton;
      MaterialButton mergeButton = ViewBindings.findChildViewById(rootView, id);
      if (mergeButton == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven views were found. A root of another type makes the cast throw
      // ClassCastException.
      return new FragmentMergeBinding((LinearLayout) rootView, addFab, emptyHint, filesRecyclerView,
          mergeButton, progressOverlay, progressText, toolbar);
    }
    // Converts the id into its full resource name, so the message names the missing view rather
    // than giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
