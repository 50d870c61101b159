/*
 * Ties a deletable page card, made of a checkbox, a page number and a thumbnail, to a typed holder
 * whose root is a Material card. The inflate overloads turn the layout into a view tree, and bind
 * resolves each child by id in a fixed order before building the holder. If any child is missing,
 * bind reports it by its resource name instead of returning a partial binding.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;
import com.google.android.material.card.MaterialCardView;

/**
 * The public view fields are final and checked non-null in bind, so adapter code can use them
 * without null checks.
 */
public final class ItemDeletePageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CheckBox pageCheckbox;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final ImageView pageThumbnail;

  private ItemDeletePageBinding(@NonNull MaterialCardView rootView,
      @NonNull CheckBox pageCheckbox, @NonNull TextView pageNumber,
      @NonNull ImageView pageThumbnail) {
    this.rootView = rootView;
    this.pageCheckbox = pageCheckbox;
    this.pageNumber = pageNumber;
    this.pageThumbnail = pageThumbnail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeletePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeletePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. A later addView attaches the row, which keeps the
    // inflated root as the value bind receives.
    View root = inflater.inflate(R.layout.item_delete_page, parent, false);
    if (attachToParent) {
      // This fails with NullPointerException when the flag is true and no parent was given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeletePageBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below names the missing view.
    int id;
    // Only the first missing id is reported. A layout lacking both pageNumber and pageThumbnail
    // yields an error naming pageNumber alone.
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

      // If the layout root is not a MaterialCardView, this cast throws ClassCastException.
      return new ItemDeletePageBinding((MaterialCardView) rootView, pageCheckbox, pageNumber,
          pageThumbnail);
    }
    // An unknown id makes getResourceName throw its own exception before the message below is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
