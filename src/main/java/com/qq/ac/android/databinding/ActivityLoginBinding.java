/*
 * Binds the login screen's views to typed final fields, so callers reach each view without their
 * own lookups. inflate builds R.layout.activity_login and passes its root to bind. bind looks up
 * each required id in a fixed order, then either builds the holder or throws an exception naming
 * the first id it could not find. The loading area is held as its own
 * LayoutUniversalLoadingBinding, and getRoot returns the RelativeLayout that all the other views
 * sit under.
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

import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;

/**
 * Use this class to access {@link View} and its subviews.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to RelativeLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView agree;

  @NonNull
  public final TextView agreeTxt;

  @NonNull
  public final ThemeIcon backBtn;

  @NonNull
  public final RoundImageView circleImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout layoutLoading;

  /**
   * This is a nested binding built over the view found under loading_lottie, not that view itself,
   * so the loading view's children are reached through this object.
   */
  @NonNull
  public final LayoutUniversalLoadingBinding loadingLottie;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final LinearLayout privicyContainer;

  @NonNull
  public final RelativeLayout qqContainer;

  @NonNull
  public final ImageView qqImage;

  @NonNull
  public final ImageView qqLast;

  @NonNull
  public final ThemeImageView qqLogin;

  @NonNull
  public final TextView qqText1;

  @NonNull
  public final TextView qqText2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userProtocol;

  @NonNull
  public final RelativeLayout weixinContainer;

  @NonNull
  public final ImageView wxImage;

  @NonNull
  public final ImageView wxLast;

  @NonNull
  public final ThemeImageView wxLogin;

  @NonNull
  public final RelativeLayout wxQrFrame;

  @NonNull
  public final ImageView wxQrIv;

  @NonNull
  public final TextView wxText;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null before calling.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView agree,
      @NonNull TextView agreeTxt, @NonNull ThemeIcon backBtn, @NonNull RoundImageView circleImage,
      @NonNull TextView description, @NonNull RelativeLayout layoutLoading,
      @NonNull LayoutUniversalLoadingBinding loadingLottie, @NonNull TextView privacyPolicy,
      @NonNull LinearLayout privicyContainer, @NonNull RelativeLayout qqContainer,
      @NonNull ImageView qqImage, @NonNull ImageView qqLast, @NonNull ThemeImageView qqLogin,
      @NonNull TextView qqText1, @NonNull TextView qqText2, @NonNull TextView title,
      @NonNull TextView userProtocol, @NonNull RelativeLayout weixinContainer,
      @NonNull ImageView wxImage, @NonNull ImageView wxLast, @NonNull ThemeImageView wxLogin,
      @NonNull RelativeLayout wxQrFrame, @NonNull ImageView wxQrIv, @NonNull TextView wxText) {
    this.rootView = rootView;
    this.agree = agree;
    this.agreeTxt = agreeTxt;
    this.backBtn = backBtn;
    this.circleImage = circleImage;
    this.description = description;
    this.layoutLoading = layoutLoading;
    this.loadingLottie = loadingLottie;
    this.privacyPolicy = privacyPolicy;
    this.privicyContainer = privicyContainer;
    this.qqContainer = qqContainer;
    this.qqImage = qqImage;
    this.qqLast = qqLast;
    this.qqLogin = qqLogin;
    this.qqText1 = qqText1;
    this.qqText2 = qqText2;
    this.title = title;
    this.userProtocol = userProtocol;
    this.weixinContainer = weixinContainer;
    this.wxImage = wxImage;
    this.wxLast = wxLast;
    this.wxLogin = wxLogin;
    this.wxQrFrame = wxQrFrame;
    this.wxQrIv = wxQrIv;
    this.wxText = wxText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is created detached, and the caller is responsible
    // for placing getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the layout root itself rather than the parent; the
    // parent, when given, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching is done by hand after inflating, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the view lookups, so a layout missing an id fails here rather than later when
    // a field is used.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in field order, so if both agree and title were missing, the exception would
    // name agree.
    missingId: {
      id = R.id.agree;
      ImageView agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.agree_txt;
      TextView agreeTxt = rootView.findViewById(id);
      if (agreeTxt == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ThemeIcon backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.circle_image;
      RoundImageView circleImage = rootView.findViewById(id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      RelativeLayout layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      // This is fetched as a plain View because the field stores a binding over it. It is wrapped
      // only after the null check, so LayoutUniversalLoadingBinding.bind is never handed null.
      View loadingLottie = rootView.findViewById(id);
      if (loadingLottie == null) {
        break missingId;
      }
      LayoutUniversalLoadingBinding binding_loadingLottie = LayoutUniversalLoadingBinding.bind(loadingLottie);

      id = R.id.privacyPolicy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.privicy_container;
      LinearLayout privicyContainer = rootView.findViewById(id);
      if (privicyContainer == null) {
        break missingId;
      }

      id = R.id.qq_container;
      RelativeLayout qqContainer = rootView.findViewById(id);
      if (qqContainer == null) {
        break missingId;
      }

      id = R.id.qq_image;
      ImageView qqImage = rootView.findViewById(id);
      if (qqImage == null) {
        break missingId;
      }

      id = R.id.qq_last;
      ImageView qqLast = rootView.findViewById(id);
      if (qqLast == null) {
        break missingId;
      }

      id = R.id.qq_login;
      ThemeImageView qqLogin = rootView.findViewById(id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.qq_text1;
      TextView qqText1 = rootView.findViewById(id);
      if (qqText1 == null) {
        break missingId;
      }

      id = R.id.qq_text2;
      TextView qqText2 = rootView.findViewById(id);
      if (qqText2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userProtocol;
      TextView userProtocol = rootView.findViewById(id);
      if (userProtocol == null) {
        break missingId;
      }

      id = R.id.weixin_container;
      RelativeLayout weixinContainer = rootView.findViewById(id);
      if (weixinContainer == null) {
        break missingId;
      }

      id = R.id.wx_image;
      ImageView wxImage = rootView.findViewById(id);
      if (wxImage == null) {
        break missingId;
      }

      id = R.id.wx_last;
      ImageView wxLast = rootView.findViewById(id);
      if (wxLast == null) {
        break missingId;
      }

      id = R.id.wx_login;
      ThemeImageView wxLogin = rootView.findViewById(id);
      if (wxLogin == null) {
        break missingId;
      }

      id = R.id.wx_qr_frame;
      RelativeLayout wxQrFrame = rootView.findViewById(id);
      if (wxQrFrame == null) {
        break missingId;
      }

      id = R.id.wx_qr_iv;
      ImageView wxQrIv = rootView.findViewById(id);
      if (wxQrIv == null) {
        break missingId;
      }

      id = R.id.wx_text;
      TextView wxText = rootView.findViewById(id);
      if (wxText == null) {
        break missingId;
      }

      // This is reached only when all 24 lookups have succeeded, so every argument is non-null as
      // the constructor's annotations require.
      return new ActivityLoginBinding((RelativeLayout) rootView, agree, agreeTxt, backBtn,
          circleImage, description, layoutLoading, binding_loadingLottie, privacyPolicy,
          privicyContainer, qqContainer, qqImage, qqLast, qqLogin, qqText1, qqText2, title,
          userProtocol, weixinContainer, wxImage, wxLast, wxLogin, wxQrFrame, wxQrIv, wxText);
    }
    // getResourceName turns the int id into its full resource name, so a missing wx_text gives a
    // message ending in ":id/wx_text" rather than a bare number. Throwing here means a caller
    // never receives a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
