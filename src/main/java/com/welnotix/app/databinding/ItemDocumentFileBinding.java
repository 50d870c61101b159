/*
 * Ties a list-style document row to a typed holder: the file name, size and type texts, a menu
 * button, and a thumbnail icon set inside its own frame. Inflate builds the card view tree and
 * hands its root to bind. Bind looks up the six children by id in the order written and builds the
 * holder only when every lookup succeeds. Otherwise it throws, naming the first id it could not
 * find. The root stays private and is reachable through getRoot.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;

/**
 * Each instance refers to the views of one inflated card. Nothing here resets or swaps them, so
 * reusing a row means rewriting the field contents, not the binding.
 */
public final class ItemDocumentFileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileType;

  @NonNull
  public final ImageButton menuButton;

  /**
   * thumbnailBg is the frame around thumbnailIcon. Both are bound separately so the background and
   * the icon can be changed independently.
   */
  @NonNull
  public final FrameLayout thumbnailBg;

  @NonNull
  public final ImageView thumbnailIcon;

  private ItemDocumentFileBinding(@NonNull CardView rootView, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull TextView fileType, @NonNull ImageButton menuButton,
      @NonNull FrameLayout thumbnailBg, @NonNull ImageView thumbnailIcon) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileType = fileType;
    this.menuButton = menuButton;
    this.thumbnailBg = thumbnailBg;
    this.thumbnailIcon = thumbnailIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the card itself. With true, LayoutInflater would return the
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_document_file, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFileBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below names the missing view.
    int id;
    // The six checks run fileName, fileSize, fileType, menuButton, thumbnailBg, thumbnailIcon. A
    // missing menuButton ends the block with id set to R.id.menuButton, and the two later lookups
    // are skipped.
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

      id = R.id.fileType;
      // The result of findChildViewById is cast to the declared type on assignment. A view with
      // this id that is not a TextView throws ClassCastException.
      TextView fileType = ViewBindings.findChildViewById(rootView, id);
      if (fileType == null) {
        break missingId;
      }

      id = R.id.menuButton;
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

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ItemDocumentFileBinding((CardView) rootView, fileName, fileSize, fileType,
          menuButton, thumbnailBg, thumbnailIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
