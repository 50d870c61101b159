/*
 * Binds the AI assistant screen's layout to typed fields. inflate builds the view tree from
 * fragment_ai_assistant and hands it to bind. bind fetches seventeen views by id below a
 * LinearLayout root and passes them, with the root, to the private constructor. Callers reach each
 * widget through the one returned object, which keeps only references and no other state. A view
 * absent from the layout stops binding with a NullPointerException naming its id.
 */
package com.welnotix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnotix.app.R;

public final class FragmentAiAssistantBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree and is returned by getRoot. bind casts it, so the
   * layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton attachButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView chatRecyclerView;

  /**
   * The four chip fields and effortChip and modelPickerChip are plain TextView references, not
   * Chip widgets, so any chip behaviour comes from whoever uses the binding.
   */
  @NonNull
  public final TextView chipAbout;

  @NonNull
  public final TextView chipExplain;

  @NonNull
  public final TextView chipKeyPoints;

  @NonNull
  public final TextView chipSummarize;

  @NonNull
  public final ImageButton clearChatButton;

  @NonNull
  public final TextView effortChip;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout inputBar;

  /**
   * The binding only exposes the EditText. Reading or clearing its text is left to the caller.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView modelPickerChip;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final TextView statusSubtitle;

  @NonNull
  public final HorizontalScrollView suggestionBar;

  /**
   * The constructor is private, so instances come only from bind, after all seventeen lookups have
   * returned non-null views.
   */
  private FragmentAiAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton attachButton, @NonNull ImageButton backButton,
      @NonNull RecyclerView chatRecyclerView, @NonNull TextView chipAbout,
      @NonNull TextView chipExplain, @NonNull TextView chipKeyPoints, @NonNull TextView chipSummarize,
      @NonNull ImageButton clearChatButton, @NonNull TextView effortChip,
      @NonNull LinearLayout header, @NonNull TextView headerTitle, @NonNull LinearLayout inputBar,
      @NonNull EditText inputField, @NonNull TextView modelPickerChip,
      @NonNull ImageButton sendButton, @NonNull TextView statusSubtitle,
      @NonNull HorizontalScrollView suggestionBar) {
    this.rootView = rootView;
    this.attachButton = attachButton;
    this.backButton = backButton;
    this.chatRecyclerView = chatRecyclerView;
    this.chipAbout = chipAbout;
    this.chipExplain = chipExplain;
    this.chipKeyPoints = chipKeyPoints;
    this.chipSummarize = chipSummarize;
    this.clearChatButton = clearChatButton;
    this.effortChip = effortChip;
    this.header = header;
    this.headerTitle = headerTitle;
    this.inputBar = inputBar;
    this.inputField = inputField;
    this.modelPickerChip = modelPickerChip;
    this.sendButton = sendButton;
    this.statusSubtitle = statusSubtitle;
    this.suggestionBar = suggestionBar;
  }

  /**
   * Returns the root held since construction, which is the same view that inflate handed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere. The
    // caller places it, for example as a fragment's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent still lets the inflater size the root from it,
    // and attaching happens as a separate step below.
    View root = inflater.inflate(R.layout.fragment_ai_assistant, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true. A null parent then throws NullPointerException
      // at this call.
      parent.addView(root);
    }
    // Whether attached or not, the tree goes through the same lookups as a view bound directly.
    return bind(root);
  }

  @NonNull
  public static FragmentAiAssistantBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each failed lookup breaks out of this block to the throw below. The return at the block's
    // end is the only other exit.
    missingId: {
      // Lookups run in field order. If both attachButton and sendButton are absent, the error
      // names attachButton and sendButton is never checked.
      id = R.id.attachButton;
      ImageButton attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.chipAbout;
      TextView chipAbout = ViewBindings.findChildViewById(rootView, id);
      if (chipAbout == null) {
        break missingId;
      }

      id = R.id.chipExplain;
      TextView chipExplain = ViewBindings.findChildViewById(rootView, id);
      if (chipExplain == null) {
        break missingId;
      }

      id = R.id.chipKeyPoints;
      TextView chipKeyPoints = ViewBindings.findChildViewById(rootView, id);
      if (chipKeyPoints == null) {
        break missingId;
      }

      id = R.id.chipSummarize;
      TextView chipSummarize = ViewBindings.findChildViewById(rootView, id);
      if (chipSummarize == null) {
        break missingId;
      }

      id = R.id.clearChatButton;
      ImageButton clearChatButton = ViewBindings.findChildViewById(rootView, id);
      if (clearChatButton == null) {
        break missingId;
      }

      id = R.id.effortChip;
      TextView effortChip = ViewBindings.findChildViewById(rootView, id);
      if (effortChip == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.inputBar;
      LinearLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.modelPickerChip;
      TextView modelPickerChip = ViewBindings.findChildViewById(rootView, id);
      if (modelPickerChip == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.statusSubtitle;
      TextView statusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (statusSubtitle == null) {
        break missingId;
      }

      id = R.id.suggestionBar;
      HorizontalScrollView suggestionBar = ViewBindings.findChildViewById(rootView, id);
      if (suggestionBar == null) {
        break missingId;
      }

      // This is reached only when every lookup above succeeded. The root cast throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentAiAssistantBinding((LinearLayout) rootView, attachButton, backButton,
          chatRecyclerView, chipAbout, chipExplain, chipKeyPoints, chipSummarize, clearChatButton,
          effortChip, header, headerTitle, inputBar, inputField, modelPickerChip, sendButton,
          statusSubtitle, suggestionBar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows which
    // entry the layout lacks rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
