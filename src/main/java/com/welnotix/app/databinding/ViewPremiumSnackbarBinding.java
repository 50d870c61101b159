/*
 * Binds the premium snackbar layout, a MaterialCardView holding an action button, an icon, a title
 * and a subtitle. Callers inflate it through one of the inflate methods or wrap an existing view
 * with bind. Unlike the children, snackbarRoot is not searched for. It is the root view itself, so
 * snackbarRoot and getRoot return the same card. All four children must be found before the
 * constructor runs.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ViewPremiumSnackbarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton snackbarAction;

  @NonNull
  public final ImageView snackbarIcon;

  @NonNull
  public final MaterialCardView snackbarRoot;

  @NonNull
  public final TextView snackbarSubtitle;

  @NonNull
  public final TextView snackbarTitle;

  private ViewPremiumSnackbarBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton snackbarAction, @NonNull ImageView snackbarIcon,
      @NonNull MaterialCardView snackbarRoot, @NonNull TextView snackbarSubtitle,
      @NonNull TextView snackbarTitle) {
    this.rootView = rootView;
    this.snackbarAction = snackbarAction;
    this.snackbarIcon = snackbarIcon;
    this.snackbarRoot = snackbarRoot;
    this.snackbarSubtitle = snackbarSubtitle;
    this.snackbarTitle = snackbarTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves attaching the card to the caller.
   */
  @NonNull
  public static ViewPremiumSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPremiumSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching hands the card root to bind. Any attachment happens through
    // addView afterwards, which throws a NullPointerException if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.view_premium_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPremiumSnackbarBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its resource name can be reported below.
    int id;
    // The lookups go in the order snackbarAction, snackbarIcon, snackbarSubtitle, snackbarTitle.
    // The first child that is missing leaves its id behind for the message. For example, a layout
    // lacking snackbarSubtitle is reported by that name.
    missingId: {
      id = R.id.snackbarAction;
      MaterialButton snackbarAction = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAction == null) {
        break missingId;
      }

      id = R.id.snackbarIcon;
      ImageView snackbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (snackbarIcon == null) {
        break missingId;
      }

      // The root view is taken as snackbarRoot without a lookup and without changing id. A root of
      // another type throws ClassCastException here, before the subtitle and title are searched.
      MaterialCardView snackbarRoot = (MaterialCardView) rootView;

      id = R.id.snackbarSubtitle;
      TextView snackbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (snackbarSubtitle == null) {
        break missingId;
      }

      id = R.id.snackbarTitle;
      TextView snackbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (snackbarTitle == null) {
        break missingId;
      }

      return new ViewPremiumSnackbarBinding((MaterialCardView) rootView, snackbarAction,
          snackbarIcon, snackbarRoot, snackbarSubtitle, snackbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
