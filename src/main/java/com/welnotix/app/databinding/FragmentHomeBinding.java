/*
 * Gives typed access to the home screen's views: the dashboard card and subtitle, the greeting,
 * four stat labels, the storage label, the recent-files list with its header row and see-all
 * label, and the empty-state panel. inflate builds R.layout.fragment_home and hands the root to
 * bind, and bind can also wrap a tree the caller already inflated. bind checks all twelve child
 * views before it builds the instance, so every public field is non-null from the moment it is
 * constructed. getRoot returns the NestedScrollView at the top of the layout, which is the view a
 * caller installs as the screen.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The scrolling container at the top of the layout. Only getRoot exposes it, and bind's cast
   * fixes its type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout dashboardCard;

  @NonNull
  public final TextView dashboardSubtitle;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final RecyclerView recentFilesRecyclerView;

  @NonNull
  public final LinearLayout recentHeaderRow;

  @NonNull
  public final TextView seeAllButton;

  @NonNull
  public final TextView statOcr;

  @NonNull
  public final TextView statProtected;

  @NonNull
  public final TextView statSaved;

  @NonNull
  public final TextView statTotal;

  @NonNull
  public final TextView storageText;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout dashboardCard, @NonNull TextView dashboardSubtitle,
      @NonNull LinearLayout emptyState, @NonNull TextView greetingText,
      @NonNull RecyclerView recentFilesRecyclerView, @NonNull LinearLayout recentHeaderRow,
      @NonNull TextView seeAllButton, @NonNull TextView statOcr, @NonNull TextView statProtected,
      @NonNull TextView statSaved, @NonNull TextView statTotal, @NonNull TextView storageText) {
    this.rootView = rootView;
    this.dashboardCard = dashboardCard;
    this.dashboardSubtitle = dashboardSubtitle;
    this.emptyState = emptyState;
    this.greetingText = greetingText;
    this.recentFilesRecyclerView = recentFilesRecyclerView;
    this.recentHeaderRow = recentHeaderRow;
    this.seeAllButton = seeAllButton;
    this.statOcr = statOcr;
    this.statProtected = statProtected;
    this.statSaved = statSaved;
    this.statTotal = statTotal;
    this.storageText = storageText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the parent shape the root's layout
    // params, and inflate still returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching is done by hand after inflating. A true flag with a null parent ends in a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup first stores its id, so the label break exits with the id of the view that was
    // not found. The order below decides which view is reported: if greetingText and storageText
    // are both absent, greetingText is reported, because it is checked earlier.
    missingId: {
      id = R.id.dashboardCard;
      LinearLayout dashboardCard = ViewBindings.findChildViewById(rootView, id);
      if (dashboardCard == null) {
        break missingId;
      }

      id = R.id.dashboardSubtitle;
      TextView dashboardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dashboardSubtitle == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.greetingText;
      TextView greetingText = ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.recentFilesRecyclerView;
      RecyclerView recentFilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentFilesRecyclerView == null) {
        break missingId;
      }

      id = R.id.recentHeaderRow;
      LinearLayout recentHeaderRow = ViewBindings.findChildViewById(rootView, id);
      if (recentHeaderRow == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      TextView seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.statOcr;
      TextView statOcr = ViewBindings.findChildViewById(rootView, id);
      if (statOcr == null) {
        break missingId;
      }

      id = R.id.statProtected;
      TextView statProtected = ViewBindings.findChildViewById(rootView, id);
      if (statProtected == null) {
        break missingId;
      }

      id = R.id.statSaved;
      TextView statSaved = ViewBindings.findChildViewById(rootView, id);
      if (statSaved == null) {
        break missingId;
      }

      id = R.id.statTotal;
      TextView statTotal = ViewBindings.findChildViewById(rootView, id);
      if (statTotal == null) {
        break missingId;
      }

      // Last check. Passing it means all twelve views were found.
      id = R.id.storageText;
      TextView storageText = ViewBindings.findChildViewById(rootView, id);
      if (storageText == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView, otherwise a ClassCastException is
      // thrown here rather than the missing-view error.
      return new FragmentHomeBinding((NestedScrollView) rootView, dashboardCard, dashboardSubtitle,
          emptyState, greetingText, recentFilesRecyclerView, recentHeaderRow, seeAllButton, statOcr,
          statProtected, statSaved, statTotal, storageText);
    }
    // Resolves the id to its resource name for the message. A missing statTotal is reported by
    // that name, not by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
