/*
 * Holds typed references to the views of the layout LayoutRes2.layout_daily_signin, so callers can
 * reach them without repeated ID lookups. Callers get an instance in one of two ways: inflate adds
 * the layout to a given parent and then binds that parent, while bind works on a view tree that
 * already exists. bind resolves every view by its ViewIds constant in a fixed order and stops at
 * the first one it cannot find. It then reports that ID's resource name in a NullPointerException.
 * Only when all views are found does it call the private constructor, which stores each reference
 * in a public final field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.signin.view.DailySiginInItem;

import java.util.Objects;

/**
 * Each instance is immutable after construction, because every field is final. The constructor is
 * private, so bind is the only way one is created, and it creates one only after every lookup
 * returned a non-null view. An instance keeps references to all 63 bound views and to rootView, so
 * storing it beyond the view's lifetime keeps those views reachable too.
 */
public final class LayoutDailySigninBinding implements ViewBinding {

  /**
   * Each public field matches the ViewIds constant with the same name in snake case; for example,
   * btnEarnMore is ViewIds.btn_earn_more. bind checks every one of them, so none is null once an
   * instance exists.
   */
  @NonNull
  public final TextView btnEarnMore;

  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView cancel;

  /**
   * day1Item to day7Item are seven DailySiginInItem views, looked up from day1_item through
   * day7_item in that order. The field type must match the view class used in the layout, or the
   * lookup result fails its cast in bind.
   */
  @NonNull
  public final DailySiginInItem day1Item;

  @NonNull
  public final DailySiginInItem day2Item;

  @NonNull
  public final DailySiginInItem day3Item;

  @NonNull
  public final DailySiginInItem day4Item;

  @NonNull
  public final DailySiginInItem day5Item;

  @NonNull
  public final DailySiginInItem day6Item;

  @NonNull
  public final DailySiginInItem day7Item;

  @NonNull
  public final ImageView doubleIcon;

  /**
   * layoutButtonGroup is the only LinearLayout field. Changing that view to another class in the
   * layout requires changing the field, the constructor parameter and the local in bind together.
   */
  @NonNull
  public final LinearLayout layoutButtonGroup;

  @NonNull
  public final ConstraintLayout layoutNormalDayCount;

  @NonNull
  public final ConstraintLayout layoutNormalLottery;

  @NonNull
  public final ConstraintLayout layoutNormalTitle;

  @NonNull
  public final ConstraintLayout layoutNormalTop;

  @NonNull
  public final ConstraintLayout layoutSign;

  @NonNull
  public final ConstraintLayout layoutSignItem;

  @NonNull
  public final TextView lotteryDes;

  /**
   * lotteryItem1, lotteryItem2 and lotteryItem3 each own ten fields of the same shape: the
   * container plus Bg, LeftLine, Line, Qb, QbIcon, QbSelect, RightLine, StatusText and Text. No
   * array or list groups them, so code that treats the three alike has to pick each set by its
   * number.
   */
  @NonNull
  public final ConstraintLayout lotteryItem1;

  @NonNull
  public final ConstraintLayout lotteryItem1Bg;

  /**
   * The LeftLine, Line and RightLine fields of every lottery group are typed as plain View, so
   * only View methods are available on them without a cast.
   */
  @NonNull
  public final View lotteryItem1LeftLine;

  @NonNull
  public final View lotteryItem1Line;

  @NonNull
  public final ConstraintLayout lotteryItem1Qb;

  @NonNull
  public final ImageView lotteryItem1QbIcon;

  @NonNull
  public final ImageView lotteryItem1QbSelect;

  @NonNull
  public final View lotteryItem1RightLine;

  @NonNull
  public final TextView lotteryItem1StatusText;

  @NonNull
  public final TextView lotteryItem1Text;

  @NonNull
  public final ConstraintLayout lotteryItem2;

  @NonNull
  public final ConstraintLayout lotteryItem2Bg;

  @NonNull
  public final View lotteryItem2LeftLine;

