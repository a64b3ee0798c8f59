/*
 * Loads one grade detail and answers display queries from it. loadGrade asks GradeModel for the
 * detail on the IO scheduler and handles the response on the main looper. A success stores the
 * bean in solriNia and tells the view to refresh. A null response, a failed response or an error
 * tells the view the detail is empty. The getters read whatever bean is stored and fall back to
 * fixed defaults while none is, so they can be called before or after any load. The nested
 * Companion exposes the same constants through getters.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.SolriNiaBean;
import com.qq.ac.android.bean.httpresponse.SolriNiaResponse;
import com.qq.ac.android.model.GradeModel;
import com.qq.ac.android.view.interfacev.IGradeDetailView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import rx.functions.Action1;

public final class GradeDetailPresenter extends BasePresenter {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Display state used whenever no grade detail is loaded; DISPLAY_STATE_SHOWN is the other
     * value named here.
     */
    public static final int DEFAULT_DISPLAY_STATE = 2;
    public static final int DISPLAY_STATE_SHOWN = 1;
    /**
     * Rate types 1 to 5, from worst to best, select which share getRate returns.
     */
    public static final int RATE_BAD = 1;
    public static final int RATE_BEST = 5;
    public static final int RATE_COMMON = 3;
    public static final int RATE_DISAPPOINT = 2;
    public static final int RATE_NICE = 4;
    /**
     * Holds the last successfully loaded detail and stays null until a load succeeds; every getter
     * below falls back to a default while it is null.
     */
    public SolriNiaBean solriNia;
    public GradeModel model;
    public final IGradeDetailView view;

    /**
     * Exposes the presenter's constants through getters that return the static fields unchanged.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getRateCommon() {
            return GradeDetailPresenter.RATE_COMMON;
        }

        public final int getDisplayStateShown() {
            return GradeDetailPresenter.DISPLAY_STATE_SHOWN;
        }

        public final int getDefaultDisplayState() {
            return GradeDetailPresenter.DEFAULT_DISPLAY_STATE;
        }

        public final int getRateBad() {
            return GradeDetailPresenter.RATE_BAD;
        }

        public final int getRateBest() {
            return GradeDetailPresenter.RATE_BEST;
        }

        public final int getRateNice() {
            return GradeDetailPresenter.RATE_NICE;
        }

        public final int getRateDisappoint() {
            return GradeDetailPresenter.RATE_DISAPPOINT;
        }
    }

    public GradeDetailPresenter(IGradeDetailView iview) {
        super();
        this.view = iview;
        this.model = new GradeModel();
    }

    /**
     * The subscription is registered through addSubscribes. Because results are observed on the
     * main looper, solriNia is written and the view is notified on the main thread.
     */
    public final void loadGrade(String targetID, int type) {
        addSubscribes(this.model.getGradeDetail(targetID, type).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<SolriNiaResponse>() {
            @Override
            public final void call(SolriNiaResponse solriNiaResponse) {
                // On a null or unsuccessful response, solriNia keeps its previous value and the
                // view is told the grade detail is empty.
                if (solriNiaResponse == null || !solriNiaResponse.isSuccess()) {
                    GradeDetailPresenter.this.view.onGradeDetailEmpty();
                    return;
                }
                GradeDetailPresenter.this.solriNia = solriNiaResponse.getData();
                GradeDetailPresenter.this.view.onGradeDetailRefresh();
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                // Errors are handled like an unsuccessful response, and solriNia is left
                // untouched.
                GradeDetailPresenter.this.view.onGradeDetailEmpty();
            }
        }));
    }

    /**
     * Returns 0 while nothing has loaded.
     */
    public final int getUserGrade() {
        SolriNiaBean solriNiaBean = this.solriNia;
        return solriNiaBean != null ? solriNiaBean.userGrade : 0;
    }

    /**
     * Falls back to DEFAULT_DISPLAY_STATE, which is 2, rather than 0 while no detail is loaded.
     */
    public final int getDisplayState() {
        SolriNiaBean solriNiaBean = this.solriNia;
        return solriNiaBean != null ? solriNiaBean.displayState : DEFAULT_DISPLAY_STATE;
    }

    /**
     * Builds the rating count label from detailInfo.gradeCount, using 0 when the bean or its
     * detailInfo is missing; a count of 12 yields "已有12人评分".
     */
    public final String getGradeCountText() {
        StringBuilder builder = new StringBuilder();
        builder.append("已有");
        SolriNiaBean solriNiaBean = this.solriNia;
        SolriNiaBean.Grade detailInfo = solriNiaBean != null ? solriNiaBean.detailInfo : null;
        builder.append(detailInfo != null ? detailInfo.gradeCount : 0);
        builder.append("人评分");
        return builder.toString();
    }

    public final String getTopicCountText() {
        int topicCount;
        SolriNiaBean solriNiaBean = this.solriNia;
        if (solriNiaBean != null) {
            topicCount = solriNiaBean.topicCount;
        } else {
            topicCount = 0;
        }
        // Only counts above 10 are spelled out: 11 gives "看11条短评", while 10 or an unloaded bean
        // (counted as 0) gives the plain "看点评".
        if (topicCount > 10) {
            return "看" + topicCount + "条短评";
        }
        return "看点评";
    }

    public final String getGrade() {
        String grade;
        SolriNiaBean.Grade detailInfo;
        SolriNiaBean solriNiaBean = this.solriNia;
        // Any missing link among solriNia, detailInfo or grade yields an empty string, never null.
        if (solriNiaBean == null || (detailInfo = solriNiaBean.detailInfo) == null || (grade = detailInfo.grade) == null) {
            return "";
        }
        return grade;
    }

    /**
     * Maps each rate type to its matching detailInfo field; for example, getRate(RATE_NICE)
     * returns niceRate. A null bean or a null detailInfo gives 0 for every type.
     */
    public final float getRate(int rateType) {
        float niceRate;
        float rate = 0.0f;
        SolriNiaBean.Grade detailInfo;
        if (rateType == RATE_BEST) {
            SolriNiaBean solriNiaBean = this.solriNia;
            if (solriNiaBean != null && (detailInfo = solriNiaBean.detailInfo) != null) {
                rate = detailInfo.bestRate;
            }
            return rate;
        } else if (rateType == RATE_NICE) {
            SolriNiaBean solriNiaBean2 = this.solriNia;
            if (solriNiaBean2 != null && (detailInfo = solriNiaBean2.detailInfo) != null) {
                niceRate = detailInfo.niceRate;
            } else {
                niceRate = 0.0f;
            }
            return niceRate;
        } else if (rateType == RATE_COMMON) {
            SolriNiaBean solriNiaBean3 = this.solriNia;
            if (solriNiaBean3 != null && (detailInfo = solriNiaBean3.detailInfo) != null) {
                rate = detailInfo.commonRate;
            }
            return rate;
        } else if (rateType == RATE_DISAPPOINT) {
            SolriNiaBean solriNiaBean4 = this.solriNia;
            if (solriNiaBean4 != null && (detailInfo = solriNiaBean4.detailInfo) != null) {
                rate = detailInfo.disappointRate;
            }
            return rate;
        } else if (rateType != RATE_BAD) {
            return 0.0f;
        } else {
            SolriNiaBean solriNiaBean5 = this.solriNia;
            if (solriNiaBean5 != null && (detailInfo = solriNiaBean5.detailInfo) != null) {
                rate = detailInfo.badRate;
            }
            return rate;
        }
    }
}
