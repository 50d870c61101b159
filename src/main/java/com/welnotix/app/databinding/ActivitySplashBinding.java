/*
 * Binds the splash layout by inflating it and then looking up the logo box and the tagline and
 * title texts under a FrameLayout root. Those views are kept in final fields. Both inflate
 * variants end in bind, which checks each lookup in a fixed order and throws on the first absent
 * view, so a returned binding never holds a null view.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * This is the same object as splashContainer, because bind passes the root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout logoBox;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final TextView taglineText;

  @NonNull
  public final TextView titleText;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout logoBox,
      @NonNull FrameLayout splashContainer, @NonNull TextView taglineText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.logoBox = logoBox;
    this.splashContainer = splashContainer;
    this.taglineText = taglineText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from that
    // container. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.logoBox;
      FrameLayout logoBox = ViewBindings.findChildViewById(rootView, id);
      if (logoBox == null) {
        break missingId;
      }

      // The container is the root itself, taken by a cast rather than a lookup, because lookups
      // search only beneath the root. A root that is not a FrameLayout throws ClassCastException
      // here.
      FrameLayout splashContainer = (FrameLayout) rootView;

      id = R.id.taglineText;
      TextView taglineText = ViewBindings.findChildViewById(rootView, id);
      if (taglineText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, logoBox, splashContainer, taglineText,
          titleText);
    }
    // id still holds the last id tried, so a layout lacking only titleText gets a message naming
    // that entry in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