  @NonNull
  public final View lotteryItem2Line;

  @NonNull
  public final ConstraintLayout lotteryItem2Qb;

  @NonNull
  public final ImageView lotteryItem2QbIcon;

  @NonNull
  public final ImageView lotteryItem2QbSelect;

  @NonNull
  public final View lotteryItem2RightLine;

  @NonNull
  public final TextView lotteryItem2StatusText;

  @NonNull
  public final TextView lotteryItem2Text;

  @NonNull
  public final ConstraintLayout lotteryItem3;

  @NonNull
  public final ConstraintLayout lotteryItem3Bg;

  @NonNull
  public final View lotteryItem3LeftLine;

  @NonNull
  public final View lotteryItem3Line;

  @NonNull
  public final ConstraintLayout lotteryItem3Qb;

  @NonNull
  public final ImageView lotteryItem3QbIcon;

  @NonNull
  public final ImageView lotteryItem3QbSelect;

  @NonNull
  public final View lotteryItem3RightLine;

  @NonNull
  public final TextView lotteryItem3StatusText;

  @NonNull
  public final TextView lotteryItem3Text;

  @NonNull
  public final ConstraintLayout lotteryMiddle;

  @NonNull
  public final TextView lotteryTitle;

  @NonNull
  public final ImageView lotteryTopBg;

  @NonNull
  public final ImageView lotteryTopLottery;

  @NonNull
  public final TextView newUserTopTitle;

  @NonNull
  public final TextView normalCurrentDay;

  @NonNull
  public final TextView normalNextDay;

  /**
   * normalTopSpace is an android.widget.Space. It is bound like every other field, so removing it
   * from the layout makes bind fail even though it draws nothing.
   */
  @NonNull
  public final Space normalTopSpace;

  @NonNull
  public final ImageView normalTopTitleLeft;

  @NonNull
  public final ImageView normalTopTitleRight;

  @NonNull
  public final TextView ruleText;

  /**
   * signItem1 and signItem2 are ConstraintLayout containers, separate from the seven
   * DailySiginInItem fields above.
   */
  @NonNull
  public final ConstraintLayout signItem1;

  @NonNull
  public final ConstraintLayout signItem2;

  @NonNull
  public final TextView topDesc;

  /**
   * rootView is the view that bind received, which is not necessarily the top view of the inflated
   * layout; after inflate it is the parent ViewGroup. It is returned by getRoot and is the only
   * private field.
   */
  @NonNull
  private final View rootView;

