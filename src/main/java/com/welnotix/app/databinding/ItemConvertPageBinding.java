/*
 * Ties a page row layout holding a checkbox, a page number text and a thumbnail image to one typed
 * holder. Inflate builds the view tree and passes its root to bind, which fetches each child by id
 * and stops at the first one that is absent. A binding is returned only when all three views are
 * found. The private constructor fills the fields once, so one binding refers to the views of a
 * single inflated row.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;

/**
 * Instances come only from bind, and bind checks that none of its arguments are null.
 */
public final class ItemConvertPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox pageCheckbox;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final ImageView pageThumbnail;

  private ItemConvertPageBinding(@NonNull FrameLayout rootView, @NonNull CheckBox pageCheckbox,
      @NonNull TextView pageNumber, @NonNull ImageView pageThumbnail) {
    this.rootView = rootView;
    this.pageCheckbox = pageCheckbox;
    this.pageNumber = pageNumber;
    this.pageThumbnail = pageThumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConvertPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConvertPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the returned view is the layout root that bind
    // expects and not the parent.
    View root = inflater.inflate(R.layout.item_convert_page, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConvertPageBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below names the missing view.
    int id;
    // The lookups run checkbox, number, thumbnail. If the checkbox is found but pageNumber is not,
    // control jumps past the return with id still holding R.id.pageNumber.
    missingId: {
      id = R.id.pageCheckbox;
      CheckBox pageCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (pageCheckbox == null) {
        break missingId;
      }

      id = R.id.pageNumber;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.pageThumbnail;
      ImageView pageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (pageThumbnail == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a FrameLayout.
      return new ItemConvertPageBinding((FrameLayout) rootView, pageCheckbox, pageNumber,
          pageThumbnail);
    }
    // getResourceName gives the full name, for example "com.welnotix.app:id/pageNumber", which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
