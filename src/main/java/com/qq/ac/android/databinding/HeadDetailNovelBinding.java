/*
 * Gives typed access to the views of the head_detail_novel layout, so callers don't have to look
 * up each child by hand. Callers either inflate the layout through one of the inflate methods,
 * which hand the new root to bind, or call bind directly on a root that is already inflated. bind
 * looks up the child ids in a fixed order and stops at the first one it can't find, reporting that
 * id's resource name in a NullPointerException. Otherwise it passes every view it found to the
 * private constructor, which only stores them.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.StartReadView;
import com.qq.ac.android.view.TypeIcon;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Every field is final and set once in the constructor, so a binding describes exactly one
 * inflated view tree, and a different tree needs a new bind call.
 */
public final class HeadDetailNovelBinding implements ViewBinding {
  /**
   * getRoot returns this object, and bind stores the same object in viewHead, so both refer to the
   * LinearLayout at the top of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final T11TextView favCount;

  @NonNull
  public final ThemeIcon favIcon;

  @NonNull
  public final LinearLayout favLayout;

  @NonNull
  public final T13TextView favText;

  @NonNull
  public final ThemeRelativeLayout headBar;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final T13TextView readNum;

  @NonNull
  public final T13TextView recommend;

  @NonNull
  public final ThemeIcon recommendIcon;

  @NonNull
  public final T13TextView score;

  @NonNull
  public final RoundImageView smallCover;

  @NonNull
  public final StartReadView startRead;

  @NonNull
  public final TypeIcon tip;

  @NonNull
  public final T17TextView title;

  @NonNull
  public final LinearLayout titleLl;

  @NonNull
  public final T13TextView totalNum;

  @NonNull
  public final RelativeLayout transparentLayout;

  @NonNull
  public final T13TextView updateTip;

  @NonNull
  public final ThemeLine verticalLine;

  /**
   * bind does not look this view up by id; it casts the root itself, so this field always holds
   * the same object as rootView.
   */
  @NonNull
  public final LinearLayout viewHead;

  /**
   * Private so that bind is the only way to build a binding, which means every argument has
   * already been looked up and checked for null.
   */
  private HeadDetailNovelBinding(@NonNull LinearLayout rootView, @NonNull T11TextView favCount,
      @NonNull ThemeIcon favIcon, @NonNull LinearLayout favLayout, @NonNull T13TextView favText,
      @NonNull ThemeRelativeLayout headBar, @NonNull LinearLayout ll,
      @NonNull T13TextView readNum, @NonNull T13TextView recommend,
      @NonNull ThemeIcon recommendIcon, @NonNull T13TextView score,
      @NonNull RoundImageView smallCover, @NonNull StartReadView startRead, @NonNull TypeIcon tip,
      @NonNull T17TextView title, @NonNull LinearLayout titleLl, @NonNull T13TextView totalNum,
      @NonNull RelativeLayout transparentLayout, @NonNull T13TextView updateTip,
      @NonNull ThemeLine verticalLine, @NonNull LinearLayout viewHead) {
    this.rootView = rootView;
    this.favCount = favCount;
    this.favIcon = favIcon;
    this.favLayout = favLayout;
    this.favText = favText;
    this.headBar = headBar;
    this.ll = ll;
    this.readNum = readNum;
    this.recommend = recommend;
    this.recommendIcon = recommendIcon;
    this.score = score;
    this.smallCover = smallCover;
    this.startRead = startRead;
    this.tip = tip;
    this.title = title;
    this.titleLl = titleLl;
    this.totalNum = totalNum;
    this.transparentLayout = transparentLayout;
    this.updateTip = updateTip;
    this.verticalLine = verticalLine;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadDetailNovelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadDetailNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent is used only to build layout params
    // and the returned view is the layout's own root, not the parent; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.head_detail_novel, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadDetailNovelBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; a failed lookup breaks out while this still holds the failing
    // id, so the code after the block can name it.
    int id;
    missingId: {
      id = R.id.fav_count;
      // findViewById searches rootView and all its descendants; a view found under this id but of
      // another class makes the cast throw ClassCastException instead of taking the missing-id
      // path.
      T11TextView favCount = (T11TextView) rootView.findViewById(id);
      if (favCount == null) {
        break missingId;
      }

      id = R.id.fav_icon;
      ThemeIcon favIcon = (ThemeIcon) rootView.findViewById(id);
      if (favIcon == null) {
        break missingId;
      }

      id = R.id.fav_layout;
      LinearLayout favLayout = (LinearLayout) rootView.findViewById(id);
      if (favLayout == null) {
        break missingId;
      }

      id = R.id.fav_text;
      T13TextView favText = (T13TextView) rootView.findViewById(id);
      if (favText == null) {
        break missingId;
      }

      id = R.id.head_bar;
      ThemeRelativeLayout headBar = (ThemeRelativeLayout) rootView.findViewById(id);
      if (headBar == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = (LinearLayout) rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.read_num;
      T13TextView readNum = (T13TextView) rootView.findViewById(id);
      if (readNum == null) {
        break missingId;
      }

      id = R.id.recommend;
      T13TextView recommend = (T13TextView) rootView.findViewById(id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.recommend_icon;
      ThemeIcon recommendIcon = (ThemeIcon) rootView.findViewById(id);
      if (recommendIcon == null) {
        break missingId;
      }

      id = R.id.score;
      T13TextView score = (T13TextView) rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.small_cover;
      RoundImageView smallCover = (RoundImageView) rootView.findViewById(id);
      if (smallCover == null) {
        break missingId;
      }

      id = R.id.start_read;
      StartReadView startRead = (StartReadView) rootView.findViewById(id);
      if (startRead == null) {
        break missingId;
      }

      id = R.id.tip;
      TypeIcon tip = (TypeIcon) rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      T17TextView title = (T17TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_ll;
      LinearLayout titleLl = (LinearLayout) rootView.findViewById(id);
      if (titleLl == null) {
        break missingId;
      }

      id = R.id.total_num;
      T13TextView totalNum = (T13TextView) rootView.findViewById(id);
      if (totalNum == null) {
        break missingId;
      }

      id = R.id.transparent_layout;
      RelativeLayout transparentLayout = (RelativeLayout) rootView.findViewById(id);
      if (transparentLayout == null) {
        break missingId;
      }

      id = R.id.update_tip;
      T13TextView updateTip = (T13TextView) rootView.findViewById(id);
      if (updateTip == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      ThemeLine verticalLine = (ThemeLine) rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root itself; a root that is not a
      // LinearLayout fails this cast with ClassCastException.
      LinearLayout viewHead = (LinearLayout) rootView;

      return new HeadDetailNovelBinding((LinearLayout) rootView, favCount, favIcon, favLayout,
          favText, headBar, ll, readNum, recommend, recommendIcon, score, smallCover, startRead,
          tip, title, titleLl, totalNum, transparentLayout, updateTip, verticalLine, viewHead);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so a missing fav_icon gives a message ending in a name of the form
    // package:id/fav_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
