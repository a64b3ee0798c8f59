/*
 * Wraps an inflated Android layout and holds a typed reference to each of its child views, so
 * callers read fields instead of repeating view lookups. Callers either let inflate build the
 * layout LayoutRes2.layout_read_pay_content and pass it to bind, or call bind directly on a view
 * tree they already have. bind looks up 69 child IDs in a fixed order and hands the results to the
 * private constructor. If any ID is absent it throws instead of returning a partial object, so a
 * binding that exists has every field set. After construction nothing is reassigned; the fields
 * reference the same views the layout tree holds.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.pay.ui.EvroVikVolumeView;
import com.qq.ac.android.evrovik.view.NewEvroVikDiscountListView;
import com.qq.ac.android.evrovik.view.EvroVikDiscountType;
import com.qq.ac.android.evrovik.view.EvroVikWelroTorItemList;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.StrikethroughTextView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Immutable holder created only through bind, since the constructor is private. It implements
 * ViewBinding, so code written against that interface can reach the root through getRoot.
 */
public final class LayoutEvroVikContentBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. It is private and exposed only through
     * getRoot. Every public field below is a descendant of this view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * First view bind looks up. If the layout lacks back_pay_ticket_count, the exception names
     * that ID even when other views are missing too.
     */
    @NonNull
    public final TScanTextView backPayTicketCount;

    @NonNull
    public final TextView backPayTicketType;

    @NonNull
    public final TextView backPayTicketUnit;

    @NonNull
    public final TextView backPayTips;

    @NonNull
    public final TextView backPayTitle;

    @NonNull
    public final TextView backToInterceptMsg;

    /**
     * Typed as T13TextView. bind's lookup casts to this declared type, so the view at borrow_tab
     * must be that class or a subclass.
     */
    @NonNull
    public final T13TextView borrowTab;

    @NonNull
    public final ImageView borrowTipIcon;

    @NonNull
    public final T11TextView bottomAccountMsg;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final T13TextView buyOne;

    @NonNull
    public final T13TextView buyWhole;

    @NonNull
    public final T13TextView collTab;

    /**
     * Bound from ViewIds.discount_divider as a ThemeLine. The cast in bind requires the view at
     * that ID to be a ThemeLine.
     */
    @NonNull
    public final ThemeLine discountDivider;

    @NonNull
    public final T11TextView discountTips;

    @NonNull
    public final ImageView ivLiteIntroPic;

    @NonNull
    public final ImageView ivRemember;

    @NonNull
    public final ImageView ivWelrotorTitle;

    @NonNull
    public final ImageView jumpLine;

    @NonNull
    public final T13TextView jumpMsg;

    @NonNull
    public final LinearLayout layoutAlready;

    @NonNull
    public final LinearLayout layoutBackPay;

    @NonNull
    public final ConstraintLayout layoutBackToIntercept;

    @NonNull
    public final LinearLayout layoutBottomMsg;

    @NonNull
    public final LinearLayout layoutDiscount;

    @NonNull
    public final RelativeLayout layoutFull;

    @NonNull
    public final LinearLayout layoutJumpMsg;

    @NonNull
    public final RelativeLayout layoutOneBtn;

    @NonNull
    public final ConstraintLayout layoutPrice;

    @NonNull
    public final ConstraintLayout layoutPriceTab;

    @NonNull
    public final LinearLayout layoutRemember;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final RelativeLayout layoutTwoBtn;

    @NonNull
    public final T15TextView leftBtn;

    @NonNull
    public final ImageView leftLabel;

    @NonNull
    public final T11TextView leftTag;

    /**
     * Custom view bound from ViewIds.new_discount_list. A view of another class at that ID fails
     * bind with ClassCastException, not with the missing-view message.
     */
    @NonNull
    public final NewEvroVikDiscountListView newDiscountList;

    @NonNull
    public final T15TextView oneBtn;

    @NonNull
    public final ImageView oneBtnLabel;

    @NonNull
    public final T11TextView oneBtnTag;

    @NonNull
    public final TextView oneBtnTagForWelrotor;

    @NonNull
    public final RelativeLayout oneBtnTagLayout;

    /**
     * Bound from ViewIds.original_price and typed as StrikethroughTextView, so callers get that
     * class's own methods without casting.
     */
    @NonNull
    public final StrikethroughTextView originalPrice;

    @NonNull
    public final T17TextView payDefaultTips;

    @NonNull
    public final ConstraintLayout priceLayout;

    /**
     * Bound from ViewIds.price_pager as a FixViewPager. Like every field here it holds the view
     * only; filling it with pages is left to the caller.
     */
    @NonNull
    public final FixViewPager pricePager;

    /**
     * This field's name does not follow its ID. bind fills it from
     * ViewIds.read_pay_buy_tips_layout, so search the layout for that ID when changing it.
     */
    @NonNull
    public final LinearLayout evroVikBuyTipsLayout;

    /**
     * Filled from ViewIds.read_pay_discount_type, an ID whose name differs from the field's.
     */
    @NonNull
    public final EvroVikDiscountType evroVikDiscountType;

    /**
     * Filled from ViewIds.read_pay_tips.
     */
    @NonNull
    public final TextView evroVikTips;

    /**
     * Filled from ViewIds.read_pay_volume. The view there must be an EvroVikVolumeView, or the
     * cast in bind throws.
     */
    @NonNull
    public final EvroVikVolumeView evroVikVolume;

    @NonNull
    public final T11TextView realMoneyCount;

    @NonNull
    public final T17TextView realPayCount;

    @NonNull
    public final T15TextView rightBtn;

    @NonNull
    public final ImageView rightLabel;

    @NonNull
    public final T11TextView rightTag;

    @NonNull
    public final RelativeLayout rightTagLayout;

    /**
     * Declared as plain View, so bind accepts any view class at tab_cursor. Callers get only View
     * methods unless they cast.
     */
    @NonNull
    public final View tabCursor;

    @NonNull
    public final ImageView tipsIcon;

    @NonNull
    public final ConstraintLayout tipsLayout;

    @NonNull
    public final T11TextView topAccountMsg;

    @NonNull
    public final TextView topAccountMsgTipsContent;

    @NonNull
    public final ImageView topAccountMsgTipsIcon;

    @NonNull
    public final TextView tvCollTabTips;

    @NonNull
    public final TextView tvDramaInterceptTag;

    /**
     * Filled from ViewIds.tv_none_v_club_discount. The field's name differs from that ID.
     */
    @NonNull
    public final TextView tvNoneWelroTorDiscount;

    /**
     * Filled from ViewIds.tv_v_club_discount.
     */
    @NonNull
    public final TextView tvWelroTorDiscount;

    @NonNull
    public final ConstraintLayout welrotorItemContent;

    @NonNull
    public final EvroVikWelroTorItemList welrotorItemList;

    /**
     * Declared as plain View, so any view class at whole_center_point satisfies bind.
     */
    @NonNull
    public final View wholeCenterPoint;

    private LayoutEvroVikContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TScanTextView backPayTicketCount, @NonNull TextView backPayTicketType,
            @NonNull TextView backPayTicketUnit, @NonNull TextView backPayTips,
            @NonNull TextView backPayTitle, @NonNull TextView backToInterceptMsg,
            @NonNull T13TextView borrowTab, @NonNull ImageView borrowTipIcon,
            @NonNull T11TextView bottomAccountMsg, @NonNull ImageView btnClose,
            @NonNull T13TextView buyOne, @NonNull T13TextView buyWhole,
            @NonNull T13TextView collTab, @NonNull ThemeLine discountDivider,
            @NonNull T11TextView discountTips, @NonNull ImageView ivLiteIntroPic,
            @NonNull ImageView ivRemember, @NonNull ImageView ivWelrotorTitle,
            @NonNull ImageView jumpLine, @NonNull T13TextView jumpMsg,
            @NonNull LinearLayout layoutAlready, @NonNull LinearLayout layoutBackPay,
            @NonNull ConstraintLayout layoutBackToIntercept,
            @NonNull LinearLayout layoutBottomMsg, @NonNull LinearLayout layoutDiscount,
            @NonNull RelativeLayout layoutFull, @NonNull LinearLayout layoutJumpMsg,
            @NonNull RelativeLayout layoutOneBtn, @NonNull ConstraintLayout layoutPrice,
            @NonNull ConstraintLayout layoutPriceTab, @NonNull LinearLayout layoutRemember,
            @NonNull ConstraintLayout layoutTop, @NonNull RelativeLayout layoutTwoBtn,
            @NonNull T15TextView leftBtn, @NonNull ImageView leftLabel, @NonNull T11TextView leftTag,
            @NonNull NewEvroVikDiscountListView newDiscountList, @NonNull T15TextView oneBtn,
            @NonNull ImageView oneBtnLabel, @NonNull T11TextView oneBtnTag,
            @NonNull TextView oneBtnTagForWelrotor, @NonNull RelativeLayout oneBtnTagLayout,
            @NonNull StrikethroughTextView originalPrice, @NonNull T17TextView payDefaultTips,
            @NonNull ConstraintLayout priceLayout, @NonNull FixViewPager pricePager,
            @NonNull LinearLayout evroVikBuyTipsLayout,
            @NonNull EvroVikDiscountType evroVikDiscountType, @NonNull TextView evroVikTips,
            @NonNull EvroVikVolumeView evroVikVolume, @NonNull T11TextView realMoneyCount,
            @NonNull T17TextView realPayCount, @NonNull T15TextView rightBtn,
            @NonNull ImageView rightLabel, @NonNull T11TextView rightTag,
            @NonNull RelativeLayout rightTagLayout, @NonNull View tabCursor,
            @NonNull ImageView tipsIcon, @NonNull ConstraintLayout tipsLayout,
            @NonNull T11TextView topAccountMsg, @NonNull TextView topAccountMsgTipsContent,
            @NonNull ImageView topAccountMsgTipsIcon, @NonNull TextView tvCollTabTips,
            @NonNull TextView tvDramaInterceptTag, @NonNull TextView tvNoneWelroTorDiscount,
            @NonNull TextView tvWelroTorDiscount, @NonNull ConstraintLayout welrotorItemContent,
            @NonNull EvroVikWelroTorItemList welrotorItemList, @NonNull View wholeCenterPoint) {
        // The root is stored separately from the children because it comes from bind's argument
        // and is not looked up.
        this.rootView = rootView;
        this.backPayTicketCount = backPayTicketCount;
        this.backPayTicketType = backPayTicketType;
        this.backPayTicketUnit = backPayTicketUnit;
        this.backPayTips = backPayTips;
        this.backPayTitle = backPayTitle;
        this.backToInterceptMsg = backToInterceptMsg;
        this.borrowTab = borrowTab;
        this.borrowTipIcon = borrowTipIcon;
        this.bottomAccountMsg = bottomAccountMsg;
        this.btnClose = btnClose;
        this.buyOne = buyOne;
        this.buyWhole = buyWhole;
        this.collTab = collTab;
        this.discountDivider = discountDivider;
        this.discountTips = discountTips;
        this.ivLiteIntroPic = ivLiteIntroPic;
        this.ivRemember = ivRemember;
        this.ivWelrotorTitle = ivWelrotorTitle;
        this.jumpLine = jumpLine;
        this.jumpMsg = jumpMsg;
        this.layoutAlready = layoutAlready;
        this.layoutBackPay = layoutBackPay;
        this.layoutBackToIntercept = layoutBackToIntercept;
        this.layoutBottomMsg = layoutBottomMsg;
        this.layoutDiscount = layoutDiscount;
        this.layoutFull = layoutFull;
        this.layoutJumpMsg = layoutJumpMsg;
        this.layoutOneBtn = layoutOneBtn;
        this.layoutPrice = layoutPrice;
        this.layoutPriceTab = layoutPriceTab;
        this.layoutRemember = layoutRemember;
        this.layoutTop = layoutTop;
        this.layoutTwoBtn = layoutTwoBtn;
        this.leftBtn = leftBtn;
        this.leftLabel = leftLabel;
        this.leftTag = leftTag;
        this.newDiscountList = newDiscountList;
        this.oneBtn = oneBtn;
        this.oneBtnLabel = oneBtnLabel;
        this.oneBtnTag = oneBtnTag;
        this.oneBtnTagForWelrotor = oneBtnTagForWelrotor;
        this.oneBtnTagLayout = oneBtnTagLayout;
        this.originalPrice = originalPrice;
        this.payDefaultTips = payDefaultTips;
        this.priceLayout = priceLayout;
        this.pricePager = pricePager;
        this.evroVikBuyTipsLayout = evroVikBuyTipsLayout;
        this.evroVikDiscountType = evroVikDiscountType;
        this.evroVikTips = evroVikTips;
        this.evroVikVolume = evroVikVolume;
        this.realMoneyCount = realMoneyCount;
        this.realPayCount = realPayCount;
        this.rightBtn = rightBtn;
        this.rightLabel = rightLabel;
        this.rightTag = rightTag;
        this.rightTagLayout = rightTagLayout;
        this.tabCursor = tabCursor;
        this.tipsIcon = tipsIcon;
        this.tipsLayout = tipsLayout;
        this.topAccountMsg = topAccountMsg;
        this.topAccountMsgTipsContent = topAccountMsgTipsContent;
        this.topAccountMsgTipsIcon = topAccountMsgTipsIcon;
        this.tvCollTabTips = tvCollTabTips;
        this.tvDramaInterceptTag = tvDramaInterceptTag;
        this.tvNoneWelroTorDiscount = tvNoneWelroTorDiscount;
        this.tvWelroTorDiscount = tvWelroTorDiscount;
        this.welrotorItemContent = welrotorItemContent;
        this.welrotorItemList = welrotorItemList;
        this.wholeCenterPoint = wholeCenterPoint;
    }

    /**
     * Returns the exact view given to bind, typed as ConstraintLayout rather than View. Callers
     * can use constraint-specific APIs without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. The root therefore gets no LayoutParams built from
     * a parent, and its own layout_width and layout_height attributes are not applied until it is
     * added somewhere.
     */
    @NonNull
    public static LayoutEvroVikContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand afterwards. Passing a true
     * attachToRoot would make inflate return the parent, not the layout's root, and bind would
     * then search the wrong tree. If attachToParent is true, parent must not be null: addView is
     * called on it directly and throws NullPointerException.
     */
    @NonNull
    public static LayoutEvroVikContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still passed, when given, so the inflater can build LayoutParams of the
        // parent's type from the root's layout attributes, even though it does not attach the
        // view.
        View root = inflater.inflate(LayoutRes2.layout_read_pay_content, parent, false);
        // Attaching happens before bind. If bind then throws, the incomplete view tree stays added
        // to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns whatever bind returns, so inflate fails the same way bind does when a required
        // ID is absent.
        return bind(root);
    }

    /**
     * Expects rootView to be the root of this layout, or a view whose descendants carry all 69
     * IDs, and to be a ConstraintLayout. It returns a new binding each call, so two calls on the
     * same tree give two objects referencing the same views.
     */
    @NonNull
    public static LayoutEvroVikContentBinding bind(@NonNull View rootView) {
        // Looks up every required child view in turn; the first one missing leaves the
        // block with its ID kept in "id" for the error message.
        int id;
        // A labelled block acts as a forward-only goto: each break missingId jumps straight past
        // the block to the error path. The successful path returns from inside the block, so the
        // code after it runs only when a lookup failed.
        missingId: {
            // id is assigned before each lookup, not after. When a break fires, id therefore still
            // holds the ID that was just searched for and not found.
            id = ViewIds.back_pay_ticket_count;
            // ViewBindings.findChildViewById searches the descendants of rootView and returns null
            // when none has the ID. Its generic return type is cast to the declared variable type
            // at this assignment. A view of the wrong class throws ClassCastException here, not
            // the missing-view exception.
            TScanTextView backPayTicketCount = ViewBindings.findChildViewById(rootView, id);
            // A null result stops binding at once. Later IDs are never searched, so only the first
            // missing view is reported.
            if (backPayTicketCount == null) {
                break missingId;
            }

            id = ViewIds.back_pay_ticket_type;
            TextView backPayTicketType = ViewBindings.findChildViewById(rootView, id);
            if (backPayTicketType == null) {
                break missingId;
            }

            id = ViewIds.back_pay_ticket_unit;
            TextView backPayTicketUnit = ViewBindings.findChildViewById(rootView, id);
            if (backPayTicketUnit == null) {
                break missingId;
            }

            id = ViewIds.back_pay_tips;
            TextView backPayTips = ViewBindings.findChildViewById(rootView, id);
            if (backPayTips == null) {
                break missingId;
            }

            id = ViewIds.back_pay_title;
            TextView backPayTitle = ViewBindings.findChildViewById(rootView, id);
            if (backPayTitle == null) {
                break missingId;
            }

            id = ViewIds.back_to_intercept_msg;
            TextView backToInterceptMsg = ViewBindings.findChildViewById(rootView, id);
            if (backToInterceptMsg == null) {
                break missingId;
            }

            id = ViewIds.borrow_tab;
            T13TextView borrowTab = ViewBindings.findChildViewById(rootView, id);
            if (borrowTab == null) {
                break missingId;
            }

            id = ViewIds.borrow_tip_icon;
            ImageView borrowTipIcon = ViewBindings.findChildViewById(rootView, id);
            if (borrowTipIcon == null) {
                break missingId;
            }

            id = ViewIds.bottom_account_msg;
            T11TextView bottomAccountMsg = ViewBindings.findChildViewById(rootView, id);
            if (bottomAccountMsg == null) {
                break missingId;
            }

            // Example: if the layout contained the first nine views but no btn_close, those nine
            // lookups succeed and this one returns null. id keeps ViewIds.btn_close, and the
            // exception message ends with that ID's full resource name, in the form
            // package:id/btn_close.
            id = ViewIds.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = ViewIds.buy_one;
            T13TextView buyOne = ViewBindings.findChildViewById(rootView, id);
            if (buyOne == null) {
                break missingId;
            }

            id = ViewIds.buy_whole;
            T13TextView buyWhole = ViewBindings.findChildViewById(rootView, id);
            if (buyWhole == null) {
                break missingId;
            }

            id = ViewIds.coll_tab;
            T13TextView collTab = ViewBindings.findChildViewById(rootView, id);
            if (collTab == null) {
                break missingId;
            }

            id = ViewIds.discount_divider;
            ThemeLine discountDivider = ViewBindings.findChildViewById(rootView, id);
            if (discountDivider == null) {
                break missingId;
            }

            id = ViewIds.discount_tips;
            T11TextView discountTips = ViewBindings.findChildViewById(rootView, id);
            if (discountTips == null) {
                break missingId;
            }

            id = ViewIds.iv_lite_intro_pic;
            ImageView ivLiteIntroPic = ViewBindings.findChildViewById(rootView, id);
            if (ivLiteIntroPic == null) {
                break missingId;
            }

            id = ViewIds.iv_remember;
            ImageView ivRemember = ViewBindings.findChildViewById(rootView, id);
            if (ivRemember == null) {
                break missingId;
            }

            id = ViewIds.iv_welrotor_title;
            ImageView ivWelrotorTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivWelrotorTitle == null) {
                break missingId;
            }

            id = ViewIds.jump_line;
            ImageView jumpLine = ViewBindings.findChildViewById(rootView, id);
            if (jumpLine == null) {
                break missingId;
            }

            id = ViewIds.jump_msg;
            T13TextView jumpMsg = ViewBindings.findChildViewById(rootView, id);
            if (jumpMsg == null) {
                break missingId;
            }

            // Container views are looked up like leaf views. A missing layout_already fails the
            // same way as a missing text view, even if its children are present elsewhere.
            id = ViewIds.layout_already;
            LinearLayout layoutAlready = ViewBindings.findChildViewById(rootView, id);
            if (layoutAlready == null) {
                break missingId;
            }

            id = ViewIds.layout_back_pay;
            LinearLayout layoutBackPay = ViewBindings.findChildViewById(rootView, id);
            if (layoutBackPay == null) {
                break missingId;
            }

            id = ViewIds.layout_back_to_intercept;
            ConstraintLayout layoutBackToIntercept = ViewBindings.findChildViewById(rootView, id);
            if (layoutBackToIntercept == null) {
                break missingId;
            }

            id = ViewIds.layout_bottom_msg;
            LinearLayout layoutBottomMsg = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomMsg == null) {
                break missingId;
            }

            id = ViewIds.layout_discount;
            LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
            if (layoutDiscount == null) {
                break missingId;
            }

            id = ViewIds.layout_full;
            RelativeLayout layoutFull = ViewBindings.findChildViewById(rootView, id);
            if (layoutFull == null) {
                break missingId;
            }

            id = ViewIds.layout_jump_msg;
            LinearLayout layoutJumpMsg = ViewBindings.findChildViewById(rootView, id);
            if (layoutJumpMsg == null) {
                break missingId;
            }

            id = ViewIds.layout_one_btn;
            RelativeLayout layoutOneBtn = ViewBindings.findChildViewById(rootView, id);
            if (layoutOneBtn == null) {
                break missingId;
            }

            id = ViewIds.layout_price;
            ConstraintLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrice == null) {
                break missingId;
            }

            id = ViewIds.layout_price_tab;
            ConstraintLayout layoutPriceTab = ViewBindings.findChildViewById(rootView, id);
            if (layoutPriceTab == null) {
                break missingId;
            }

            id = ViewIds.layout_remember;
            LinearLayout layoutRemember = ViewBindings.findChildViewById(rootView, id);
            if (layoutRemember == null) {
                break missingId;
            }

            id = ViewIds.layout_top;
            ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = ViewIds.layout_two_btn;
            RelativeLayout layoutTwoBtn = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwoBtn == null) {
                break missingId;
            }

            id = ViewIds.left_btn;
            T15TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
            if (leftBtn == null) {
                break missingId;
            }

            id = ViewIds.left_label;
            ImageView leftLabel = ViewBindings.findChildViewById(rootView, id);
            if (leftLabel == null) {
                break missingId;
            }

            id = ViewIds.left_tag;
            T11TextView leftTag = ViewBindings.findChildViewById(rootView, id);
            if (leftTag == null) {
                break missingId;
            }

            // Custom view classes are resolved the same way as platform ones. If the view at
            // new_discount_list is not a NewEvroVikDiscountListView, the assignment throws
            // ClassCastException.
            id = ViewIds.new_discount_list;
            NewEvroVikDiscountListView newDiscountList = ViewBindings.findChildViewById(rootView, id);
            if (newDiscountList == null) {
                break missingId;
            }

            id = ViewIds.one_btn;
            T15TextView oneBtn = ViewBindings.findChildViewById(rootView, id);
            if (oneBtn == null) {
                break missingId;
            }

            id = ViewIds.one_btn_label;
            ImageView oneBtnLabel = ViewBindings.findChildViewById(rootView, id);
            if (oneBtnLabel == null) {
                break missingId;
            }

            id = ViewIds.one_btn_tag;
            T11TextView oneBtnTag = ViewBindings.findChildViewById(rootView, id);
            if (oneBtnTag == null) {
                break missingId;
            }

            id = ViewIds.one_btn_tag_for_welrotor;
            TextView oneBtnTagForWelrotor = ViewBindings.findChildViewById(rootView, id);
            if (oneBtnTagForWelrotor == null) {
                break missingId;
            }

            id = ViewIds.one_btn_tag_layout;
            RelativeLayout oneBtnTagLayout = ViewBindings.findChildViewById(rootView, id);
            if (oneBtnTagLayout == null) {
                break missingId;
            }

            id = ViewIds.original_price;
            StrikethroughTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
            if (originalPrice == null) {
                break missingId;
            }

            id = ViewIds.pay_default_tips;
            T17TextView payDefaultTips = ViewBindings.findChildViewById(rootView, id);
            if (payDefaultTips == null) {
                break missingId;
            }

            id = ViewIds.price_layout;
            ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }

            id = ViewIds.price_pager;
            FixViewPager pricePager = ViewBindings.findChildViewById(rootView, id);
            if (pricePager == null) {
                break missingId;
            }

            // The ID here differs from the variable name evroVikBuyTipsLayout, as with the next
            // three lookups. The resource IDs, not the field names, are what the layout must
            // contain.
            id = ViewIds.read_pay_buy_tips_layout;
            LinearLayout evroVikBuyTipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (evroVikBuyTipsLayout == null) {
                break missingId;
            }

            id = ViewIds.read_pay_discount_type;
            EvroVikDiscountType evroVikDiscountType = ViewBindings.findChildViewById(rootView, id);
            if (evroVikDiscountType == null) {
                break missingId;
            }

            id = ViewIds.read_pay_tips;
            TextView evroVikTips = ViewBindings.findChildViewById(rootView, id);
            if (evroVikTips == null) {
                break missingId;
            }

            id = ViewIds.read_pay_volume;
            EvroVikVolumeView evroVikVolume = ViewBindings.findChildViewById(rootView, id);
            if (evroVikVolume == null) {
                break missingId;
            }

            id = ViewIds.real_money_count;
            T11TextView realMoneyCount = ViewBindings.findChildViewById(rootView, id);
            if (realMoneyCount == null) {
                break missingId;
            }

            id = ViewIds.real_pay_count;
            T17TextView realPayCount = ViewBindings.findChildViewById(rootView, id);
            if (realPayCount == null) {
                break missingId;
            }

            id = ViewIds.right_btn;
            T15TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
            if (rightBtn == null) {
                break missingId;
            }

            id = ViewIds.right_label;
            ImageView rightLabel = ViewBindings.findChildViewById(rootView, id);
            if (rightLabel == null) {
                break missingId;
            }

            id = ViewIds.right_tag;
            T11TextView rightTag = ViewBindings.findChildViewById(rootView, id);
            if (rightTag == null) {
                break missingId;
            }

            id = ViewIds.right_tag_layout;
            RelativeLayout rightTagLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightTagLayout == null) {
                break missingId;
            }

            // The target type is View, so the cast cannot fail. Only a missing tab_cursor stops
            // binding at this step.
            id = ViewIds.tab_cursor;
            View tabCursor = ViewBindings.findChildViewById(rootView, id);
            if (tabCursor == null) {
                break missingId;
            }

            id = ViewIds.tips_icon;
            ImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
            if (tipsIcon == null) {
                break missingId;
            }

            id = ViewIds.tips_layout;
            ConstraintLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipsLayout == null) {
                break missingId;
            }

            id = ViewIds.top_account_msg;
            T11TextView topAccountMsg = ViewBindings.findChildViewById(rootView, id);
            if (topAccountMsg == null) {
                break missingId;
            }

            id = ViewIds.top_account_msg_tips_content;
            TextView topAccountMsgTipsContent = ViewBindings.findChildViewById(rootView, id);
            if (topAccountMsgTipsContent == null) {
                break missingId;
            }

            id = ViewIds.top_account_msg_tips_icon;
            ImageView topAccountMsgTipsIcon = ViewBindings.findChildViewById(rootView, id);
            if (topAccountMsgTipsIcon == null) {
                break missingId;
            }

            id = ViewIds.tv_coll_tab_tips;
            TextView tvCollTabTips = ViewBindings.findChildViewById(rootView, id);
            if (tvCollTabTips == null) {
                break missingId;
            }

            id = ViewIds.tv_drama_intercept_tag;
            TextView tvDramaInterceptTag = ViewBindings.findChildViewById(rootView, id);
            if (tvDramaInterceptTag == null) {
                break missingId;
            }

            // Another ID whose name does not match its field, tvNoneWelroTorDiscount. The next
            // lookup, tv_v_club_discount, does the same for tvWelroTorDiscount.
            id = ViewIds.tv_none_v_club_discount;
            TextView tvNoneWelroTorDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvNoneWelroTorDiscount == null) {
                break missingId;
            }

            id = ViewIds.tv_v_club_discount;
            TextView tvWelroTorDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvWelroTorDiscount == null) {
                break missingId;
            }

            id = ViewIds.welrotor_item_content;
            ConstraintLayout welrotorItemContent = ViewBindings.findChildViewById(rootView, id);
            if (welrotorItemContent == null) {
                break missingId;
            }

            id = ViewIds.welrotor_item_list;
            EvroVikWelroTorItemList welrotorItemList = ViewBindings.findChildViewById(rootView, id);
            if (welrotorItemList == null) {
                break missingId;
            }

            // Last of the 69 lookups. Reaching the constructor call below means every earlier
            // lookup returned non-null.
            id = ViewIds.whole_center_point;
            View wholeCenterPoint = ViewBindings.findChildViewById(rootView, id);
            if (wholeCenterPoint == null) {
                break missingId;
            }

            // The root is cast here, after all children are found. A non-ConstraintLayout root
            // therefore throws ClassCastException only at this point, and only when every child ID
            // was present.
            return new LayoutEvroVikContentBinding((ConstraintLayout) rootView, backPayTicketCount,
                    backPayTicketType, backPayTicketUnit, backPayTips, backPayTitle,
                    backToInterceptMsg, borrowTab, borrowTipIcon, bottomAccountMsg, btnClose,
                    buyOne, buyWhole, collTab, discountDivider, discountTips, ivLiteIntroPic,
                    ivRemember, ivWelrotorTitle, jumpLine, jumpMsg, layoutAlready, layoutBackPay,
                    layoutBackToIntercept, layoutBottomMsg, layoutDiscount, layoutFull,
                    layoutJumpMsg, layoutOneBtn, layoutPrice, layoutPriceTab, layoutRemember,
                    layoutTop, layoutTwoBtn, leftBtn, leftLabel, leftTag, newDiscountList, oneBtn,
                    oneBtnLabel, oneBtnTag, oneBtnTagForWelrotor, oneBtnTagLayout, originalPrice,
                    payDefaultTips, priceLayout, pricePager, evroVikBuyTipsLayout,
                    evroVikDiscountType, evroVikTips, evroVikVolume, realMoneyCount, realPayCount,
                    rightBtn, rightLabel, rightTag, rightTagLayout, tabCursor, tipsIcon, tipsLayout,
                    topAccountMsg, topAccountMsgTipsContent, topAccountMsgTipsIcon, tvCollTabTips,
                    tvDramaInterceptTag, tvNoneWelroTorDiscount, tvWelroTorDiscount, welrotorItemContent,
                    welrotorItemList, wholeCenterPoint);
        }
        // Reached only through a break, so id holds the first missing ID. getResourceName turns
        // the integer into its package:type/entry name for a readable message. If the integer
        // matches no resource in rootView's resources, getResourceName itself throws
        // Resources.NotFoundException before the line below runs.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as NullPointerException carrying the resource name. Callers
        // catching a different exception type will not see it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
