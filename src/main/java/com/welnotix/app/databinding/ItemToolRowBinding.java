/*
 * Binds the tool row item layout, which has the same four children as the tool card under a
 * CardView root: an icon badge frame, a tool icon, a name and a description. Every path to an
 * instance goes through bind, which resolves each child before the private constructor keeps the
 * references.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;

public final class ItemToolRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout iconBadge;

  @NonNull
  public final TextView toolDescription;

  @NonNull
  public final ImageView toolIcon;

  @NonNull
  public final TextView toolName;

  private ItemToolRowBinding(@NonNull CardView rootView, @NonNull FrameLayout iconBadge,
      @NonNull TextView toolDescription, @NonNull ImageView toolIcon, @NonNull TextView toolName) {
    this.rootView = rootView;
    this.iconBadge = iconBadge;
    this.toolDescription = toolDescription;
    this.toolIcon = toolIcon;
    this.toolName = toolName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Returns a detached row; nothing is added to any parent.
   */
  @NonNull
  public static ItemToolRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated row, not the parent, reaches bind. Attaching
    // afterwards with addView needs parent to be non-null when attachToParent is true, or it
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_tool_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolRowBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its resource name can be reported below.
    int id;
    // id is reassigned before each lookup so that a break leaves it naming the child that was not
    // found. For example, a missing toolName is reported after the other three were found. A
    // non-CardView root throws ClassCastException at the cast rather than reaching the message.
    missingId: {
      id = R.id.iconBadge;
      FrameLayout iconBadge = ViewBindings.findChildViewById(rootView, id);
      if (iconBadge == null) {
        break missingId;
      }

      id = R.id.toolDescription;
      TextView toolDescription = ViewBindings.findChildViewById(rootView, id);
      if (toolDescription == null) {
        break missingId;
      }

      id = R.id.toolIcon;
      ImageView toolIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon == null) {
        break missingId;
      }

      id = R.id.toolName;
      TextView toolName = ViewBindings.findChildViewById(rootView, id);
      if (toolName == null) {
        break missingId;
      }

      return new ItemToolRowBinding((CardView) rootView, iconBadge, toolDescription, toolIcon,
          toolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
