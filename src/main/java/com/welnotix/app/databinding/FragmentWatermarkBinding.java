/*
 * Binds the watermark screen's view tree to typed references. inflate builds it from
 * R.layout.fragment_watermark and passes the root to bind. bind finds fifteen children by id and
 * keeps them in final fields: six position Chips and their ChipGroup, the opacity Slider and its
 * label, the watermark TextInputEditText, two buttons, the file text, the progress overlay, the
 * controls container and the toolbar. Callers take the top view from getRoot and work with the
 * children through the fields. The object exists only when every one of the fifteen views was
 * found.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The largest binding here; its constructor is private, so fields are set once by bind and stay
 * non-null.
 */
public final class FragmentWatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the six Chips is looked up under the root by its own id, not through
   * positionChipGroup. A chip therefore binds as long as its id appears anywhere under the root.
   */
  @NonNull
  public final Chip bottomLeftChip;

  @NonNull
  public final Chip bottomRightChip;

  @NonNull
  public final Chip centerChip;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final TextView opacityLabel;

  /**
   * The Slider and its TextView label are separate fields; nothing in this class links them, so
   * any link between them is made by the code using the binding.
   */
  @NonNull
  public final Slider opacitySlider;

  /**
   * The group holding the position chips is a required view of its own, checked separately from
   * the chips inside it.
   */
  @NonNull
  public final ChipGroup positionChipGroup;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final MaterialButton selectPdfButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Chip topLeftChip;

  @NonNull
  public final Chip topRightChip;

  @NonNull
  public final MaterialButton watermarkButton;

  @NonNull
  public final LinearLayout watermarkControls;

  @NonNull
  public final TextInputEditText watermarkTextInput;

  private FragmentWatermarkBinding(@NonNull LinearLayout rootView, @NonNull Chip bottomLeftChip,
      @NonNull Chip bottomRightChip, @NonNull Chip centerChip, @NonNull TextView fileInfo,
      @NonNull TextView opacityLabel, @NonNull Slider opacitySlider,
      @NonNull ChipGroup positionChipGroup, @NonNull FrameLayout progressOverlay,
      @NonNull MaterialButton selectPdfButton, @NonNull MaterialToolbar toolbar,
      @NonNull Chip topLeftChip, @NonNull Chip topRightChip,
      @NonNull MaterialButton watermarkButton, @NonNull LinearLayout watermarkControls,
      @NonNull TextInputEditText watermarkTextInput) {
    this.rootView = rootView;
    this.bottomLeftChip = bottomLeftChip;
    this.bottomRightChip = bottomRightChip;
    this.centerChip = centerChip;
    this.fileInfo = fileInfo;
    this.opacityLabel = opacityLabel;
    this.opacitySlider = opacitySlider;
    this.positionChipGroup = positionChipGroup;
    this.progressOverlay = progressOverlay;
    this.selectPdfButton = selectPdfButton;
    this.toolbar = toolbar;
    this.topLeftChip = topLeftChip;
    this.topRightChip = topRightChip;
    this.watermarkButton = watermarkButton;
    this.watermarkControls = watermarkControls;
    this.watermarkTextInput = watermarkTextInput;
  }

  /**
   * Returns the LinearLayout passed to bind, so no cast is needed to use it as a layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container; the root is neither given parent layout params nor attached.
   */
  @NonNull
  public static FragmentWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent is passed only for layout params, and attaching is done
    // by the branch below.
    View root = inflater.inflate(R.layout.fragment_watermark, parent, false);
    // attachToParent true with a null parent fails at addView, so a container is required to
    // attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the written order, which places fileInfo fourth after the three chips. If
   * centerChip and watermarkButton are both missing, the error names centerChip and the remaining
   * ten lookups never run.
   */
  @NonNull
  public static FragmentWatermarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomLeftChip;
      Chip bottomLeftChip = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftChip == null) {
        break missingId;
      }

      id = R.id.bottomRightChip;
      Chip bottomRightChip = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightChip == null) {
        break missingId;
      }

      id = R.id.centerChip;
      Chip centerChip = ViewBindings.findChildViewById(rootView, id);
      if (centerChip == null) {
        break missingId;
      }

      id = R.id.fileInfo;
      TextView fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }

      id = R.id.opacityLabel;
      TextView opacityLabel = ViewBindings.findChildViewById(rootView, id);
      if (opacityLabel == null) {
        break missingId;
      }

      id = R.id.opacitySlider;
      Slider opacitySlider = ViewBindings.findChildViewById(rootView, id);
      if (opacitySlider == null) {
        break missingId;
      }

      id = R.id.positionChipGroup;
      ChipGroup positionChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (positionChipGroup == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      FrameLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.selectPdfButton;
      MaterialButton selectPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPdfButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topLeftChip;
      Chip topLeftChip = ViewBindings.findChildViewById(rootView, id);
      if (topLeftChip == null) {
        break missingId;
      }

      id = R.id.topRightChip;
      Chip topRightChip = ViewBindings.findChildViewById(rootView, id);
      if (topRightChip == null) {
        break missingId;
      }

      id = R.id.watermarkButton;
      MaterialButton watermarkButton = ViewBindings.findChildViewById(rootView, id);
      if (watermarkButton == null) {
        break missingId;
      }

      id = R.id.watermarkControls;
      LinearLayout watermarkControls = ViewBindings.findChildViewById(rootView, id);
      if (watermarkControls == null) {
        break missingId;
      }

      id = R.id.watermarkTextInput;
      TextInputEditText watermarkTextInput = ViewBindings.findChildViewById(rootView, id);
      if (watermarkTextInput == null) {
        break missingId;
      }

      // Reached only after all fifteen views were found; the LinearLayout cast throws
      // ClassCastException if the layout's top view is another type.
      return new FragmentWatermarkBinding((LinearLayout) rootView, bottomLeftChip, bottomRightChip,
          centerChip, fileInfo, opacityLabel, opacitySlider, positionChipGroup, progressOverlay,
          selectPdfButton, toolbar, topLeftChip, topRightChip, watermarkButton, watermarkControls,
          watermarkTextInput);
    }
    // id holds the value assigned just before the failed lookup, and getResourceName turns it into
    // the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
