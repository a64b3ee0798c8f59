/*
 * Binds the views of the rich editor body layout to typed fields, so callers reach them without
 * looking up ids themselves. The inflate methods build the view tree and hand it to bind. bind
 * looks up each required view in turn and builds the binding only when every one is found. If any
 * view is missing, bind throws, naming the first id it could not find.
 */
package com.qq.ac.richeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.qq.ac.android.R;
import com.qq.ac.android.richeditor.edittext.RichEditorText;
import com.qq.ac.android.view.TopicPicBannerIndicator;

import app.ViewIds;

/**
 * Binding for item_rich_editor_main, the editor body that fragment_rich_editor includes as
 * layout_rich_editor: title and content editors, the album pager with its indicator, and the upload
 * state labels.
 */
public final class ItemRichEditorMainBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the view it is given to LinearLayout,
   * so the layout must keep a LinearLayout at its root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopicPicBannerIndicator albumIndicator;

  @NonNull
  public final RichEditorText editContent;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final View layoutUploadAlbum;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvTitleCount;

  @NonNull
  public final TextView tvUploadRetry;

  @NonNull
  public final TextView tvUploadState;

  @NonNull
  public final ViewPager2 viewPagerAlbum;

  /**
   * Private: bind is the only place a binding is made, and it passes only views it has already
   * checked for null.
   */
  private ItemRichEditorMainBinding(@NonNull LinearLayout rootView,
      @NonNull TopicPicBannerIndicator albumIndicator, @NonNull RichEditorText editContent,
      @NonNull EditText editTitle, @NonNull View layoutUploadAlbum, @NonNull ScrollView scrollView,
      @NonNull TextView tvTitleCount, @NonNull TextView tvUploadRetry,
      @NonNull TextView tvUploadState, @NonNull ViewPager2 viewPagerAlbum) {
    this.rootView = rootView;
    this.albumIndicator = albumIndicator;
    this.editContent = editContent;
    this.editTitle = editTitle;
    this.layoutUploadAlbum = layoutUploadAlbum;
    this.scrollView = scrollView;
    this.tvTitleCount = tvTitleCount;
    this.tvUploadRetry = tvUploadRetry;
    this.tvUploadState = tvUploadState;
    this.viewPagerAlbum = viewPagerAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRichEditorMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params on the layout's root are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRichEditorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand, so root stays the layout's own view
    // rather than the parent that an attaching inflate returns. A true attachToParent therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rich_editor_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRichEditorMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names exactly the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block. Reaching the end of the block
    // therefore means some view was absent, and control falls through to the throw below.
    missingId: {
      id = ViewIds.album_indicator;
      // Searched for below rootView; a null result means the inflated layout lacks this id or it
      // was given a different tree.
      TopicPicBannerIndicator albumIndicator = ViewBindings.findChildViewById(rootView, id);
      if (albumIndicator == null) {
        break missingId;
      }

      id = ViewIds.edit_content;
      RichEditorText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = ViewIds.edit_title;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = ViewIds.layout_upload_album;
      View layoutUploadAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadAlbum == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.tv_title_count;
      TextView tvTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCount == null) {
        break missingId;
      }

      id = ViewIds.tv_upload_retry;
      TextView tvUploadRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadRetry == null) {
        break missingId;
      }

      id = ViewIds.tv_upload_state;
      TextView tvUploadState = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order and stop at the first miss. For example, if both
      // tv_upload_state and viewPager_album were absent, only tv_upload_state would be reported.
      if (tvUploadState == null) {
        break missingId;
      }

      id = ViewIds.viewPager_album;
      ViewPager2 viewPagerAlbum = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerAlbum == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so each field of the binding is non-null as
      // annotated.
      return new ItemRichEditorMainBinding((LinearLayout) rootView, albumIndicator, editContent,
          editTitle, layoutUploadAlbum, scrollView, tvTitleCount, tvUploadRetry, tvUploadState,
          viewPagerAlbum);
    }
    // Turns the numeric id into its resource name, so the message names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
