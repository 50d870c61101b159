/*
 * View binding for the office viewer layout. inflate builds the layout tree, and bind looks up its
 * six required child views by id and hands them to the private constructor, so callers reach each
 * view as a field. bind is the only way an instance is made, and getRoot returns the LinearLayout
 * it was built from.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds the views of R.layout.activity_office_viewer. Every field is non-null once built, because
 * bind throws rather than returning a binding with some views missing.
 */
public final class ActivityOfficeViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final CircularProgressIndicator loadingBar;

  @NonNull
  public final MaterialButton openWithButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Private, so every instance has passed through bind and its null checks.
   */
  private ActivityOfficeViewerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull TextView errorText,
      @NonNull CircularProgressIndicator loadingBar, @NonNull MaterialButton openWithButton,
      @NonNull MaterialToolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.errorText = errorText;
    this.loadingBar = loadingBar;
    this.openWithButton = openWithButton;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree; the caller attaches the root itself, for example with setContentView.
   */
  @NonNull
  public static ActivityOfficeViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfficeViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a true attachToParent adds the root by hand, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_office_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching before bind means the lookups run on the same tree the parent now holds.
    return bind(root);
  }

  @NonNull
  public static ActivityOfficeViewerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets every lookup jump to the shared error path with id still naming the
    // view that was missing. Reaching the return means all six were found.
    missingId: {
      id = R.id.errorContainer;
      // The search covers the views below rootView, so a required view may sit at any depth of the
      // layout.
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      CircularProgressIndicator loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.openWithButton;
      MaterialButton openWithButton = ViewBindings.findChildViewById(rootView, id);
      if (openWithButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityOfficeViewerBinding((LinearLayout) rootView, errorContainer, errorText,
          loadingBar, openWithButton, toolbar, webView);
    }
    // getResourceName gives the full resource name, so a layout that lacks webView reports exactly
    // that id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
