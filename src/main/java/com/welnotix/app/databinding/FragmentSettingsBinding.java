/*
 * Binds the views of the fragment_settings layout, whose root is a NestedScrollView rather than a
 * LinearLayout, to eleven public final fields. These cover an API key field and its buttons, a
 * status label, a link text, a license button, a notification switch and a storage bar with its
 * label. inflate creates the tree and passes it to bind, which looks up each required child by ID
 * in a fixed order. bind constructs the binding only after every lookup has succeeded, and
 * otherwise throws with the first missing ID. The same bind path also serves a tree the caller
 * inflated itself.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a NestedScrollView. bind's cast throws
   * ClassCastException if the layout's root is any other type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView aiStatus;

  /**
   * The text field inside apiKeyLayout. Each is looked up on its own by ID, so both must carry
   * their IDs in the layout.
   */
  @NonNull
  public final TextInputEditText apiKeyInput;

  @NonNull
  public final TextInputLayout apiKeyLayout;

  @NonNull
  public final MaterialButton clearCacheButton;

  @NonNull
  public final TextView getApiKeyLink;

  @NonNull
  public final ImageButton licenseButton;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final MaterialButton resetApiKeyButton;

  @NonNull
  public final MaterialButton saveApiKeyButton;

  @NonNull
  public final AppCompatSeekBar storageBar;

  @NonNull
  public final TextView storageText;

  /**
   * Private so that only bind can build an instance, and only with all eleven views found.
   */
  private FragmentSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView aiStatus, @NonNull TextInputEditText apiKeyInput,
      @NonNull TextInputLayout apiKeyLayout, @NonNull MaterialButton clearCacheButton,
      @NonNull TextView getApiKeyLink, @NonNull ImageButton licenseButton,
      @NonNull SwitchCompat notificationSwitch, @NonNull MaterialButton resetApiKeyButton,
      @NonNull MaterialButton saveApiKeyButton, @NonNull AppCompatSeekBar storageBar,
      @NonNull TextView storageText) {
    this.rootView = rootView;
    this.aiStatus = aiStatus;
    this.apiKeyInput = apiKeyInput;
    this.apiKeyLayout = apiKeyLayout;
    this.clearCacheButton = clearCacheButton;
    this.getApiKeyLink = getApiKeyLink;
    this.licenseButton = licenseButton;
    this.notificationSwitch = notificationSwitch;
    this.resetApiKeyButton = resetApiKeyButton;
    this.saveApiKeyButton = saveApiKeyButton;
    this.storageBar = storageBar;
    this.storageText = storageText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without layout parameters from a container and
    // unattached, so the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout's root and not the parent, because bind
    // must search the root. The addView below performs any attach. attachToParent true requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Every lookup writes id before testing its result, so after a break id identifies the view
    // that was not found.
    missingId: {
      id = R.id.aiStatus;
      TextView aiStatus = ViewBindings.findChildViewById(rootView, id);
      if (aiStatus == null) {
        break missingId;
      }

      id = R.id.apiKeyInput;
      // findChildViewById searches beneath rootView and does not match rootView itself.
      TextInputEditText apiKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (apiKeyInput == null) {
        break missingId;
      }

      id = R.id.apiKeyLayout;
      TextInputLayout apiKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (apiKeyLayout == null) {
        break missingId;
      }

      id = R.id.clearCacheButton;
      MaterialButton clearCacheButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheButton == null) {
        break missingId;
      }

      id = R.id.getApiKeyLink;
      TextView getApiKeyLink = ViewBindings.findChildViewById(rootView, id);
      if (getApiKeyLink == null) {
        break missingId;
      }

      id = R.id.licenseButton;
      ImageButton licenseButton = ViewBindings.findChildViewById(rootView, id);
      if (licenseButton == null) {
        break missingId;
      }

      id = R.id.notificationSwitch;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.resetApiKeyButton;
      MaterialButton resetApiKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (resetApiKeyButton == null) {
        break missingId;
      }

      id = R.id.saveApiKeyButton;
      MaterialButton saveApiKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (saveApiKeyButton == null) {
        break missingId;
      }

      id = R.id.storageBar;
      AppCompatSeekBar storageBar = ViewBindings.findChildViewById(rootView, id);
      if (storageBar == null) {
        break missingId;
      }

      id = R.id.storageText;
      TextView storageText = ViewBindings.findChildViewById(rootView, id);
      if (storageText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned views, so the cast is the one remaining way
      // this path can fail.
      return new FragmentSettingsBinding((NestedScrollView) rootView, aiStatus, apiKeyInput,
          apiKeyLayout, clearCacheButton, getApiKeyLink, licenseButton, notificationSwitch,
          resetApiKeyButton, saveApiKeyButton, storageBar, storageText);
    }
    // Resolves the missing ID to its package-qualified resource name. If apiKeyInput and
    // storageText were both missing, only apiKeyInput would be named, because it is checked
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