  /**
   * Receives every view already resolved by bind and only copies them into fields; it performs no
   * checks itself. Many parameters share a type, for instance eighteen are ConstraintLayout.
   * Swapping two same-typed arguments here or in the call in bind therefore compiles without error
   * and silently binds the wrong view.
   */
  private LayoutDailySigninBinding(@NonNull View rootView, @NonNull TextView btnEarnMore,
      @NonNull TextView button, @NonNull ImageView cancel, @NonNull DailySiginInItem day1Item,
      @NonNull DailySiginInItem day2Item, @NonNull DailySiginInItem day3Item,
      @NonNull DailySiginInItem day4Item, @NonNull DailySiginInItem day5Item,
      @NonNull DailySiginInItem day6Item, @NonNull DailySiginInItem day7Item,
      @NonNull ImageView doubleIcon, @NonNull LinearLayout layoutButtonGroup,
      @NonNull ConstraintLayout layoutNormalDayCount, @NonNull ConstraintLayout layoutNormalLottery,
      @NonNull ConstraintLayout layoutNormalTitle, @NonNull ConstraintLayout layoutNormalTop,
      @NonNull ConstraintLayout layoutSign, @NonNull ConstraintLayout layoutSignItem,
      @NonNull TextView lotteryDes, @NonNull ConstraintLayout lotteryItem1,
      @NonNull ConstraintLayout lotteryItem1Bg, @NonNull View lotteryItem1LeftLine,
      @NonNull View lotteryItem1Line, @NonNull ConstraintLayout lotteryItem1Qb,
      @NonNull ImageView lotteryItem1QbIcon, @NonNull ImageView lotteryItem1QbSelect,
      @NonNull View lotteryItem1RightLine, @NonNull TextView lotteryItem1StatusText,
      @NonNull TextView lotteryItem1Text, @NonNull ConstraintLayout lotteryItem2,
      @NonNull ConstraintLayout lotteryItem2Bg, @NonNull View lotteryItem2LeftLine,
      @NonNull View lotteryItem2Line, @NonNull ConstraintLayout lotteryItem2Qb,
      @NonNull ImageView lotteryItem2QbIcon, @NonNull ImageView lotteryItem2QbSelect,
      @NonNull View lotteryItem2RightLine, @NonNull TextView lotteryItem2StatusText,
      @NonNull TextView lotteryItem2Text, @NonNull ConstraintLayout lotteryItem3,
      @NonNull ConstraintLayout lotteryItem3Bg, @NonNull View lotteryItem3LeftLine,
      @NonNull View lotteryItem3Line, @NonNull ConstraintLayout lotteryItem3Qb,
      @NonNull ImageView lotteryItem3QbIcon, @NonNull ImageView lotteryItem3QbSelect,
      @NonNull View lotteryItem3RightLine, @NonNull TextView lotteryItem3StatusText,
      @NonNull TextView lotteryItem3Text, @NonNull ConstraintLayout lotteryMiddle,
      @NonNull TextView lotteryTitle, @NonNull ImageView lotteryTopBg,
      @NonNull ImageView lotteryTopLottery, @NonNull TextView newUserTopTitle,
      @NonNull TextView normalCurrentDay, @NonNull TextView normalNextDay,
      @NonNull Space normalTopSpace, @NonNull ImageView normalTopTitleLeft,
      @NonNull ImageView normalTopTitleRight, @NonNull TextView ruleText,
      @NonNull ConstraintLayout signItem1, @NonNull ConstraintLayout signItem2,
      @NonNull TextView topDesc) {
    // rootView is stored first, and the assignments that follow keep the parameter order, which
    // makes a mismatch against the parameter list easier to spot.
    this.rootView = rootView;
    this.btnEarnMore = btnEarnMore;
    this.button = button;
    this.cancel = cancel;
    this.day1Item = day1Item;
    this.day2Item = day2Item;
    this.day3Item = day3Item;
    this.day4Item = day4Item;
    this.day5Item = day5Item;
    this.day6Item = day6Item;
    this.day7Item = day7Item;
    this.doubleIcon = doubleIcon;
    this.layoutButtonGroup = layoutButtonGroup;
    this.layoutNormalDayCount = layoutNormalDayCount;
    this.layoutNormalLottery = layoutNormalLottery;
    this.layoutNormalTitle = layoutNormalTitle;
    this.layoutNormalTop = layoutNormalTop;
    this.layoutSign = layoutSign;
    this.layoutSignItem = layoutSignItem;
    this.lotteryDes = lotteryDes;
    this.lotteryItem1 = lotteryItem1;
    this.lotteryItem1Bg = lotteryItem1Bg;
    this.lotteryItem1LeftLine = lotteryItem1LeftLine;
    this.lotteryItem1Line = lotteryItem1Line;
    this.lotteryItem1Qb = lotteryItem1Qb;
    this.lotteryItem1QbIcon = lotteryItem1QbIcon;
    this.lotteryItem1QbSelect = lotteryItem1QbSelect;
    this.lotteryItem1RightLine = lotteryItem1RightLine;
    this.lotteryItem1StatusText = lotteryItem1StatusText;
    this.lotteryItem1Text = lotteryItem1Text;
    this.lotteryItem2 = lotteryItem2;
    this.lotteryItem2Bg = lotteryItem2Bg;
    this.lotteryItem2LeftLine = lotteryItem2LeftLine;
    this.lotteryItem2Line = lotteryItem2Line;
    this.lotteryItem2Qb = lotteryItem2Qb;
    this.lotteryItem2QbIcon = lotteryItem2QbIcon;
    this.lotteryItem2QbSelect = lotteryItem2QbSelect;
    this.lotteryItem2RightLine = lotteryItem2RightLine;
    this.lotteryItem2StatusText = lotteryItem2StatusText;
    this.lotteryItem2Text = lotteryItem2Text;
    this.lotteryItem3 = lotteryItem3;
    this.lotteryItem3Bg = lotteryItem3Bg;
    this.lotteryItem3LeftLine = lotteryItem3LeftLine;
    this.lotteryItem3Line = lotteryItem3Line;
    this.lotteryItem3Qb = lotteryItem3Qb;
    this.lotteryItem3QbIcon = lotteryItem3QbIcon;
    this.lotteryItem3QbSelect = lotteryItem3QbSelect;
    this.lotteryItem3RightLine = lotteryItem3RightLine;
    this.lotteryItem3StatusText = lotteryItem3StatusText;
    this.lotteryItem3Text = lotteryItem3Text;
    this.lotteryMiddle = lotteryMiddle;
    this.lotteryTitle = lotteryTitle;
    this.lotteryTopBg = lotteryTopBg;
    this.lotteryTopLottery = lotteryTopLottery;
    this.newUserTopTitle = newUserTopTitle;
    this.normalCurrentDay = normalCurrentDay;
    this.normalNextDay = normalNextDay;
    this.normalTopSpace = normalTopSpace;
    this.normalTopTitleLeft = normalTopTitleLeft;
    this.normalTopTitleRight = normalTopTitleRight;
    this.ruleText = ruleText;
    this.signItem1 = signItem1;
    this.signItem2 = signItem2;
    this.topDesc = topDesc;
  }

