/*
 * Binds the ranking dialog layout: a ConstraintLayout root and eighteen descendants, namely header
 * views, a tab strip with a ViewPager2, and a row of user views, each exposed as a typed public
 * final field. inflate builds the tree and delegates to bind, and bind can also be called directly
 * on an existing tree. bind resolves the IDs one by one in a fixed order and stops at the first
 * missing one. It therefore returns either a fully populated instance or nothing. Instances never
 * change after construction.
 */
package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

import app.resource.color.ViewIds;
import app.resource.color.LayoutIds;

public final class TuiChatHeartBeatRankDialogLayoutBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, whose covariant return type spares callers a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The closenessRankHeader fields below cover the header area: containers, a list, a divider and
   * title text and images. Their declared types must match the views in the layout, or the
   * implicit cast in bind fails.
   */
  @NonNull
  public final ConstraintLayout closenessRankHeaderLayout;

  @NonNull
  public final RecyclerView closenessRankHeaderRankList;

  @NonNull
  public final ConstraintLayout closenessRankHeaderTitle;

  @NonNull
  public final View closenessRankHeaderTitleLine;

  @NonNull
  public final TextView closenessRankHeaderTitleRankTime;

  @NonNull
  public final ImageView closenessRankHeaderTitleText;

  @NonNull
  public final TextView closenessRankHeaderTitleTextRank;

  @NonNull
  public final ImageView closenessRankHeaderTitleTextRankIcon;

  /**
   * Both the TabLayout and the viewPager field are stored here, but this class does not connect
   * them.
   */
  @NonNull
  public final TabLayout closenessRankTabLayout;

  @NonNull
  public final TextView closenessRankTabTitle;

  /**
   * RoundImageView and TScanTextView are project view classes. bind casts the lookup result to
   * them implicitly, so the layout must use exactly those classes or a subclass.
   */
  @NonNull
  public final RoundImageView tuiClosenessRankUserHeader;

  @NonNull
  public final View tuiClosenessRankUserLine;

  @NonNull
  public final TScanTextView tuiClosenessUserRank;

  @NonNull
  public final TextView tuiClosenessUserRankBtn;

  @NonNull
  public final TextView tuiClosenessUserRankDesc;

  @NonNull
  public final ConstraintLayout tuiClosenessUserRankLayout;

  @NonNull
  public final TextView tuiClosenessUserRankName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only way to create an instance, and every field is guaranteed non-null
   * by the checks there.
   */
  private TuiChatHeartBeatRankDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout closenessRankHeaderLayout,
      @NonNull RecyclerView closenessRankHeaderRankList,
      @NonNull ConstraintLayout closenessRankHeaderTitle, @NonNull View closenessRankHeaderTitleLine,
      @NonNull TextView closenessRankHeaderTitleRankTime,
      @NonNull ImageView closenessRankHeaderTitleText,
      @NonNull TextView closenessRankHeaderTitleTextRank,
      @NonNull ImageView closenessRankHeaderTitleTextRankIcon,
      @NonNull TabLayout closenessRankTabLayout, @NonNull TextView closenessRankTabTitle,
      @NonNull RoundImageView tuiClosenessRankUserHeader, @NonNull View tuiClosenessRankUserLine,
      @NonNull TScanTextView tuiClosenessUserRank, @NonNull TextView tuiClosenessUserRankBtn,
      @NonNull TextView tuiClosenessUserRankDesc,
      @NonNull ConstraintLayout tuiClosenessUserRankLayout,
      @NonNull TextView tuiClosenessUserRankName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closenessRankHeaderLayout = closenessRankHeaderLayout;
    this.closenessRankHeaderRankList = closenessRankHeaderRankList;
    this.closenessRankHeaderTitle = closenessRankHeaderTitle;
    this.closenessRankHeaderTitleLine = closenessRankHeaderTitleLine;
    this.closenessRankHeaderTitleRankTime = closenessRankHeaderTitleRankTime;
    this.closenessRankHeaderTitleText = closenessRankHeaderTitleText;
    this.closenessRankHeaderTitleTextRank = closenessRankHeaderTitleTextRank;
    this.closenessRankHeaderTitleTextRankIcon = closenessRankHeaderTitleTextRankIcon;
    this.closenessRankTabLayout = closenessRankTabLayout;
    this.closenessRankTabTitle = closenessRankTabTitle;
    this.tuiClosenessRankUserHeader = tuiClosenessRankUserHeader;
    this.tuiClosenessRankUserLine = tuiClosenessRankUserLine;
    this.tuiClosenessUserRank = tuiClosenessUserRank;
    this.tuiClosenessUserRankBtn = tuiClosenessUserRankBtn;
    this.tuiClosenessUserRankDesc = tuiClosenessUserRankDesc;
    this.tuiClosenessUserRankLayout = tuiClosenessUserRankLayout;
    this.tuiClosenessUserRankName = tuiClosenessUserRankName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatHeartBeatRankDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatHeartBeatRankDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens once, explicitly, through addView. Letting
    // the inflater attach and then calling addView would add the same view twice.
    View root = inflater.inflate(LayoutIds.tui_chat_heart_beat_rank_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatHeartBeatRankDialogLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives to the error path after a
    // break.
    int id;
    // Each lookup first sets id and then breaks out on null. The error therefore reports the first
    // missing view in this order, not every missing one.
    missingId: {
      id = ViewIds.closeness_rank_header_layout;
      // findChildViewById searches the root's descendants, not the root itself. Its generic return
      // is cast to the declared type, so a view of the wrong class throws ClassCastException here.
      ConstraintLayout closenessRankHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (closenessRankHeaderLayout == null) {
        break missingId;
      }

      id = ViewIds.closeness_rank_header_rank_list;
      RecyclerView closenessRankHeaderRankList = ViewBindings.findChildViewById(rootView, id);
      if (closenessRankHeaderRankList == null) {
        break missingId;
      }

      id = ViewIds.closeness_rank_header_title;
      ConstraintLayout closenessRankHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (closenessRankHeaderTitle == null) {
        break missingId;
      }

      id = ViewIds.closeness_rank_header_title_line;
      View closenessRankHeaderTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (closenessRankHeaderTitleLine == null) {
        break missingId;
      }

      id = ViewIds.closeness_rank_header_title_rank_time;
      TextView closenessRankHeaderTitleRankTime = ViewBindings.findChildViewById(rootView, id);
      if (closenessRankHeaderTitleRankTime == null) {
        break missingId;
      }

      id = ViewIds.closeness_rank_header_title_text;
      ImageView closenessRankHeaderTitleText = ViewBindings.findChildViewById(rootView, id);
      if (closenessRankHeaderTitleText == null) {
        break missingId;
      }

      id = ViewIds.closeness_rank_header_title_text_rank;
      TextView closenessRankHeaderTitleTextRank = ViewBindings.findChildViewById(rootView, id);
      if (closenessRankHeaderTitleTextRank == null) {
        break missingId;
      }

      id = ViewIds.closeness_rank_header_title_text_rank_icon;
      ImageView closenessRankHeaderTitleTextRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (closenessRankHeaderTitleTextRankIcon == null) {
        break missingId;
      }

      id = ViewIds.closeness_rank_tab_layout;
      TabLayout closenessRankTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (closenessRankTabLayout == null) {
        break missingId;
      }

      id = ViewIds.closeness_rank_tab_title;
      TextView closenessRankTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (closenessRankTabTitle == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_user_header;
      RoundImageView tuiClosenessRankUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankUserHeader == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_user_line;
      View tuiClosenessRankUserLine = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankUserLine == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_user_rank;
      TScanTextView tuiClosenessUserRank = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessUserRank == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_user_rank_btn;
      TextView tuiClosenessUserRankBtn = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessUserRankBtn == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_user_rank_desc;
      TextView tuiClosenessUserRankDesc = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessUserRankDesc == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_user_rank_layout;
      ConstraintLayout tuiClosenessUserRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessUserRankLayout == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_user_rank_name;
      TextView tuiClosenessUserRankName = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessUserRankName == null) {
        break missingId;
      }

      // This is the eighteenth and last lookup. Control reaches the constructor only after all
      // eighteen have returned non-null.
      id = ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only now, after every child lookup has succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new TuiChatHeartBeatRankDialogLayoutBinding((ConstraintLayout) rootView,
          closenessRankHeaderLayout, closenessRankHeaderRankList, closenessRankHeaderTitle,
          closenessRankHeaderTitleLine, closenessRankHeaderTitleRankTime,
          closenessRankHeaderTitleText, closenessRankHeaderTitleTextRank,
          closenessRankHeaderTitleTextRankIcon, closenessRankTabLayout, closenessRankTabTitle,
          tuiClosenessRankUserHeader, tuiClosenessRankUserLine, tuiClosenessUserRank,
          tuiClosenessUserRankBtn, tuiClosenessUserRankDesc, tuiClosenessUserRankLayout,
          tuiClosenessUserRankName, viewPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable. It is reached only through a break, so id is always the ID of a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException propagates out of bind and also out of both inflate
    // overloads, so no binding is returned for a broken layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
