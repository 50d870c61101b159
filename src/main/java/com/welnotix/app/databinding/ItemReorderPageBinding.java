/*
 * Binds the page-reorder item layout, a card holding a drag handle, a page number label and a page
 * thumbnail. Callers either inflate the layout through one of the two inflate methods or call bind
 * on a view they already have. Both paths resolve all three children before construction, so every
 * public field refers to a real view.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemReorderPageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final ImageView pageThumbnail;

  private ItemReorderPageBinding(@NonNull MaterialCardView rootView, @NonNull ImageView dragHandle,
      @NonNull TextView pageNumber, @NonNull ImageView pageThumbnail) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.pageNumber = pageNumber;
    this.pageThumbnail = pageThumbnail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the caller places the returned card view itself.
   */
  @NonNull
  public static ItemReorderPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReorderPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the result is the card root that bind expects. Attaching
    // is done separately, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_reorder_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReorderPageBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its resource name can be reported below.
    int id;
    // The checks run dragHandle, pageNumber, pageThumbnail in that order, and id holds whichever
    // one was missing when the block breaks. Only when all three are found is the root cast to
    // MaterialCardView, and any other root type throws ClassCastException.
    missingId: {
      id = R.id.dragHandle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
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

      return new ItemReorderPageBinding((MaterialCardView) rootView, dragHandle, pageNumber,
          pageThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
