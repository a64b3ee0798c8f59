/*
 * Connects MessageBoxActivity's fields to views in its layout and routes their clicks to
 * OnClickBind. bind looks up each view by resource ID through the Finder. Where the field is not a
 * plain View, it casts the view to the field's type, then stores it on the target. Five of the
 * views also get a click listener. unbind sets every field that bind assigned back to null, so it
 * belongs after bind on the same target.
 */
package com.qq.ac.android.ui;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qq.ac.android.R;

public class MessageBoxActivity$$ViewBinder<T extends MessageBoxActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call passes a description naming the field and, where there is one, the
   * method; ButterKnife puts it in the exception raised when the ID is missing from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messagebox_viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.messagebox_viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.messagebox_system_btn, "field 'tabText1' and method 'OnClickBind'");
    target.tabText1 = finder.castView(view, R.id.messagebox_system_btn, "field 'tabText1'");
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them; every
    // clickable view calls the same OnClickBind, which has to tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClickBind(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_box_comment_btn, "field 'tabText2' and method 'OnClickBind'");
    target.tabText2 = finder.castView(view, R.id.message_box_comment_btn, "field 'tabText2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClickBind(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_actionbar_allread, "field 'mReadAllBtn' and method 'OnClickBind'");
    target.mReadAllBtn = finder.castView(view, R.id.tv_actionbar_allread, "field 'mReadAllBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClickBind(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_actionbar_back, "field 'mLin_Actionbar_back' and method 'OnClickBind'");
    target.mLin_Actionbar_back = finder.castView(view, R.id.btn_actionbar_back, "field 'mLin_Actionbar_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClickBind(p0);
      }
    });
    // cursor1, cursor2, mWhiteBoard and mMessageBoard are stored as plain View, so they need no
    // castView.
    view = finder.findRequiredView(source, R.id.bottom_line_sys, "field 'cursor1'");
    target.cursor1 = view;
    view = finder.findRequiredView(source, R.id.bottom_line_cmt, "field 'cursor2'");
    target.cursor2 = view;
    view = finder.findRequiredView(source, R.id.cmt_msg_count, "field 'mCmtCount'");
    target.mCmtCount = finder.castView(view, R.id.cmt_msg_count, "field 'mCmtCount'");
    view = finder.findRequiredView(source, R.id.sys_msg_count, "field 'mSysCount'");
    target.mSysCount = finder.castView(view, R.id.sys_msg_count, "field 'mSysCount'");
    view = finder.findRequiredView(source, R.id.white_board_text, "field 'mWhiteBoardTxt'");
    target.mWhiteBoardTxt = finder.castView(view, R.id.white_board_text, "field 'mWhiteBoardTxt'");
    // The white board is both stored and clickable, the fifth view routed to OnClickBind.
    view = finder.findRequiredView(source, R.id.white_board, "field 'mWhiteBoard' and method 'OnClickBind'");
    target.mWhiteBoard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnClickBind(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_board, "field 'mMessageBoard'");
    target.mMessageBoard = view;
  }

  /**
   * Clears the same twelve fields that bind filled, dropping the target's references to its views.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.tabText1 = null;
    target.tabText2 = null;
    target.mReadAllBtn = null;
    target.mLin_Actionbar_back = null;
    target.cursor1 = null;
    target.cursor2 = null;
    target.mCmtCount = null;
    target.mSysCount = null;
    target.mWhiteBoardTxt = null;
    target.mWhiteBoard = null;
    target.mMessageBoard = null;
  }
}
