/*
 * Binds the skeleton loader layout, whose LinearLayout root has no referenced children, so the
 * binding holds only that root. The inflate methods and bind all lead to the private constructor.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnotix.app.R;

public final class ViewSkeletonLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewSkeletonLoaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSkeletonLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSkeletonLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added to parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_skeleton_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSkeletonLoaderBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the cast below. A root
    // that is not a LinearLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewSkeletonLoaderBinding((LinearLayout) rootView);
  }
}
