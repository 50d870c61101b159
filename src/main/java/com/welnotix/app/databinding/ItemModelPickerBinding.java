/*
 * Ties a model picker entry to a typed holder. Under a frame root, it binds a card container, a
 * row of capability views, a check icon and text views for the name, provider, provider icon,
 * description, context window and cost. Inflate builds the entry and passes its root to bind,
 * which resolves all nine children by id one after another. The holder is built only when every
 * child exists. The first gap makes bind throw with that child's resource name, so a layout change
 * that drops or renames an id fails at bind time, not when a field is read.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;

public final class ItemModelPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * capabilitiesRow is bound as a LinearLayout, so code can add or remove child views in it.
   */
  @NonNull
  public final LinearLayout capabilitiesRow;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView contextWindow;

  @NonNull
  public final TextView costLabel;

  /**
   * modelCard is a LinearLayout inside the FrameLayout root, so it and the root are separate
   * views.
   */
  @NonNull
  public final LinearLayout modelCard;

  @NonNull
  public final TextView modelDescription;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final TextView modelProvider;

  /**
   * providerIcon is held as a TextView, not an ImageView, so the icon is set as text.
   */
  @NonNull
  public final TextView providerIcon;

  private ItemModelPickerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout capabilitiesRow, @NonNull ImageView checkIcon,
      @NonNull TextView contextWindow, @NonNull TextView costLabel,
      @NonNull LinearLayout modelCard, @NonNull TextView modelDescription,
      @NonNull TextView modelName, @NonNull TextView modelProvider,
      @NonNull TextView providerIcon) {
    this.rootView = rootView;
    this.capabilitiesRow = capabilitiesRow;
    this.checkIcon = checkIcon;
    this.contextWindow = contextWindow;
    this.costLabel = costLabel;
    this.modelCard = modelCard;
    this.modelDescription = modelDescription;
    this.modelName = modelName;
    this.modelProvider = modelProvider;
    this.providerIcon = providerIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params. Attaching is done below, so the inflated frame,
    // not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_model_picker, parent, false);
    if (attachToParent) {
      // If attachToParent is true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModelPickerBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error below names the missing view.
    int id;
    // There are nine lookups, in the order the fields are declared, from capabilitiesRow to
    // providerIcon. With, for example, costLabel missing, the first three succeed, id is left at
    // R.id.costLabel, and the remaining five lookups never run.
    missingId: {
      id = R.id.capabilitiesRow;
      LinearLayout capabilitiesRow = ViewBindings.findChildViewById(rootView, id);
      if (capabilitiesRow == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.contextWindow;
      TextView contextWindow = ViewBindings.findChildViewById(rootView, id);
      if (contextWindow == null) {
        break missingId;
      }

      id = R.id.costLabel;
      TextView costLabel = ViewBindings.findChildViewById(rootView, id);
      if (costLabel == null) {
        break missingId;
      }

      id = R.id.modelCard;
      // A view with this id that is not a LinearLayout fails the assignment with
      // ClassCastException.
      LinearLayout modelCard = ViewBindings.findChildViewById(rootView, id);
      if (modelCard == null) {
        break missingId;
      }

      id = R.id.modelDescription;
      TextView modelDescription = ViewBindings.findChildViewById(rootView, id);
      if (modelDescription == null) {
        break missingId;
      }

      id = R.id.modelName;
      TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.modelProvider;
      TextView modelProvider = ViewBindings.findChildViewById(rootView, id);
      if (modelProvider == null) {
        break missingId;
      }

      id = R.id.providerIcon;
      // providerIcon must be a TextView in the layout, or this assignment throws
      // ClassCastException.
      TextView providerIcon = ViewBindings.findChildViewById(rootView, id);
      if (providerIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemModelPickerBinding((FrameLayout) rootView, capabilitiesRow, checkIcon,
          contextWindow, costLabel, modelCard, modelDescription, modelName, modelProvider,
          providerIcon);
    }
    // The message carries the full resource name, for example "com.welnotix.app:id/costLabel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
