/*
 * Connects each view field of TopicListActivity to its layout id and disconnects them again. The
 * constructor finds every id under the given source view and checks its type; the quoted field
 * name is used in the error raised when a view is missing. unbind clears the target reference
 * first and then nulls every field, so the activity no longer holds these views. The target acts
 * as the single-use guard between the two calls.
 */
package com.qq.ac.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;

public class TopicListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private TopicListActivity target;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, rather than
    // leaving a null field.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.btnHot = Utils.findRequiredViewAsType(source, R.id.btn_hot, "field 'btnHot'", RelativeLayout.class);
    target.btnNew = Utils.findRequiredViewAsType(source, R.id.btn_new, "field 'btnNew'", RelativeLayout.class);
    target.textHot = Utils.findRequiredViewAsType(source, R.id.text_hot, "field 'textHot'", TextView.class);
    target.textNew = Utils.findRequiredViewAsType(source, R.id.text_new, "field 'textNew'", TextView.class);
    target.iconHot = Utils.findRequiredViewAsType(source, R.id.icon_hot, "field 'iconHot'", ThemeLottieAnimationView.class);
    target.iconNew = Utils.findRequiredViewAsType(source, R.id.icon_new, "field 'iconNew'", ThemeLottieAnimationView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.top1 = Utils.findRequiredViewAsType(source, R.id.top1, "field 'top1'", RelativeLayout.class);
    target.top2 = Utils.findRequiredViewAsType(source, R.id.top2, "field 'top2'", RelativeLayout.class);
    target.textTop1 = Utils.findRequiredViewAsType(source, R.id.text_top1, "field 'textTop1'", TextView.class);
    target.textTop2 = Utils.findRequiredViewAsType(source, R.id.text_top2, "field 'textTop2'", TextView.class);
    target.topIcon1 = Utils.findRequiredViewAsType(source, R.id.top_icon1, "field 'topIcon1'", ImageView.class);
    target.topIcon2 = Utils.findRequiredViewAsType(source, R.id.top_icon2, "field 'topIcon2'", ImageView.class);
    target.topRightIcon1 = Utils.findRequiredViewAsType(source, R.id.top_right_icon1, "field 'topRightIcon1'", ThemeIcon.class);
    target.topRightIcon2 = Utils.findRequiredViewAsType(source, R.id.top_right_icon2, "field 'topRightIcon2'", ThemeIcon.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.sendTopic = Utils.findRequiredViewAsType(source, R.id.send_topic, "field 'sendTopic'", ImageView.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListActivity target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.viewPager = null;
    target.headerLayout = null;
    target.btnHot = null;
    target.btnNew = null;
    target.textHot = null;
    target.textNew = null;
    target.iconHot = null;
    target.iconNew = null;
    target.title = null;
    target.top1 = null;
    target.top2 = null;
    target.textTop1 = null;
    target.textTop2 = null;
    target.topIcon1 = null;
    target.topIcon2 = null;
    target.topRightIcon1 = null;
    target.topRightIcon2 = null;
    target.collapsingToolbarLayout = null;
    target.sendTopic = null;
    target.titleContent = null;
  }
}
