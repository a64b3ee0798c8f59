/*
 * Turns the layout resource layout_danmu_popupwindow_landscape into one object whose public final
 * fields point at 37 of its views, so callers reach them without their own lookups. Both inflate
 * overloads inflate the layout and pass its root to bind, and bind can also wrap a root that was
 * inflated elsewhere. bind finds 36 children by resource id, reuses the root itself for the
 * background field, and only then calls the private constructor. A missing id ends binding with a
 * NullPointerException naming that id, so no partly filled instance is ever returned. All fields
 * are final and none change after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.R;
import com.qq.ac.android.view.CircleIndicator;
import com.qq.ac.android.view.ColorTextTab;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeDanmuEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

/**
 * Instances come only from bind, because the constructor is private, and they keep view references
 * only, with no state of their own beyond them.
 */
public final class LayoutDanmuPopupwindowLandscapeBinding implements ViewBinding {
  /**
   * Same object as the background field, and kept private so that it is reached only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind fills this with the root view cast to RelativeLayout, so it and
   * rootView always refer to one instance.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TextView bigA;

  @NonNull
  public final View bigSize;

  @NonNull
  public final View bigSizeClick;

  @NonNull
  public final ThemeImageView choseCurse;

  @NonNull
  public final ThemeDanmuEditView commentEdit;

  @NonNull
  public final T13TextView commentEditTextSize;

  @NonNull
  public final TextView danmuTips;

  @NonNull
  public final CircleIndicator emoticonsIndicator;

  @NonNull
  public final ViewPager emoticonsPager;

  @NonNull
  public final ColorTextTab emotionDefault;

  @NonNull
  public final RelativeLayout faceAndColor;

  @NonNull
  public final LinearLayout linCanNotChoase;

  @NonNull
  public final LinearLayout linColorSize;

  @NonNull
  public final LinearLayout linFace;

  @NonNull
  public final View normalSizeClick;

  @NonNull
  public final ColorTextTab penguinGirl;

  @NonNull
  public final ImageView qqfaceDel;

  /**
   * The six relColor fields and the six sColor fields pair up by colour name, and each of the
   * twelve is looked up by its own id rather than derived from its partner.
   */
  @NonNull
  public final RelativeLayout relColorBlue;

  @NonNull
  public final RelativeLayout relColorGreen;

  @NonNull
  public final RelativeLayout relColorOrange;

  @NonNull
  public final RelativeLayout relColorPink;

  @NonNull
  public final RelativeLayout relColorRed;

  @NonNull
  public final RelativeLayout relColorWhite;

  @NonNull
  public final View sColorBlue;

  @NonNull
  public final View sColorGreen;

  @NonNull
  public final View sColorOrange;

  @NonNull
  public final View sColorPink;

  @NonNull
  public final View sColorRed;

  @NonNull
  public final View sColorWhite;

  @NonNull
  public final ThemeButton2 sendComment;

  @NonNull
  public final TextView smallA;

  @NonNull
  public final View smallSize;

  @NonNull
  public final View smallSizeClick;

  @NonNull
  public final TextView txSize;

  @NonNull
  public final ThemeIcon type1;

