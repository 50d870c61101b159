/*
 * Ties a merge list card to a typed holder: the file name, file size, order number and page count
 * texts, and a remove button. Inflate turns the layout into a card view tree and gives its root to
 * bind. Bind resolves the five children by id in the order written and constructs the holder once
 * all are present. Otherwise it throws, naming the first absent id.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemMergeFileBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  /**
   * orderNumber and pageCount are separate text views, so each can be set on its own when a card
   * is bound.
   */
  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final ImageButton removeButton;

  private ItemMergeFileBinding(@NonNull MaterialCardView rootView, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull TextView orderNumber, @NonNull TextView pageCount,
      @NonNull ImageButton removeButton) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.orderNumber = orderNumber;
    this.pageCount = pageCount;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMergeFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMergeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the card as the returned view while still using a non-null parent for
    // layout params. bind needs the card, not the parent.
    View root = inflater.inflate(R.layout.item_merge_file, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMergeFileBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below names the missing view.
    int id;
    // The checks go fileName, fileSize, orderNumber, pageCount, removeButton. If orderNumber is
    // missing, the break leaves id at R.id.orderNumber, and pageCount and removeButton are not
    // looked up.
    missingId: {
      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.pageCount;
      TextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.removeButton;
      // The returned view is cast to ImageButton on assignment. A view of another type with this
      // id throws ClassCastException.
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a MaterialCardView.
      return new ItemMergeFileBinding((MaterialCardView) rootView, fileName, fileSize, orderNumber,
          pageCount, removeButton);
    }
    // getResourceName turns the int id into a readable name such as
    // "com.welnotix.app:id/orderNumber" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
