/*
 * Ties the grid form of a document tile to a typed holder. It has a meta text, a name text, a menu
 * button and a thumbnail icon inside a background frame, under a Material card root. Inflate
 * produces the tile's view tree, and bind finds each of the five children by id before handing
 * them all to the private constructor. A missing child stops binding with an exception that
 * carries its resource name.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemDocumentFileGridBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * In this grid form, one text view, fileMeta, is bound where the list row binds separate size
   * and type views.
   */
  @NonNull
  public final TextView fileMeta;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final FrameLayout thumbnailBg;

  @NonNull
  public final ImageView thumbnailIcon;

  private ItemDocumentFileGridBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView fileMeta, @NonNull TextView fileName, @NonNull ImageButton menuButton,
      @NonNull FrameLayout thumbnailBg, @NonNull ImageView thumbnailIcon) {
    this.rootView = rootView;
    this.fileMeta = fileMeta;
    this.fileName = fileName;
    this.menuButton = menuButton;
    this.thumbnailBg = thumbnailBg;
    this.thumbnailIcon = thumbnailIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFileGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFileGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The inflated tile stays the root passed to bind, and
    // it is attached below only on request.
    View root = inflater.inflate(R.layout.item_document_file_grid, parent, false);
    if (attachToParent) {
      // Calling with true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFileGridBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below names the missing view.
    int id;
    // The lookup order is fileMeta, fileName, menuButton, thumbnailBg, thumbnailIcon. For a tile
    // missing thumbnailBg, the first three succeed, the break leaves id at R.id.thumbnailBg, and
    // thumbnailIcon is never looked up.
    missingId: {
      id = R.id.fileMeta;
      TextView fileMeta = ViewBindings.findChildViewById(rootView, id);
      if (fileMeta == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.menuButton;
      // A view with this id of another type fails the assignment with ClassCastException, not with
      // the missing-view error.
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.thumbnailBg;
      FrameLayout thumbnailBg = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBg == null) {
        break missingId;
      }

      id = R.id.thumbnailIcon;
      ImageView thumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIcon == null) {
        break missingId;
      }

      // This cast requires the root view to be a MaterialCardView.
      return new ItemDocumentFileGridBinding((MaterialCardView) rootView, fileMeta, fileName,
          menuButton, thumbnailBg, thumbnailIcon);
    }
    // The resolved name, for example "com.welnotix.app:id/thumbnailBg", is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