  @NonNull
  public final ThemeIcon type2;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what makes
   * the NonNull marks on all 38 parameters hold.
   */
  private LayoutDanmuPopupwindowLandscapeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull TextView bigA, @NonNull View bigSize,
      @NonNull View bigSizeClick, @NonNull ThemeImageView choseCurse,
      @NonNull ThemeDanmuEditView commentEdit, @NonNull T13TextView commentEditTextSize,
      @NonNull TextView danmuTips, @NonNull CircleIndicator emoticonsIndicator,
      @NonNull ViewPager emoticonsPager, @NonNull ColorTextTab emotionDefault,
      @NonNull RelativeLayout faceAndColor, @NonNull LinearLayout linCanNotChoase,
      @NonNull LinearLayout linColorSize, @NonNull LinearLayout linFace,
      @NonNull View normalSizeClick, @NonNull ColorTextTab penguinGirl, @NonNull ImageView qqfaceDel,
      @NonNull RelativeLayout relColorBlue, @NonNull RelativeLayout relColorGreen,
      @NonNull RelativeLayout relColorOrange, @NonNull RelativeLayout relColorPink,
      @NonNull RelativeLayout relColorRed, @NonNull RelativeLayout relColorWhite,
      @NonNull View sColorBlue, @NonNull View sColorGreen, @NonNull View sColorOrange,
      @NonNull View sColorPink, @NonNull View sColorRed, @NonNull View sColorWhite,
      @NonNull ThemeButton2 sendComment, @NonNull TextView smallA, @NonNull View smallSize,
      @NonNull View smallSizeClick, @NonNull TextView txSize, @NonNull ThemeIcon type1,
      @NonNull ThemeIcon type2) {
    // Plain field stores in parameter order, with no checks, copies or listeners, so nothing here
    // can fail.
    this.rootView = rootView;
    this.background = background;
    this.bigA = bigA;
    this.bigSize = bigSize;
    this.bigSizeClick = bigSizeClick;
    this.choseCurse = choseCurse;
    this.commentEdit = commentEdit;
    this.commentEditTextSize = commentEditTextSize;
    this.danmuTips = danmuTips;
    this.emoticonsIndicator = emoticonsIndicator;
    this.emoticonsPager = emoticonsPager;
    this.emotionDefault = emotionDefault;
    this.faceAndColor = faceAndColor;
    this.linCanNotChoase = linCanNotChoase;
    this.linColorSize = linColorSize;
    this.linFace = linFace;
    this.normalSizeClick = normalSizeClick;
    this.penguinGirl = penguinGirl;
    this.qqfaceDel = qqfaceDel;
    this.relColorBlue = relColorBlue;
    this.relColorGreen = relColorGreen;
    this.relColorOrange = relColorOrange;
    this.relColorPink = relColorPink;
    this.relColorRed = relColorRed;
    this.relColorWhite = relColorWhite;
    this.sColorBlue = sColorBlue;
    this.sColorGreen = sColorGreen;
    this.sColorOrange = sColorOrange;
    this.sColorPink = sColorPink;
    this.sColorRed = sColorRed;
    this.sColorWhite = sColorWhite;
    this.sendComment = sendComment;
    this.smallA = smallA;
    this.smallSize = smallSize;
    this.smallSizeClick = smallSizeClick;
    this.txSize = txSize;
    this.type1 = type1;
    this.type2 = type2;
  }

  /**
   * Returns the root RelativeLayout, which is also the background field, so a caller can add
   * either one to a window or container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes have no parent to
   * be resolved against and the caller must add the returned root somewhere itself.
   */
  @NonNull
  public static LayoutDanmuPopupwindowLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   * When it is false, parent may be null.
   */
  @NonNull
  public static LayoutDanmuPopupwindowLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the root from that parent
    // while still returning the layout's own root, not the parent, so bind always gets the
    // RelativeLayout.
    View root = inflater.inflate(R.layout.layout_danmu_popupwindow_landscape, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's root, then adds it as
    // the parent's last child before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; any other root type fails with ClassCastException at the
   * cast below, before any id lookup.
   */
  @NonNull
  public static LayoutDanmuPopupwindowLandscapeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A labelled block lets each failed lookup break out to the error path with id still set to
    // the lookup that failed. Only a full run of all 36 lookups reaches the return inside.
    missingId: {
      // The root view itself serves as the background.
      RelativeLayout background = (RelativeLayout) rootView;

      // Lookups run in a fixed order and stop at the first miss. For example, if comment_edit is
      // absent, id holds R.id.comment_edit at the break, none of the later ids are searched, and
      // the error names comment_edit even if other ids are also missing.
      id = R.id.big_a;
      // findViewById searches the root and all its descendants. The assignment casts to the field
      // type, so a view of the wrong class under this id throws ClassCastException rather than
      // reaching the null check.
      TextView bigA = rootView.findViewById(id);
      if (bigA == null) {
        break missingId;
      }

      id = R.id.big_size;
      View bigSize = rootView.findViewById(id);
      if (bigSize == null) {
        break missingId;
      }

      id = R.id.big_size_click;
      View bigSizeClick = rootView.findViewById(id);
      if (bigSizeClick == null) {
        break missingId;
      }

      id = R.id.chose_curse;
      ThemeImageView choseCurse = rootView.findViewById(id);
      if (choseCurse == null) {
        break missingId;
      }

      id = R.id.comment_edit;
      ThemeDanmuEditView commentEdit = rootView.findViewById(id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.comment_edit_text_size;
      T13TextView commentEditTextSize = rootView.findViewById(id);
      if (commentEditTextSize == null) {
        break missingId;
      }

      id = R.id.danmu_tips;
      TextView danmuTips = rootView.findViewById(id);
      if (danmuTips == null) {
        break missingId;
      }

      id = R.id.emoticons_indicator;
      CircleIndicator emoticonsIndicator = rootView.findViewById(id);
      if (emoticonsIndicator == null) {
        break missingId;
      }

      id = R.id.emoticons_pager;
      ViewPager emoticonsPager = rootView.findViewById(id);
      if (emoticonsPager == null) {
        break missingId;
      }

      id = R.id.emotion_default;
      ColorTextTab emotionDefault = rootView.findViewById(id);
      if (emotionDefault == null) {
        break missingId;
      }

      id = R.id.face_and_color;
      RelativeLayout faceAndColor = rootView.findViewById(id);
      if (faceAndColor == null) {
        break missingId;
      }

      id = R.id.lin_can_not_choase;
      LinearLayout linCanNotChoase = rootView.findViewById(id);
      if (linCanNotChoase == null) {
        break missingId;
      }

      id = R.id.lin_color_size;
      LinearLayout linColorSize = rootView.findViewById(id);
      if (linColorSize == null) {
        break missingId;
      }

      id = R.id.lin_face;
      LinearLayout linFace = rootView.findViewById(id);
      if (linFace == null) {
        break missingId;
      }

      id = R.id.normal_size_click;
      View normalSizeClick = rootView.findViewById(id);
      if (normalSizeClick == null) {
        break missingId;
      }

      id = R.id.penguin_girl;
      ColorTextTab penguinGirl = rootView.findViewById(id);
      if (penguinGirl == null) {
        break missingId;
      }

      id = R.id.qqface_del;
      ImageView qqfaceDel = rootView.findViewById(id);
      if (qqfaceDel == null) {
        break missingId;
      }

      id = R.id.rel_color_blue;
      RelativeLayout relColorBlue = rootView.findViewById(id);
      if (relColorBlue == null) {
        break missingId;
      }

      id = R.id.rel_color_green;
      RelativeLayout relColorGreen = rootView.findViewById(id);
      if (relColorGreen == null) {
        break missingId;
      }

      id = R.id.rel_color_orange;
      RelativeLayout relColorOrange = rootView.findViewById(id);
      if (relColorOrange == null) {
        break missingId;
      }

      id = R.id.rel_color_pink;
      RelativeLayout relColorPink = rootView.findViewById(id);
      if (relColorPink == null) {
        break missingId;
      }

      id = R.id.rel_color_red;
      RelativeLayout relColorRed = rootView.findViewById(id);
      if (relColorRed == null) {
        break missingId;
      }

      id = R.id.rel_color_white;
      RelativeLayout relColorWhite = rootView.findViewById(id);
      if (relColorWhite == null) {
        break missingId;
      }

      id = R.id.s_color_blue;
      View sColorBlue = rootView.findViewById(id);
      if (sColorBlue == null) {
        break missingId;
      }

      id = R.id.s_color_green;
      View sColorGreen = rootView.findViewById(id);
      if (sColorGreen == null) {
        break missingId;
      }

      id = R.id.s_color_orange;
      View sColorOrange = rootView.findViewById(id);
      if (sColorOrange == null) {
        break missingId;
      }

      id = R.id.s_color_pink;
      View sColorPink = rootView.findViewById(id);
      if (sColorPink == null) {
        break missingId;
      }

      id = R.id.s_color_red;
      View sColorRed = rootView.findViewById(id);
      if (sColorRed == null) {
        break missingId;
      }

      id = R.id.s_color_white;
      View sColorWhite = rootView.findViewById(id);
      if (sColorWhite == null) {
        break missingId;
      }

      id = R.id.send_comment;
      ThemeButton2 sendComment = rootView.findViewById(id);
      if (sendComment == null) {
        break missingId;
      }

      id = R.id.small_a;
      TextView smallA = rootView.findViewById(id);
      if (smallA == null) {
        break missingId;
      }

      id = R.id.small_size;
      View smallSize = rootView.findViewById(id);
      if (smallSize == null) {
        break missingId;
      }

      id = R.id.small_size_click;
      View smallSizeClick = rootView.findViewById(id);
      if (smallSizeClick == null) {
        break missingId;
      }

      id = R.id.tx_size;
      TextView txSize = rootView.findViewById(id);
      if (txSize == null) {
        break missingId;
      }

      id = R.id.type1;
      ThemeIcon type1 = rootView.findViewById(id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type2;
      ThemeIcon type2 = rootView.findViewById(id);
      if (type2 == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and background passes the same object, so
      // both constructor slots receive one view.
      return new LayoutDanmuPopupwindowLandscapeBinding((RelativeLayout) rootView, background,
          bigA, bigSize, bigSizeClick, choseCurse, commentEdit, commentEditTextSize, danmuTips,
          emoticonsIndicator, emoticonsPager, emotionDefault, faceAndColor, linCanNotChoase,
          linColorSize, linFace, normalSizeClick, penguinGirl, qqfaceDel, relColorBlue,
          relColorGreen, relColorOrange, relColorPink, relColorRed, relColorWhite, sColorBlue,
          sColorGreen, sColorOrange, sColorPink, sColorRed, sColorWhite, sendComment, smallA,
          smallSize, smallSizeClick, txSize, type1, type2);
    }
    // Reached only through a break. getResourceName turns the saved int id into its full resource
    // name in package:type/entry form, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so every caller either gets a
    // fully bound object or fails right here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
