package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorProtocol;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorUserInfoCard;

import org.libpag.PAGView;

/**
 * Binds home_v_club_info_container: eight required children under a ConstraintLayout root, two of
 * them PAGView from org.libpag.
 */
public final class HomeWelroTorInfoContainerBinding implements ViewBinding {

   /**
 * The root view
 */
@NonNull
  private final ConstraintLayout rootView;

   /**
 * The bg
 */
@NonNull
  public final ImageView bg;

   /**
 * The discount img
 */
@NonNull
  public final PAGView discountImg;

   /**
 * The discount timer
 */
@NonNull
  public final TextView discountTimer;

   /**
 * The discount up arrow
 */
@NonNull
  public final PAGView discountUpArrow;

   /**
 * The info card
 */
@NonNull
  public final WelroTorUserInfoCard infoCard;

   /**
 * The title
 */
@NonNull
  public final TextView title;

   /**
 * The v club img
 */
@NonNull
  public final ImageView welroTorImg;

   /**
 * The v club tip
 */
@NonNull
  public final WelroTorProtocol welroTorTip;

  /**
   * Constructor
   * @param rootView The root view
   * @param bg The bg
   * @param discountImg The discount img
   * @param discountTimer The discount timer
   * @param discountUpArrow The discount up arrow
   * @param infoCard The info card
   * @param title The title
   * @param welroTorImg The v club img
   * @param welroTorTip The v club tip
   */
  private HomeWelroTorInfoContainerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull PAGView discountImg, @NonNull TextView discountTimer,
      @NonNull PAGView discountUpArrow, @NonNull WelroTorUserInfoCard infoCard,
      @NonNull TextView title, @NonNull ImageView welroTorImg, @NonNull WelroTorProtocol welroTorTip) {
    this.rootView = rootView;
    this.bg = bg;
    this.discountImg = discountImg;
    this.discountTimer = discountTimer;
    this.discountUpArrow = discountUpArrow;
    this.infoCard = infoCard;
    this.title = title;
    this.welroTorImg = welroTorImg;
    this.welroTorTip = welroTorTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Bind
   * @param rootView The root view
   * @return HomeWelroTorInfoContainerBinding
   */
  @NonNull
  public static HomeWelroTorInfoContainerBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is bg, discount_img, discount_timer, discount_up_arrow, info_card, title,
    // v_club_img, v_club_tip. The thrown message names the first of these that is absent, and the
    // rest are skipped.
    missingId: {
      id = ViewIds.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.discount_img;
      // discount_img and discount_up_arrow must both be PAGView instances. Any other class under
      // these IDs fails here with ClassCastException.
      PAGView discountImg = ViewBindings.findChildViewById(rootView, id);
      if (discountImg == null) {
        break missingId;
      }

      id = ViewIds.discount_timer;
      TextView discountTimer = ViewBindings.findChildViewById(rootView, id);
      if (discountTimer == null) {
        break missingId;
      }

      id = ViewIds.discount_up_arrow;
      PAGView discountUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (discountUpArrow == null) {
        break missingId;
      }

      id = ViewIds.info_card;
      // info_card must be a WelroTorUserInfoCard and v_club_tip a WelroTorProtocol. Changing either
      // view's class in the layout requires changing the field type too.
      WelroTorUserInfoCard infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.v_club_img;
      ImageView welroTorImg = ViewBindings.findChildViewById(rootView, id);
      if (welroTorImg == null) {
        break missingId;
      }

      id = ViewIds.v_club_tip;
      WelroTorProtocol welroTorTip = ViewBindings.findChildViewById(rootView, id);
      if (welroTorTip == null) {
        break missingId;
      }

      // Reached only when all eight are found, so every public field is non-null. The root cast
      // throws ClassCastException if the layout root changes type.
      return new HomeWelroTorInfoContainerBinding((ConstraintLayout) rootView, bg, discountImg,
          discountTimer, discountUpArrow, infoCard, title, welroTorImg, welroTorTip);
    }
    // id still holds the ID of the failed lookup. getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @return HomeWelroTorInfoContainerBinding
   */
  @NonNull
  public static HomeWelroTorInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached with a null parent, so root layout params from XML are not kept. The caller must
    // supply params when adding the view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @param parent The parent
   * @param attachToParent The attach to parent
   * @return HomeWelroTorInfoContainerBinding
   */
  @NonNull
  public static HomeWelroTorInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return this root rather than parent.
    // Attaching manually afterwards needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.home_v_club_info_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
