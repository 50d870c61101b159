/*
 * Holds direct references to the views of the documents screen, so callers can reach the type
 * chips, the count label, the list and the empty-state panel without repeated id lookups. Callers
 * get an instance from inflate, which builds R.layout.fragment_documents and passes the root to
 * bind, or from bind on a view tree they already hold. bind finds every required view before it
 * calls the private constructor, so each public field is assigned once and is never null. getRoot
 * returns the root LinearLayout, which the caller uses as the screen's content view.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class FragmentDocumentsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipDocx;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipImages;

  @NonNull
  public final Chip chipPdf;

  @NonNull
  public final TextView docCount;

  @NonNull
  public final RecyclerView documentsRecyclerView;

  @NonNull
  public final LinearLayout emptyState;

  private FragmentDocumentsBinding(@NonNull LinearLayout rootView, @NonNull Chip chipAll,
      @NonNull Chip chipDocx, @NonNull ChipGroup chipGroup, @NonNull Chip chipImages,
      @NonNull Chip chipPdf, @NonNull TextView docCount,
      @NonNull RecyclerView documentsRecyclerView, @NonNull LinearLayout emptyState) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipDocx = chipDocx;
    this.chipGroup = chipGroup;
    this.chipImages = chipImages;
    this.chipPdf = chipPdf;
    this.docCount = docCount;
    this.documentsRecyclerView = documentsRecyclerView;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated on its own and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, because inflating with true would return the parent instead of
    // the layout root, and bind needs the layout root. The parent only supplies layout params
    // here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_documents, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so a null result leaves the block carrying that view's
    // id. Because the checks run in this fixed order, if both chipDocx and emptyState are missing,
    // the error names chipDocx.
    missingId: {
      id = R.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipDocx;
      Chip chipDocx = ViewBindings.findChildViewById(rootView, id);
      if (chipDocx == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chipImages;
      Chip chipImages = ViewBindings.findChildViewById(rootView, id);
      if (chipImages == null) {
        break missingId;
      }

      id = R.id.chipPdf;
      Chip chipPdf = ViewBindings.findChildViewById(rootView, id);
      if (chipPdf == null) {
        break missingId;
      }

      id = R.id.docCount;
      TextView docCount = ViewBindings.findChildViewById(rootView, id);
      if (docCount == null) {
        break missingId;
      }

      id = R.id.documentsRecyclerView;
      RecyclerView documentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (documentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new FragmentDocumentsBinding((LinearLayout) rootView, chipAll, chipDocx, chipGroup,
          chipImages, chipPdf, docCount, documentsRecyclerView, emptyState);
    }
    // Converts the numeric id into its full resource name, so the exception message names the
    // missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
