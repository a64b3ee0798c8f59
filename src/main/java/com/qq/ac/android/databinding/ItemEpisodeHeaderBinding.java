/*
 * Binds the episode header layout: a LinearLayout root with an episode title, a horizontally
 * scrolling tab strip and the row holding the tabs, plus a VIP banner with its text and open
 * control. inflate creates the view and passes it to bind, which resolves all six children by id
 * before constructing the binding. A missing child ends binding with an exception naming it, so no
 * field is ever left null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemEpisodeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the view found under btn_vip_open must be a TextView or subclass,
   * or the typed lookup throws ClassCastException.
   */
  @NonNull
  public final TextView btnVipOpen;

  @NonNull
  public final HorizontalScrollView hsvEpisodeTab;

  /**
   * Distinct from hsvEpisodeTab: bind resolves each by its own id, so both ids must exist in the
   * layout.
   */
  @NonNull
  public final LinearLayout llEpisodeTabs;

  @NonNull
  public final LinearLayout llVipBanner;

  @NonNull
  public final TextView tvEpisodeTitle;

  @NonNull
  public final TextView tvVipBannerText;

  /**
   * Only bind calls this, after every lookup returned non-null.
   */
  private ItemEpisodeHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnVipOpen,
      @NonNull HorizontalScrollView hsvEpisodeTab, @NonNull LinearLayout llEpisodeTabs,
      @NonNull LinearLayout llVipBanner, @NonNull TextView tvEpisodeTitle,
      @NonNull TextView tvVipBannerText) {
    this.rootView = rootView;
    this.btnVipOpen = btnVipOpen;
    this.hsvEpisodeTab = hsvEpisodeTab;
    this.llEpisodeTabs = llEpisodeTabs;
    this.llVipBanner = llVipBanner;
    this.tvEpisodeTitle = tvEpisodeTitle;
    this.tvVipBannerText = tvVipBannerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach off lets it supply layout params while the layout's own root
    // is returned; the addView below needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_episode_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early skips the return and lands on the exception code, with id
    // still holding the id that failed.
    missingId: {
      id = ViewIds.btn_vip_open;
      TextView btnVipOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnVipOpen == null) {
        break missingId;
      }

      id = ViewIds.hsv_episode_tab;
      HorizontalScrollView hsvEpisodeTab = ViewBindings.findChildViewById(rootView, id);
      if (hsvEpisodeTab == null) {
        break missingId;
      }

      id = ViewIds.ll_episode_tabs;
      LinearLayout llEpisodeTabs = ViewBindings.findChildViewById(rootView, id);
      if (llEpisodeTabs == null) {
        break missingId;
      }

      id = ViewIds.ll_vip_banner;
      LinearLayout llVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (llVipBanner == null) {
        break missingId;
      }

      id = ViewIds.tv_episode_title;
      TextView tvEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
        break missingId;
      }

      // Last of six lookups; reaching the return below means none of them came back null.
      id = ViewIds.tv_vip_banner_text;
      TextView tvVipBannerText = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBannerText == null) {
        break missingId;
      }

      return new ItemEpisodeHeaderBinding((LinearLayout) rootView, btnVipOpen, hsvEpisodeTab,
          llEpisodeTabs, llVipBanner, tvEpisodeTitle, tvVipBannerText);
    }
    // Converts the failed id into its resource name for the message, for example one ending in
    // id/ll_vip_banner when that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