  /**
   * Returns the exact view passed to bind. After inflate this is the parent, not a view created by
   * the inflation, and the ViewBinding interface exposes it as the binding's top view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout straight into parent and binds parent as the root. The two-argument
   * LayoutInflater.inflate attaches the new views to parent whenever parent is non-null, so they
   * can never be left detached. Calling this twice on one parent adds a second copy of the
   * layout's views, and bind may then resolve an ID to a view in either copy.
   */
  @NonNull
  public static LayoutDailySigninBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the views are attached to it and it becomes the root. A null
    // parent fails here with a NullPointerException whose message is "parent", before any
    // inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The return value of inflate is ignored; the new views are now children of parent, and the
    // binding is built from parent itself.
    inflater.inflate(LayoutRes2.layout_daily_signin, parent);
    // If the layout lacks any bound ID, bind throws after the views were already added to parent.
    // The parent keeps those views even though no binding is returned.
    return bind(parent);
  }

  /**
   * Resolves all views under rootView and returns a binding, or throws if any is absent. Lookups
   * run in a fixed order, btn_earn_more first and top_desc last, and the first missing view stops
   * the rest. For example, if only cancel is absent, btn_earn_more and button are found and the
   * lookup for cancel returns null. The break then fires, the day items are never searched, and
   * the message names ViewIds.cancel.
   */
  @NonNull
  public static LayoutDailySigninBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it still holds the ID of the failed lookup
    // after the break. Each step assigns id before searching, which is what makes the error
    // message name the right view.
    int id;
    // The labeled block gives every failed lookup a single exit: a break jumps past the return to
    // the error code at the end. Adding a view needs the same four steps (assign id, look up,
    // null-check, break) plus matching additions to the field list, the constructor and the return
    // call.
    missingId: {
      // ViewBindings.findChildViewById searches below rootView for the ID and returns the result
      // as the local's type; a null result means the ID was not found.
      id = ViewIds.btn_earn_more;
      TextView btnEarnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnEarnMore == null) {
        break missingId;
      }

      id = ViewIds.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The seven day item lookups share one pattern and differ only in their ID. A view of
      // another class under one of these IDs throws ClassCastException at the assignment, not the
      // missing-view error.
      id = ViewIds.day1_item;
      DailySiginInItem day1Item = ViewBindings.findChildViewById(rootView, id);
      if (day1Item == null) {
        break missingId;
      }

      id = ViewIds.day2_item;
      DailySiginInItem day2Item = ViewBindings.findChildViewById(rootView, id);
      if (day2Item == null) {
        break missingId;
      }

      id = ViewIds.day3_item;
      DailySiginInItem day3Item = ViewBindings.findChildViewById(rootView, id);
      if (day3Item == null) {
        break missingId;
      }

      id = ViewIds.day4_item;
      DailySiginInItem day4Item = ViewBindings.findChildViewById(rootView, id);
      if (day4Item == null) {
        break missingId;
      }

      id = ViewIds.day5_item;
      DailySiginInItem day5Item = ViewBindings.findChildViewById(rootView, id);
      if (day5Item == null) {
        break missingId;
      }

      id = ViewIds.day6_item;
      DailySiginInItem day6Item = ViewBindings.findChildViewById(rootView, id);
      if (day6Item == null) {
        break missingId;
      }

      id = ViewIds.day7_item;
      DailySiginInItem day7Item = ViewBindings.findChildViewById(rootView, id);
      if (day7Item == null) {
        break missingId;
      }

      id = ViewIds.double_icon;
      ImageView doubleIcon = ViewBindings.findChildViewById(rootView, id);
      if (doubleIcon == null) {
        break missingId;
      }

      id = ViewIds.layout_button_group;
      LinearLayout layoutButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonGroup == null) {
        break missingId;
      }

      id = ViewIds.layout_normal_day_count;
      ConstraintLayout layoutNormalDayCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormalDayCount == null) {
        break missingId;
      }

      id = ViewIds.layout_normal_lottery;
      ConstraintLayout layoutNormalLottery = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormalLottery == null) {
        break missingId;
      }

      id = ViewIds.layout_normal_title;
      ConstraintLayout layoutNormalTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormalTitle == null) {
        break missingId;
      }

      id = ViewIds.layout_normal_top;
      ConstraintLayout layoutNormalTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormalTop == null) {
        break missingId;
      }

      id = ViewIds.layout_sign;
      ConstraintLayout layoutSign = ViewBindings.findChildViewById(rootView, id);
      if (layoutSign == null) {
        break missingId;
      }

      id = ViewIds.layout_sign_item;
      ConstraintLayout layoutSignItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignItem == null) {
        break missingId;
      }

      id = ViewIds.lottery_des;
      TextView lotteryDes = ViewBindings.findChildViewById(rootView, id);
      if (lotteryDes == null) {
        break missingId;
      }

      // The lottery_item1 group is looked up in the same order as its fields: container, bg, left
      // line, line, qb, qb icon, qb select, right line, status text and text. Groups 2 and 3 below
      // repeat this order with their own IDs.
      id = ViewIds.lottery_item1;
      ConstraintLayout lotteryItem1 = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem1 == null) {
        break missingId;
      }

      id = ViewIds.lottery_item1_bg;
      ConstraintLayout lotteryItem1Bg = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem1Bg == null) {
        break missingId;
      }

      id = ViewIds.lottery_item1_left_line;
      View lotteryItem1LeftLine = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem1LeftLine == null) {
        break missingId;
      }

      id = ViewIds.lottery_item1_line;
      View lotteryItem1Line = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem1Line == null) {
        break missingId;
      }

      id = ViewIds.lottery_item1_qb;
      ConstraintLayout lotteryItem1Qb = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem1Qb == null) {
        break missingId;
      }

      id = ViewIds.lottery_item1_qb_icon;
      ImageView lotteryItem1QbIcon = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem1QbIcon == null) {
        break missingId;
      }

      id = ViewIds.lottery_item1_qb_select;
      ImageView lotteryItem1QbSelect = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem1QbSelect == null) {
        break missingId;
      }

      id = ViewIds.lottery_item1_right_line;
      View lotteryItem1RightLine = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem1RightLine == null) {
        break missingId;
      }

      id = ViewIds.lottery_item1_status_text;
      TextView lotteryItem1StatusText = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem1StatusText == null) {
        break missingId;
      }

      id = ViewIds.lottery_item1_text;
      TextView lotteryItem1Text = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem1Text == null) {
        break missingId;
      }

      id = ViewIds.lottery_item2;
      ConstraintLayout lotteryItem2 = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem2 == null) {
        break missingId;
      }

      id = ViewIds.lottery_item2_bg;
      ConstraintLayout lotteryItem2Bg = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem2Bg == null) {
        break missingId;
      }

      id = ViewIds.lottery_item2_left_line;
      View lotteryItem2LeftLine = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem2LeftLine == null) {
        break missingId;
      }

      id = ViewIds.lottery_item2_line;
      View lotteryItem2Line = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem2Line == null) {
        break missingId;
      }

      id = ViewIds.lottery_item2_qb;
      ConstraintLayout lotteryItem2Qb = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem2Qb == null) {
        break missingId;
      }

      id = ViewIds.lottery_item2_qb_icon;
      ImageView lotteryItem2QbIcon = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem2QbIcon == null) {
        break missingId;
      }

      id = ViewIds.lottery_item2_qb_select;
      ImageView lotteryItem2QbSelect = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem2QbSelect == null) {
        break missingId;
      }

      id = ViewIds.lottery_item2_right_line;
      View lotteryItem2RightLine = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem2RightLine == null) {
        break missingId;
      }

      id = ViewIds.lottery_item2_status_text;
      TextView lotteryItem2StatusText = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem2StatusText == null) {
        break missingId;
      }

      id = ViewIds.lottery_item2_text;
      TextView lotteryItem2Text = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem2Text == null) {
        break missingId;
      }

      id = ViewIds.lottery_item3;
      ConstraintLayout lotteryItem3 = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem3 == null) {
        break missingId;
      }

      id = ViewIds.lottery_item3_bg;
      ConstraintLayout lotteryItem3Bg = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem3Bg == null) {
        break missingId;
      }

      id = ViewIds.lottery_item3_left_line;
      View lotteryItem3LeftLine = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem3LeftLine == null) {
        break missingId;
      }

      id = ViewIds.lottery_item3_line;
      View lotteryItem3Line = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem3Line == null) {
        break missingId;
      }

      id = ViewIds.lottery_item3_qb;
      ConstraintLayout lotteryItem3Qb = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem3Qb == null) {
        break missingId;
      }

      id = ViewIds.lottery_item3_qb_icon;
      ImageView lotteryItem3QbIcon = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem3QbIcon == null) {
        break missingId;
      }

      id = ViewIds.lottery_item3_qb_select;
      ImageView lotteryItem3QbSelect = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem3QbSelect == null) {
        break missingId;
      }

      id = ViewIds.lottery_item3_right_line;
      View lotteryItem3RightLine = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem3RightLine == null) {
        break missingId;
      }

      id = ViewIds.lottery_item3_status_text;
      TextView lotteryItem3StatusText = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem3StatusText == null) {
        break missingId;
      }

      id = ViewIds.lottery_item3_text;
      TextView lotteryItem3Text = ViewBindings.findChildViewById(rootView, id);
      if (lotteryItem3Text == null) {
        break missingId;
      }

      id = ViewIds.lottery_middle;
      ConstraintLayout lotteryMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lotteryMiddle == null) {
        break missingId;
      }

      id = ViewIds.lottery_title;
      TextView lotteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (lotteryTitle == null) {
        break missingId;
      }

      id = ViewIds.lottery_top_bg;
      ImageView lotteryTopBg = ViewBindings.findChildViewById(rootView, id);
      if (lotteryTopBg == null) {
        break missingId;
      }

      id = ViewIds.lottery_top_lottery;
      ImageView lotteryTopLottery = ViewBindings.findChildViewById(rootView, id);
      if (lotteryTopLottery == null) {
        break missingId;
      }

      id = ViewIds.new_user_top_title;
      TextView newUserTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (newUserTopTitle == null) {
        break missingId;
      }

      id = ViewIds.normal_current_day;
      TextView normalCurrentDay = ViewBindings.findChildViewById(rootView, id);
      if (normalCurrentDay == null) {
        break missingId;
      }

      id = ViewIds.normal_next_day;
      TextView normalNextDay = ViewBindings.findChildViewById(rootView, id);
      if (normalNextDay == null) {
        break missingId;
      }

      // A Space is required like any other view, and its absence ends the binding with the same
      // exception.
      id = ViewIds.normal_top_space;
      Space normalTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (normalTopSpace == null) {
        break missingId;
      }

      id = ViewIds.normal_top_title_left;
      ImageView normalTopTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (normalTopTitleLeft == null) {
        break missingId;
      }

      id = ViewIds.normal_top_title_right;
      ImageView normalTopTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (normalTopTitleRight == null) {
        break missingId;
      }

      id = ViewIds.rule_text;
      TextView ruleText = ViewBindings.findChildViewById(rootView, id);
      if (ruleText == null) {
        break missingId;
      }

      id = ViewIds.sign_item1;
      ConstraintLayout signItem1 = ViewBindings.findChildViewById(rootView, id);
      if (signItem1 == null) {
        break missingId;
      }

      id = ViewIds.sign_item2;
      ConstraintLayout signItem2 = ViewBindings.findChildViewById(rootView, id);
      if (signItem2 == null) {
        break missingId;
      }

      // top_desc is the last lookup, so passing its check means all 63 views were found.
      id = ViewIds.top_desc;
      TextView topDesc = ViewBindings.findChildViewById(rootView, id);
      if (topDesc == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter list exactly. Because many
      // neighbouring arguments share a type, the compiler catches only a changed count or a type
      // mismatch, not two swapped views of the same type.
      return new LayoutDailySigninBinding(rootView, btnEarnMore, button, cancel, day1Item, day2Item,
          day3Item, day4Item, day5Item, day6Item, day7Item, doubleIcon, layoutButtonGroup,
          layoutNormalDayCount, layoutNormalLottery, layoutNormalTitle, layoutNormalTop,
          layoutSign, layoutSignItem, lotteryDes, lotteryItem1, lotteryItem1Bg,
          lotteryItem1LeftLine, lotteryItem1Line, lotteryItem1Qb, lotteryItem1QbIcon,
          lotteryItem1QbSelect, lotteryItem1RightLine, lotteryItem1StatusText, lotteryItem1Text,
          lotteryItem2, lotteryItem2Bg, lotteryItem2LeftLine, lotteryItem2Line, lotteryItem2Qb,
          lotteryItem2QbIcon, lotteryItem2QbSelect, lotteryItem2RightLine, lotteryItem2StatusText,
          lotteryItem2Text, lotteryItem3, lotteryItem3Bg, lotteryItem3LeftLine, lotteryItem3Line,
          lotteryItem3Qb, lotteryItem3QbIcon, lotteryItem3QbSelect, lotteryItem3RightLine,
          lotteryItem3StatusText, lotteryItem3Text, lotteryMiddle, lotteryTitle, lotteryTopBg,
          lotteryTopLottery, newUserTopTitle, normalCurrentDay, normalNextDay, normalTopSpace,
          normalTopTitleLeft, normalTopTitleRight, ruleText, signItem1, signItem2, topDesc);
    }
    // Reached only through a break, with id holding the ID that was not found. getResourceName
    // turns that ID into a full resource name of the form package:type/entry. If the number is not
    // a known resource, it throws Resources.NotFoundException instead of the error below.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, consistent with the @NonNull fields that could
    // not be filled. Callers that catch it can read from the message which view the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
