/*
 * Renders a user-info card from a HomeWelroTorInfoData. setData stores the data, then refreshes
 * the background, the badge image and the info container, and each refresh reads the stored field
 * through isUserLogin and isOpenedWelroTor. Three states drive the display: logged out, logged in
 * but not opened, and logged in and opened. The class also serves the exposure-report interface:
 * it takes the module id from the data and keeps whatever module index the caller sets.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse;
import com.qq.ac.android.view.dynamicview.IExposureReport;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hosts exactly one of three child views in infoContainer, picked by login and welroTor state; each
 * child is created once and reused across setData calls.
 */
public final class WelroTorUserInfo extends RelativeLayout implements IExposureReport {

    /**
     * Emptied on every container refresh, then given the one view that matches the current state.
     */
    public final ViewGroup infoContainer;
    public final ImageView welroTorImage;
    public final ImageView bgImage;
    /**
     * Stays null until the first non-null setData; while null, both state checks return false, so
     * the card looks logged out.
     */
    public HomeWelroTorResponse.HomeWelroTorInfoData infoData;
    /**
     * These three views are created on demand by the init methods and stay referenced after
     * removeAllViews detaches them, so later refreshes reuse them.
     */
    public WelroTorUserUnLogin unLoginView;
    public WelroTorUserUnOpened unOpenedView;
    public WelroTorUserOpened openedView;
    /**
     * Only the exposure getter reads this value; nothing in the card's own logic uses it.
     */
    public int exposureModuleIndex;

    /**
     * Inflating with this as root attaches the layout's children to this RelativeLayout, so the
     * later findViewById calls can find bg, v_club_img and info_container. The Intrinsics checks
     * throw if any lookup returns null.
     */
    public WelroTorUserInfo(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_v_club_userinfo, this);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(context).inflate(id, this)");
        View findViewById = findViewById(R.id.bg);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.bg)");
        this.bgImage = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.v_club_img);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.v_club_img)");
        this.welroTorImage = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.info_container);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.info_container)");
        this.infoContainer = (ViewGroup) findViewById3;
    }

    /**
     * Does the same work as the one-argument constructor for XML inflation, so any change to one
     * must be made in the other.
     */
    public WelroTorUserInfo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_v_club_userinfo, this);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(context).inflate(id, this)");
        View findViewById = findViewById(R.id.bg);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.bg)");
        this.bgImage = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.v_club_img);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.v_club_img)");
        this.welroTorImage = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.info_container);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.info_container)");
        this.infoContainer = (ViewGroup) findViewById3;
    }

    /**
     * A null argument is ignored, so the earlier data and views remain. The three updates must run
     * after the assignment because each reads the field.
     */
    public final void setData(HomeWelroTorResponse.HomeWelroTorInfoData infoData) {
        if (infoData == null) {
            return;
        }
        this.infoData = infoData;
        updateBgVisibility();
        updateWelroTorImage();
        updateInfoContainer();
    }

    /**
     * GONE rather than INVISIBLE when logged out, so the background takes no layout space.
     */
    public final void updateBgVisibility() {
        if (isUserLogin()) {
            bgImage.setVisibility(View.VISIBLE);
        } else {
            bgImage.setVisibility(View.GONE);
        }
    }

    /**
     * When logged out the badge is INVISIBLE, so it still holds its space, unlike the background.
     * When logged in, the opened flag picks one of two drawables.
     */
    public final void updateWelroTorImage() {
        if (!isUserLogin()) {
            welroTorImage.setVisibility(View.INVISIBLE);
        } else if (isOpenedWelroTor()) {
            welroTorImage.setVisibility(View.VISIBLE);
            welroTorImage.setImageResource(R.drawable.v_club_img_open);
        } else {
            welroTorImage.setVisibility(View.VISIBLE);
            welroTorImage.setImageResource(R.drawable.v_club_img_unopen);
        }
    }

    public final void updateInfoContainer() {
        // Clearing first keeps a single child. It also detaches a reused view, because addView
        // throws if the child already has a parent.
        infoContainer.removeAllViews();
        if (!isUserLogin()) {
            showUnLoginView();
        } else if (isOpenedWelroTor()) {
            showOpenedView();
        } else {
            showUnOpenedView();
        }
    }

    public final void initUnLoginView() {
        if (unLoginView != null) {
            return;
        }
        unLoginView = new WelroTorUserUnLogin(getContext());
    }

    public final void initUnOpenedView() {
        if (unOpenedView != null) {
            return;
        }
        unOpenedView = new WelroTorUserUnOpened(getContext());
    }

    public final void initOpenedView() {
        if (openedView != null) {
            return;
        }
        openedView = new WelroTorUserOpened(getContext());
    }

    /**
     * Returns false when no data has been set yet.
     */
    public final boolean isUserLogin() {
        HomeWelroTorResponse.HomeWelroTorInfoData infoData = this.infoData;
        return infoData != null && infoData.isLogin();
    }

    /**
     * Opened needs data, a non-null welroTor and isWelroTor all true.
     */
    public final boolean isOpenedWelroTor() {
        HomeWelroTorResponse.HomeWelroTorInfo welroTor;
        HomeWelroTorResponse.HomeWelroTorInfoData infoData = this.infoData;
        // The assignment inside the condition fetches welroTor once, and the && chain stops at the
        // first null.
        return infoData != null && (welroTor = infoData.getWelroTor()) != null && welroTor.isWelroTor();
    }

    public final void showUnLoginView() {
        initUnLoginView();
        // The view fills the container's width and takes its own height.
        infoContainer.addView(unLoginView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WelroTorUserUnLogin welroTorUserUnLogin = unLoginView;
        // This check cannot fail after initUnLoginView, because that call guarantees the field is
        // set.
        Intrinsics.checkNotNull(welroTorUserUnLogin);
        welroTorUserUnLogin.setData(infoData);
    }

    public final void showUnOpenedView() {
        initUnOpenedView();
        infoContainer.addView(unOpenedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WelroTorUserUnOpened welroTorUserUnOpened = unOpenedView;
        Intrinsics.checkNotNull(welroTorUserUnOpened);
        welroTorUserUnOpened.setData(infoData);
    }

    public final void showOpenedView() {
        initOpenedView();
        infoContainer.addView(openedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WelroTorUserOpened welroTorUserOpened = openedView;
        Intrinsics.checkNotNull(welroTorUserOpened);
        welroTorUserOpened.setData(infoData);
    }

    @Override
    public void setExposureModuleId(String moduleId) {
        // The argument is only null-checked and not stored. getExposureModuleId reads the id from
        // infoData instead.
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
    }

    @Override
    public String getExposureModuleId() {
        // Returns null until setData has supplied data.
        HomeWelroTorResponse.HomeWelroTorInfoData infoData = this.infoData;
        if (infoData != null) {
            return infoData.getModIdLocal();
        }
        return null;
    }

    @Override
    public void setExposureModuleIndex(int index) {
        this.exposureModuleIndex = index;
    }

    @Override
    public int getExposureModuleIndex() {
        return this.exposureModuleIndex;
    }

    @Override
    public void setExposureIndexInModule(int index) {
    }

    /**
     * This and the two methods after it return fixed values: an empty report, no children and an
     * empty sub-module id.
     */
    @Override
    public Object getExposureModuleReport() {
        return "";
    }

    @Override
    public List<DySubViewActionBase> getExposureChildrenData() {
        return null;
    }

    @Override
    public String getExposureSubModuleId() {
        return "";
    }
}
