/*
 * Inflates the recent-file grid item layout, or wraps one already inflated, and exposes its card
 * root and its colour bar, delete button, file name and file size views as final fields. Both
 * inflate overloads end in bind, which finds every child before the private constructor stores the
 * references, so a binding never holds a null view.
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

public final class ItemRecentFileGridBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View colorBar;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  private ItemRecentFileGridBinding(@NonNull MaterialCardView rootView, @NonNull View colorBar,
      @NonNull ImageButton deleteButton, @NonNull TextView fileName, @NonNull TextView fileSize) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.deleteButton = deleteButton;
    this.fileName = fileName;
    this.fileSize = fileSize;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root is attached nowhere and the caller must add it to a
   * hierarchy.
   */
  @NonNull
  public static ItemRecentFileGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentFileGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the call returns the layout's own root, which bind
    // needs, rather than the parent. The parent is still passed so the root's layout attributes
    // are read against it. Passing attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_recent_file_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentFileGridBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its resource name can be reported below.
    int id;
    // Children are looked up in field order and the first absent one stops the search. For
    // example, a layout without fileName leaves id at R.id.fileName, so the message names that
    // entry. A root that is not a MaterialCardView fails the cast at the constructor call with a
    // ClassCastException instead.
    missingId: {
      id = R.id.colorBar;
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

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

      return new ItemRecentFileGridBinding((MaterialCardView) rootView, colorBar, deleteButton,
          fileName, fileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
