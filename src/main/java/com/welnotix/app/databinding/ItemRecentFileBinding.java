/*
 * Ties a recent-file card to a typed holder: a file name text, a type badge frame holding a type
 * icon, a menu button and a meta text. Inflate builds the card view tree and hands its root to
 * bind. Bind looks up the five children by id in the order written and creates the holder only
 * when all are found. Otherwise it throws an exception naming the first id that is missing.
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

public final class ItemRecentFileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView fileName;

  /**
   * fileTypeBadge and fileTypeIcon are bound separately, so the badge frame and the icon inside it
   * can be styled apart.
   */
  @NonNull
  public final FrameLayout fileTypeBadge;

  @NonNull
  public final ImageView fileTypeIcon;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextView metaText;

  private ItemRecentFileBinding(@NonNull CardView rootView, @NonNull TextView fileName,
      @NonNull FrameLayout fileTypeBadge, @NonNull ImageView fileTypeIcon,
      @NonNull ImageButton menuButton, @NonNull TextView metaText) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileTypeBadge = fileTypeBadge;
    this.fileTypeIcon = fileTypeIcon;
    this.menuButton = menuButton;
    this.metaText = metaText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the card is returned as the root even when a parent is given. With true,
    // LayoutInflater would return the parent, and the lookups in bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_recent_file, parent, false);
    if (attachToParent) {
      // A true flag with a null parent makes this addView throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentFileBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below names the missing view.
    int id;
    // The order is fileName, fileTypeBadge, fileTypeIcon, menuButton, metaText. A card lacking
    // only metaText passes four checks, and then the break leaves id at R.id.metaText.
    missingId: {
      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileTypeBadge;
      // The lookup result is cast to FrameLayout on assignment, so a badge of another view type
      // throws ClassCastException here.
      FrameLayout fileTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeBadge == null) {
        break missingId;
      }

      id = R.id.fileTypeIcon;
      ImageView fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeIcon == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.metaText;
      TextView metaText = ViewBindings.findChildViewById(rootView, id);
      if (metaText == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ItemRecentFileBinding((CardView) rootView, fileName, fileTypeBadge, fileTypeIcon,
          menuButton, metaText);
    }
    // The id resolves to a name such as "com.welnotix.app:id/metaText", which follows the fixed
    // prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
