/*
 * Binds the tool card item layout, whose CardView root holds an icon badge frame, a tool icon, a
 * name and a description. An instance comes from bind, either called directly on an existing view
 * or reached through the inflate overloads. bind must find all four children, so the public fields
 * are never null once the constructor runs.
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

public final class ItemToolCardBinding implements ViewBinding {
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

  private ItemToolCardBinding(@NonNull CardView rootView, @NonNull FrameLayout iconBadge,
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
   * Passes a null parent and no attachment, so the card is returned detached and its root layout
   * attributes have no parent to be read against.
   */
  @NonNull
  public static ItemToolCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the card itself for bind to search. The
    // parent, when present, is added to afterwards only if attachToParent is true, and a null
    // parent then throws at addView.
    View root = inflater.inflate(R.layout.item_tool_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolCardBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its resource name can be reported below.
    int id;
    // The search order is iconBadge, toolDescription, toolIcon, toolName. If toolIcon alone is
    // absent, the first two succeed, id ends at R.id.toolIcon and the exception names it. The root
    // must also be a CardView, or the cast throws ClassCastException.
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

      return new ItemToolCardBinding((CardView) rootView, iconBadge, toolDescription, toolIcon,
          toolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
