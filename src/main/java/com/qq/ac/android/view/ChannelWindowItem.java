/*
 * One page of the channel popup. It fills an image, a title, a description and an action button
 * from a channel action, shows left or right arrows according to its position in the dialog's
 * channel list, and routes clicks. Arrow clicks go to the PageSwitchListener. The button either
 * jumps to the action's target and closes the dialog, or, for gift windows (type 2), first claims
 * the gift through the dialog callback and jumps on a later click. Each button path sends a report
 * built on dataProvider.
 */
package com.qq.ac.android.view;

import app.image.ImageLoader2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ChannelWindowResponse;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.fragment.dialog.ChannelWindowDialog;

import app.dynamicview.DynamicChildView;
import app.ralratix.beacon.ReportTarget;

/**
 * 频道弹窗item
 */

public class ChannelWindowItem extends RelativeLayout implements View.OnClickListener{
    /**
     * Also supplies page info for reports. initViews casts it to ChannelWindowDialog to read
     * channelList, so it must be one.
     */
    private ReportTarget dataProvider;
    private Activity hostActivity;
    private ChannelWindowResponse.ChannelDySubViewActionBase channelAction;
    /**
     * Index of this page in the dialog's channel list, used for the arrows and the per-page gift
     * state.
     */
    private int position;
    private TextView actionButton, descView;
    private RoundImageView picView;
    private TextView titleView;
    private RelativeLayout giftFrame;
    private ChannelWindowDialog.ItemCallback dialog;
    private String moduleId;
    private ImageView toLeftArrow, toRightArrow;
    private PageSwitchListener listener;

    public ChannelWindowItem(ReportTarget dataProvider,
                             Activity hostActivity,
                             ChannelWindowResponse.ChannelDySubViewActionBase channelAction,
                             int position, ChannelWindowDialog.ItemCallback dialog,
                             PageSwitchListener listener) {
        super(hostActivity);
        this.dataProvider = dataProvider;
        this.hostActivity = hostActivity;
        this.channelAction = channelAction;
        this.position = position;
        this.dialog = dialog;
        // channelAction must be non-null, because its module id is read here before initViews
        // runs.
        moduleId = channelAction.getModuleId();
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.dialog_channel_window_item, this);

