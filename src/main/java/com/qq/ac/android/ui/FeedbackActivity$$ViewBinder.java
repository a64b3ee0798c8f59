/*
 * Binds the six view fields of a FeedbackActivity from its inflated layout, and clears them again.
 * bind looks up each id in source through the Finder, and findRequiredView fails if the id is
 * absent, naming the quoted field in that error. castView then casts the view to the field's
 * declared type, while the two cursor fields take the plain View. unbind sets every field back to
 * null so the activity stops holding the views.
 */
package com.qq.ac.android.ui;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qq.ac.android.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPagerLayout'");
    target.mViewPagerLayout = finder.castView(view, R.id.viewpager, "field 'mViewPagerLayout'");
    view = finder.findRequiredView(source, R.id.curser1, "field 'mCursor1'");
    target.mCursor1 = view;
    view = finder.findRequiredView(source, R.id.curser2, "field 'mCursor2'");
    target.mCursor2 = view;
    view = finder.findRequiredView(source, R.id.textview_add, "field 'textViewTab1'");
    target.textViewTab1 = finder.castView(view, R.id.textview_add, "field 'textViewTab1'");
    view = finder.findRequiredView(source, R.id.textview_mylist, "field 'textViewTab2'");
    target.textViewTab2 = finder.castView(view, R.id.textview_mylist, "field 'textViewTab2'");
    view = finder.findRequiredView(source, R.id.red_point, "field 'mNotificationImg'");
    target.mNotificationImg = finder.castView(view, R.id.red_point, "field 'mNotificationImg'");
  }

  @Override public void unbind(T target) {
    target.mViewPagerLayout = null;
    target.mCursor1 = null;
    target.mCursor2 = null;
    target.textViewTab1 = null;
    target.textViewTab2 = null;
    target.mNotificationImg = null;
  }
}
