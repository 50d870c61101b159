/*
 * Wraps R.layout.fragment_main_pager, whose root view is itself a ViewPager2. bind does no child
 * lookup: it casts the root and stores that same object both as the root and as mainPager. inflate
 * builds the layout and forwards it to bind.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.welnotix.app.R;

public final class FragmentMainPagerBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  /**
   * The same object as rootView, because the pager is the layout's root.
   */
  @NonNull
  public final ViewPager2 mainPager;

  private FragmentMainPagerBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 mainPager) {
    this.rootView = rootView;
    this.mainPager = mainPager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the pager itself. A true attachToParent with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_main_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPagerBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException that names the argument when bind is given null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ViewPager2. The cast on the next line passes
    // the same object again as the root.
    ViewPager2 mainPager = (ViewPager2) rootView;

    return new FragmentMainPagerBinding((ViewPager2) rootView, mainPager);
  }
}
