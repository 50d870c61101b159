/*
 * Binds one message item's view tree to typed references. inflate builds it from
 * R.layout.item_ai_message and passes the root to bind. bind finds eight children by id and keeps
 * them in final fields: the AI avatar, message text, row and time, the thinking text and typing
 * row, and the user message text and time. A single binding therefore always holds the views of
 * every row the item declares, and showing or hiding them is left to the code using the binding.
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

/**
 * Every item built from this layout must contain all eight views; bind throws rather than leave
 * any field null.
 */
public final class ItemAiMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aiAvatar;

  @NonNull
  public final TextView aiMessageText;

  @NonNull
  public final LinearLayout aiRow;

  @NonNull
  public final TextView aiTime;

  @NonNull
  public final TextView thinkingText;

  @NonNull
  public final LinearLayout typingRow;

  @NonNull
  public final TextView userMessageText;

  @NonNull
  public final TextView userTime;

  private ItemAiMessageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout aiAvatar,
      @NonNull TextView aiMessageText, @NonNull LinearLayout aiRow, @NonNull TextView aiTime,
      @NonNull TextView thinkingText, @NonNull LinearLayout typingRow,
      @NonNull TextView userMessageText, @NonNull TextView userTime) {
    this.rootView = rootView;
    this.aiAvatar = aiAvatar;
    this.aiMessageText = aiMessageText;
    this.aiRow = aiRow;
    this.aiTime = aiTime;
    this.thinkingText = thinkingText;
    this.typingRow = typingRow;
    this.userMessageText = userMessageText;
    this.userTime = userTime;
  }

  /**
   * Returns the item's top LinearLayout, for example as the view a list holder wraps.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params.
   */
  @NonNull
  public static ItemAiMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the item correct layout params while attachToRoot stays false. In
    // list use, attachToParent is expected to be false so the list can attach the item itself.
    View root = inflater.inflate(R.layout.item_ai_message, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the written order; if aiTime and userTime are both missing, the message names
   * aiTime.
   */
  @NonNull
  public static ItemAiMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aiAvatar;
      FrameLayout aiAvatar = ViewBindings.findChildViewById(rootView, id);
      if (aiAvatar == null) {
        break missingId;
      }

      id = R.id.aiMessageText;
      TextView aiMessageText = ViewBindings.findChildViewById(rootView, id);
      if (aiMessageText == null) {
        break missingId;
      }

      id = R.id.aiRow;
      LinearLayout aiRow = ViewBindings.findChildViewById(rootView, id);
      if (aiRow == null) {
        break missingId;
      }

      id = R.id.aiTime;
      TextView aiTime = ViewBindings.findChildViewById(rootView, id);
      if (aiTime == null) {
        break missingId;
      }

      id = R.id.thinkingText;
      TextView thinkingText = ViewBindings.findChildViewById(rootView, id);
      if (thinkingText == null) {
        break missingId;
      }

      id = R.id.typingRow;
      LinearLayout typingRow = ViewBindings.findChildViewById(rootView, id);
      if (typingRow == null) {
        break missingId;
      }

      id = R.id.userMessageText;
      TextView userMessageText = ViewBindings.findChildViewById(rootView, id);
      if (userMessageText == null) {
        break missingId;
      }

      id = R.id.userTime;
      TextView userTime = ViewBindings.findChildViewById(rootView, id);
      if (userTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws if the root is not a
      // LinearLayout.
      return new ItemAiMessageBinding((LinearLayout) rootView, aiAvatar, aiMessageText, aiRow,
          aiTime, thinkingText, typingRow, userMessageText, userTime);
    }
    // id still names the view whose lookup failed, so the exception reports that view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
