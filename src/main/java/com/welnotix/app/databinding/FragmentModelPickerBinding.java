/*
 * Holds typed references to the views of the fragment_model_picker layout, so callers can reach
 * them without looking each one up. Both inflate overloads build the view tree and pass it to
 * bind, and bind can also wrap a tree inflated elsewhere. bind looks up every required child by ID
 * and only then calls the private constructor, so a binding never exists with a view missing.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;

public final class FragmentModelPickerBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts it to LinearLayout, so a layout whose root is another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView effortDescription;

  @NonNull
  public final TextView effortHigh;

  @NonNull
  public final TextView effortLabel;

  @NonNull
  public final TextView effortLow;

  @NonNull
  public final TextView effortMed;

  @NonNull
  public final RecyclerView modelList;

  @NonNull
  public final SeekBar reasoningSlider;

  /**
   * Private, so bind is the only caller and has already checked that none of these arguments is
   * null.
   */
  private FragmentModelPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView effortDescription, @NonNull TextView effortHigh,
      @NonNull TextView effortLabel, @NonNull TextView effortLow, @NonNull TextView effortMed,
      @NonNull RecyclerView modelList, @NonNull SeekBar reasoningSlider) {
    this.rootView = rootView;
    this.effortDescription = effortDescription;
    this.effortHigh = effortHigh;
    this.effortLabel = effortLabel;
    this.effortLow = effortLow;
    this.effortMed = effortMed;
    this.modelList = modelList;
    this.reasoningSlider = reasoningSlider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater with nothing to build layout parameters from, and the root
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the root is added by hand afterwards. With true, the
    // inflater would return the parent, and bind would then search the wrong root. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_model_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModelPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.effortDescription;
      TextView effortDescription = ViewBindings.findChildViewById(rootView, id);
      if (effortDescription == null) {
        break missingId;
      }

      id = R.id.effortHigh;
      TextView effortHigh = ViewBindings.findChildViewById(rootView, id);
      if (effortHigh == null) {
        break missingId;
      }

      id = R.id.effortLabel;
      TextView effortLabel = ViewBindings.findChildViewById(rootView, id);
      if (effortLabel == null) {
        break missingId;
      }

      id = R.id.effortLow;
      TextView effortLow = ViewBindings.findChildViewById(rootView, id);
      if (effortLow == null) {
        break missingId;
      }

      id = R.id.effortMed;
      TextView effortMed = ViewBindings.findChildViewById(rootView, id);
      if (effortMed == null) {
        break missingId;
      }

      id = R.id.modelList;
      RecyclerView modelList = ViewBindings.findChildViewById(rootView, id);
      if (modelList == null) {
        break missingId;
      }

      id = R.id.reasoningSlider;
      SeekBar reasoningSlider = ViewBindings.findChildViewById(rootView, id);
      if (reasoningSlider == null) {
        break missingId;
      }

      // Reached only when all seven lookups have found their views.
      return new FragmentModelPickerBinding((LinearLayout) rootView, effortDescription, effortHigh,
          effortLabel, effortLow, effortMed, modelList, reasoningSlider);
    }
    // Reached by a break, with id still holding the ID that failed. Lookups run in the order
    // above, so if effortLow and modelList were both missing, only effortLow would be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