        picView = (RoundImageView) this.findViewById(ViewIds.image);
        titleView = (TextView) findViewById(ViewIds.title);
        descView = (TextView) findViewById(ViewIds.msg);
        actionButton = (TextView) findViewById(ViewIds.btn);
        giftFrame = (RelativeLayout) findViewById(ViewIds.got_frame);
        toLeftArrow = (ImageView) findViewById(ViewIds.to_left);
        toRightArrow = (ImageView) findViewById(ViewIds.to_right);
        toLeftArrow.setOnClickListener(this);
        toRightArrow.setOnClickListener(this);
        if (channelAction != null) {
            ImageLoader2.getInstance().load(hostActivity,
                    channelAction.getView().getPic(), picView);
            picView.setCorner(3);
            picView.setBorderRadiusInDP(8);
            // A title longer than 9 characters keeps its first 9 plus "...", so a 12-character
            // title still shows 12 characters. Descriptions are cut the same way at 18.
            String title = channelAction.getView().getTitle().length() <= 9 ? channelAction.getView().getTitle() :
                    (channelAction.getView().getTitle().substring(0, 9) + "...");
            String desc = channelAction.getView().getDescription().length() <=18 ?
                    channelAction.getView().getDescription() : (channelAction.getView().getDescription().substring(0, 18) + "...");

            // Pages start with the outlined style, and only an unclaimed gift window switches to
            // the filled one below.
            setBtnStyle(true);
            // Window type 2 is the gift variant. Other types show the action's button text as it
            // is.
            if (channelAction.getView().getWindowType() != 2) {
                titleView.setText(title);
                descView.setText(desc);
                actionButton.setText(channelAction.getView().getButton());
            } else {
                // In the gift variant an empty title is left unset, so the layout's own text
                // stays.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText("《" + title + "》");
                }
                descView.setText(desc);
                // Whether this position's gift has been sent comes from the dialog, not from this
                // view.
                if (dialog.isGiftSent(position)) {
                    setGiftSuccess();
                } else {
                    actionButton.setText(channelAction.getView().getButton());
                    giftFrame.setVisibility(GONE);
                    setBtnStyle(false);
                }
            }
        }
        actionButton.setOnClickListener(this);
        // With one channel no arrows show. Otherwise the first page shows only the right arrow,
        // the last page only the left, and middle pages both. Example: with 3 channels, positions
        // 0, 1 and 2 show right, both and left.
        if (((ChannelWindowDialog) dataProvider).channelList.size() == 1) {
            toLeftArrow.setVisibility(GONE);
            toRightArrow.setVisibility(GONE);
        } else {
            if (position == 0) {
                toLeftArrow.setVisibility(GONE);
                toRightArrow.setVisibility(VISIBLE);
            } else if (position == ((ChannelWindowDialog) dataProvider).channelList.size() - 1) {
                toLeftArrow.setVisibility(VISIBLE);
                toRightArrow.setVisibility(GONE);
            } else {
                toLeftArrow.setVisibility(VISIBLE);
                toRightArrow.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Sends a page-click report with a category name and three extension values. reportAction
     * instead sends a click carrying the view action and a count of 1.
     */
    private void reportClick(String moduleId, String action, String relatedData,
                             String expose, String data) {
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().
                withPageInfo(dataProvider)
                .withEventType(moduleId)
                .withCategoryName(action)
                .withExts(relatedData, expose, data)
        );
    }

    private void reportAction(String moduleId, ViewAction viewAction, String relatedData) {
        BeaconReportUtil.INSTANCE.reportClick(new ReportBuilder()
                .withPageInfo(dataProvider)
                .withEventType(moduleId)
                .withViewAction(viewAction)
                .withCount(1)
                .withExts(relatedData)
        );
    }

    /**
     * true gives default-coloured text on an outlined shape, and false gives white text on a solid
     * shape with the same corners.
     */
    private void setBtnStyle(boolean normal) {
        if (normal) {
            actionButton.setTextColor(getResources().getColor(ColorRes2.product_color_default));
            actionButton.setBackground(getResources().getDrawable(DrawableRes2.rect_stroke_ff613e_corner_25));
        } else {
            actionButton.setTextColor(getResources().getColor(ColorRes2.white));
            actionButton.setBackground(getResources().getDrawable(DrawableRes2.rect_solid_ff613e_corner_25));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.to_left) {
            listener.onLeftClick();
            //左箭头
        } else if (id == ViewIds.to_right) {
            listener.onRightClick();
            //右箭头
        } else if (id ==  ViewIds.btn) {
            // A window type that is present and other than 2 jumps at once: it reports, maps the
            // action to a jump, starts it with the module's from id, then closes the dialog.
            if (channelAction.getView() != null && channelAction.getView().getWindowType() != null &&
                    channelAction.getView().getWindowType() !=2) {
                reportAction(moduleId, channelAction.getAction(),
                        channelAction.getWindowType());
                ViewJumpAction jumpAction = DynamicChildView.ViewActionMapper.toJumpAction(channelAction.getAction());
                PubJumpType.INSTANCE.startToJump(hostActivity,
                        jumpAction, dataProvider.getFromId(moduleId),moduleId);
                dialog.close();
                return;
            }
            //领礼包
            if (!dialog.isGiftSent(position)){
                dialog.onGiftClick(position, this);
                String giftType = "";
                //上报
                if (channelAction.getView() != null) {
                    giftType += channelAction.getView().getGiftType();
                }
                ChannelWindowDialog channelDialog = (ChannelWindowDialog) dataProvider;
                reportClick(moduleId, "get", channelAction.getWindowType2(),
                        channelAction.getGroup(), giftType);
            } else {
                // Once the gift is claimed, the button acts as a jump: it shows the gift frame,
                // reports, jumps and closes the dialog.
                giftFrame.setVisibility(VISIBLE);
                reportAction(moduleId, channelAction.getAction(),
                        channelAction.getWindowType());
                ViewJumpAction jumpAction = DynamicChildView.ViewActionMapper.toJumpAction(channelAction.getAction());
                PubJumpType.INSTANCE.startToJump(hostActivity,
                        jumpAction, dataProvider.getFromId(moduleId),moduleId);
                dialog.close();
            }
        }
    }

    public void setGiftSuccess() {
        // Without a channel action nothing changes. Otherwise the button reads "go read" in the
        // outlined style, the picture switches to its pressed look and the gift frame appears.
        if (channelAction == null) {
            return;
        }
        actionButton.setText("前往阅读");
        picView.setPicPress();
        giftFrame.setVisibility(VISIBLE);
        setBtnStyle(true);
    }

    /**
     * Receives the arrow clicks so the owner can switch pages.
     */
    public interface PageSwitchListener {
        void onRightClick();
        void onLeftClick();
    }
}
