/*
 * Binds the convert screen's layout, which has a LinearLayout root and thirteen child views,
 * including two format chips in a chip group. It also has a pages list, select-all and
 * deselect-all buttons, a progress overlay with text, and a toolbar. inflate creates the tree from
 * fragment_convert and bind looks up each child by id in a fixed order. bind then hands the
 * results to the private constructor. The first id it cannot find aborts binding with a
 * NullPointerException naming that id.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class FragmentConvertBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a LinearLayout because bind casts the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * chipJpeg and chipPng are bound separately from formatGroup. Reading which one is checked is up
   * to the caller.
   */
  @NonNull
  public final Chip chipJpeg;

  @NonNull
  public final Chip chipPng;

  @NonNull
  public final MaterialButton convertButton;

  @NonNull
  public final LinearLayout convertControls;

  @NonNull
  public final MaterialButton deselectAllButton;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final ChipGroup formatGroup;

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
  public final MaterialToolbar toolbar;

  /**
   * The constructor is reached only from bind, once all thirteen lookups have produced non-null
   * views.
   */
  private FragmentConvertBinding(@NonNull LinearLayout rootView, @NonNull Chip chipJpeg,
      @NonNull Chip chipPng, @NonNull MaterialButton convertButton,
      @NonNull LinearLayout convertControls, @NonNull MaterialButton deselectAllButton,
      @NonNull TextView fileInfo, @NonNull ChipGroup formatGroup,
      @NonNull RecyclerView pagesRecyclerView, @NonNull FrameLayout progressOverlay,
      @NonNull TextView progressText, @NonNull MaterialButton selectAllButton,
      @NonNull MaterialButton selectPdfButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.chipJpeg = chipJpeg;
    this.chipPng = chipPng;
    this.convertButton = convertButton;
    this.convertControls = convertControls;
    this.deselectAllButton = deselectAllButton;
    this.fileInfo = fileInfo;
    this.formatGroup = formatGroup;
    this.pagesRecyclerView = pagesRecyclerView;
    this.progressOverlay = progressOverlay;
    this.progressText = progressText;
    this.selectAllButton = selectAllButton;
    this.selectPdfButton = selectPdfButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root stays the same for the binding's lifetime, because the field is final and set only
    // in the constructor.
    return rootView;
  }

  @NonNull
  public static FragmentConvertBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without layout params taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater return the layout's root itself,
    // while still using parent to generate its layout params.
    View root = inflater.inflate(R.layout.fragment_convert, parent, false);
    if (attachToParent) {
      // Attachment is done by hand and only on request. A null parent with attachToParent true
      // fails here with NullPointerException.
      parent.addView(root);
    }
    // Inflated and pre-existing trees pass through the same checks.
    return bind(root);
  }

  @NonNull
  public static FragmentConvertBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Any null lookup breaks to the throw after this block. Falling off its end is not possible,
    // because it finishes with a return.
    missingId: {
      // Checks run in field order, starting with chipJpeg. A layout missing both convertButton and
      // toolbar reports convertButton.
      id = R.id.chipJpeg;
      Chip chipJpeg = ViewBindings.findChildViewById(rootView, id);
      if (chipJpeg == null) {
        break missingId;
      }

      id = R.id.chipPng;
      Chip chipPng = ViewBindings.findChildViewById(rootView, id);
      if (chipPng == null) {
        break missingId;
      }

      id = R.id.convertButton;
      MaterialButton convertButton = ViewBindings.findChildViewById(rootView, id);
      if (convertButton == null) {
        break missingId;
      }

      id = R.id.convertControls;
      LinearLayout convertControls = ViewBindings.findChildViewById(rootView, id);
      if (convertControls == null) {
        break missingId;
      }

      id = R.id.deselectAllButton;
      MaterialButton deselectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deselectAllButton == null) {
        break missingId;
      }

      // R.id.fileInfo, R.id.progressOverlay and R.id.toolbar are the same constants the compress
      // binding uses. Each lookup is scoped to this root, so the two layouts do not clash.
      id = R.id.fileInfo;
      TextView fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }

      id = R.id.formatGroup;
      ChipGroup formatGroup = ViewBindings.findChildViewById(rootView, id);
      if (formatGroup == null) {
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

      // This is the last lookup. Passing it means all thirteen children were found.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, and a non-LinearLayout root throws
      // ClassCastException.
      return new FragmentConvertBinding((LinearLayout) rootView, chipJpeg, chipPng, convertButton,
          convertControls, deselectAllButton, fileInfo, formatGroup, pagesRecyclerView,
          progressOverlay, progressText, selectAllButton, selectPdfButton, toolbar);
    }
    // id holds the id of the failed lookup, so the message carries its full resource name, such as
    // an entry ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
