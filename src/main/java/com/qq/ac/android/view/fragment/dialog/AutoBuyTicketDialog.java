/*
 * Lets the user choose which ticket type a comic's auto-buy uses, then submits the choice through
 * ComicPagePresenter. The ComicAutoBuy passed in is edited in place as options are tapped. The
 * value it had at construction is kept in the ticketType field, so cancel, errors and failed
 * responses can put it back. Confirm swaps the options for a loading view and calls loadComic. The
 * presenter answers through onResponse or onError, and both end by dismissing the dialog. Showing
 * the dialog and confirming each send a beacon report tagged "ticket_config_popover".
 */
package com.qq.ac.android.view.fragment.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ralratix.beacon.ReportTarget;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.StringRes;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ComicAutoBuy;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.presenter.ComicPagePresenter;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import ui.view.ResponseErrorView;
import toast.ToastHelper;

public class AutoBuyTicketDialog extends AnimatedDialog implements ResponseErrorView,
        View.OnClickListener {

    private AutoBuyCallback callback;
    private ComicAutoBuy autoBuy;
    /**
     * Not used here except to be passed back unchanged to the callback.
     */
    private int position;
    private ImageView borrowSelect;
    private ImageView collSelect;
    private ImageView welroTorSelect;
    private ImageView notUseSelect;
    private TextView sureButton;
    private TextView cancelButton;
    /**
     * Snapshot of autoBuy.ticketType at construction; it is the restore target whenever the choice
     * is abandoned or fails.
     */
    private int ticketType;
    private RelativeLayout borrowOption;
    private RelativeLayout collOption;
    private RelativeLayout welroTorOption;
    private RelativeLayout notUseOption;
    private LinearLayout loadingView;
    private TextView titleText;
    private ComicPagePresenter presenter;
    private ReportTarget reportContext;

    /**
     * Views are built at once in the constructor, so autoBuy must be non-null and its title and
     * ticketType already set.
     */
    public AutoBuyTicketDialog(BaseActionBarActivity activity, AutoBuyCallback callback,
            ComicAutoBuy autoBuy, int position) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.autoBuy = autoBuy;
        this.position = position;
        ticketType = autoBuy.ticketType;
        reportContext = activity;
        presenter = new ComicPagePresenter(this);
        initViews();

    }

    /**
     * Private overload that, unlike the inherited showContent(Effectstype), also hides the loading
     * view.
     */
    private void showContent() {
        contentContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    private void initViews() {
        contentView = LayoutInflater.from(activity).inflate(LayoutIds.dialog_set_auto_buy, null);
        // setupDialog must run before the lookups below so that contentContainer exists for
        // showContent and showLoading.
        setupDialog();
        titleText = (TextView) contentView.findViewById(ViewIds.title);
        borrowOption = (RelativeLayout) contentView.findViewById(ViewIds.use_borrow);
        borrowSelect = (ImageView) contentView.findViewById(ViewIds.borrow_select);
        collOption = (RelativeLayout) contentView.findViewById(ViewIds.use_coll);
        collSelect = (ImageView) contentView.findViewById(ViewIds.coll_select);
        welroTorOption = (RelativeLayout) contentView.findViewById(ViewIds.use_v_club);
        welroTorSelect = (ImageView) contentView.findViewById(ViewIds.use_v_club_select);
        notUseOption = (RelativeLayout) contentView.findViewById(ViewIds.not_use);
        notUseSelect = (ImageView) contentView.findViewById(ViewIds.not_use_select);
        cancelButton = (TextView) contentView.findViewById(ViewIds.cancel);
        sureButton = (TextView) contentView.findViewById(ViewIds.sure);
        loadingView = (LinearLayout) contentView.findViewById(ViewIds.dialog_loading);
        borrowOption.setOnClickListener(this);
        collOption.setOnClickListener(this);
        welroTorOption.setOnClickListener(this);
        notUseOption.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        titleText.setText("《" + autoBuy.title + "》");
        updateSelection();
        showContent();
        // The inherited overload is also called; for this layout it repeats the container's
        // visibility change.
        showContent(effectType);
    }

    /**
     * The option codes match onClick: 1 borrow, 2 coll, 0 not use, 5 welroTor. Any other code is
     * reported as an empty name.
     */
    private void reportConfirm(int ticketType) {
        String ticketName = "";
        switch (ticketType) {
            case 1:
                ticketName = "jyq";
                break;
            case 2:
                ticketName = "yjq";
                break;
            case 0:
                ticketName = "default";
                break;
            case 5:
                ticketName = "qyq";
                break;
            default:
                ticketName = "";
                break;

        }
        // The comic id and the ticket name go in as extras on a page-click event.
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(reportContext)
                .withEventType("ticket_config_popover")
                .withCategoryName("confirm")
                .withExts(autoBuy.comicId, ticketName));
    }

    /**
     * For a known code, exactly one option shows the selected icon. An unknown code leaves all
     * icons as they were.
     */
    private void updateSelection() {
        switch (autoBuy.ticketType) {
            case 1:
                borrowSelect.setImageResource(DrawableRes2.selected);
                collSelect.setImageResource(DrawableRes2.unselected);
                welroTorSelect.setImageResource(DrawableRes2.unselected);
                notUseSelect.setImageResource(DrawableRes2.unselected);
                break;
            case 2:
                borrowSelect.setImageResource(DrawableRes2.unselected);
                collSelect.setImageResource(DrawableRes2.selected);
                welroTorSelect.setImageResource(DrawableRes2.unselected);
                notUseSelect.setImageResource(DrawableRes2.unselected);
                break;
            case 0:
                borrowSelect.setImageResource(DrawableRes2.unselected);
                collSelect.setImageResource(DrawableRes2.unselected);
                welroTorSelect.setImageResource(DrawableRes2.unselected);
                notUseSelect.setImageResource(DrawableRes2.selected);
                break;
            case 5:
                borrowSelect.setImageResource(DrawableRes2.unselected);
                collSelect.setImageResource(DrawableRes2.unselected);
                welroTorSelect.setImageResource(DrawableRes2.selected);
                notUseSelect.setImageResource(DrawableRes2.unselected);
                break;
            default:
                break;
        }
    }

    /**
     * The content is hidden before the request, so a second confirm tap cannot reach the button
     * until a response arrives. The type (1 or 2) comes back as requestType in onResponse.
     */
    private void submitAutoBuy(int ticketType, int type) {
        showLoading();
        presenter.loadComic(autoBuy.comicId, ticketType, type);
    }

    private void showLoading() {
        contentContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(BaseResponse response, int ticketType, int requestType) {
        // A null or unsuccessful response rolls the selection back to the opening value and shows
        // the network-error toast.
        if (response == null || !response.isSuccess()) {
            autoBuy.ticketType = this.ticketType;
            ToastHelper.showNoticeToast(
                    FrameworkApplication.getInstance().getString(StringRes.net_error));
        } else {
            // For request type 2, the ticketType passed back to this method is stored and
            // onTicketTypeChanged fires. For type 1 ("not use"), autoBuy keeps the 0 set by the
            // click and onAutoBuySet fires instead.
            if (requestType == 2) {
                autoBuy.ticketType = ticketType;
                if (callback != null) {
                    callback.onTicketTypeChanged(autoBuy, position);
                }
            } else {
                if (callback != null) {
                    callback.onAutoBuySet(autoBuy, position);
                }
            }
        }
        // The dialog closes on success and on failure alike.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.use_borrow) {
            autoBuy.ticketType = 1;
            updateSelection();
        } else if (id == ViewIds.use_coll) {
            autoBuy.ticketType = 2;
            updateSelection();
        } else if (id == ViewIds.not_use) {
            autoBuy.ticketType = 0;
            updateSelection();
        } else if (id == ViewIds.use_v_club) {
            autoBuy.ticketType = 5;
            updateSelection();
        } else if (id == ViewIds.cancel) {
            // Cancel discards the tapped choice by restoring the opening value before closing.
            autoBuy.ticketType = this.ticketType;
            dismiss();
        } else if (id == ViewIds.sure) {
            // "Not use" is submitted with the ticket type the dialog was opened with
            if (autoBuy.ticketType == 0) {
                submitAutoBuy(this.ticketType, 1);
            } else {
                submitAutoBuy(autoBuy.ticketType, 2);
            }
            // This reads the current selection, so "not use" is reported as "default" even though
            // the opening type was submitted.
            reportConfirm(autoBuy.ticketType);
        }
    }

    @Override
    public void onError() {
        // Same rollback and toast as a failed response, then the dialog closes.
        autoBuy.ticketType = this.ticketType;
        ToastHelper.showNoticeToast(
                FrameworkApplication.getInstance().getString(StringRes.net_error));
        dismiss();
    }

    @Override
    public void show() {
        // The exposure report is sent after super.show(), which catches and prints any exception
        // itself.
        super.show();
        BeaconReportUtil.INSTANCE.reportPageMod(new ReportBuilder().withPageInfo(reportContext)
                .withEventType("ticket_config_popover")
                .withExts(autoBuy.comicId));
    }

    /**
     * Receives the edited ComicAutoBuy and the original position after a successful submit.
     */
    public interface AutoBuyCallback {
        void onTicketTypeChanged(ComicAutoBuy autoBuy, int position);

        void onAutoBuySet(ComicAutoBuy autoBuy, int position);
    }
}
