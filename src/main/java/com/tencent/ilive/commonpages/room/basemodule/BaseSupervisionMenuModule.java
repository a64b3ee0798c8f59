/*
 * Runs the moderator actions for muting, unmuting and removing a viewer from the live room. Muting
 * and removal first show a sliding menu of reasons taken from the supervision service, then report
 * the chosen reason through the data report service, then ask for confirmation in a dialog, and
 * only after that send the request. Unmuting is sent at once. The service, menu component and
 * toast fields are filled in onCreate, so the handlers depend on onCreate having run. Each
 * request's outcome is shown as a toast: fixed text on success and the server's message on
 * failure.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.SupervisionMenuEvent;
import com.tencent.ilive.supervisionmenucomponent_interface.SupervisionMenuComponent;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuClickListener;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuItem;
import com.tencent.ilivesdk.supervisionservice_interface.BanChatInterface;
import com.tencent.ilivesdk.supervisionservice_interface.KickOutRoomInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;

import java.util.ArrayList;
import java.util.List;

/**
 * 监管的管理菜单模块
 */
public class BaseSupervisionMenuModule extends RoomBizModule {


    public static final int MENU_ID_FORBIDDEN_CAHT = 1;
    public static final int MENU_ID_CANCEL_FORBIDDEN_CHAT = 2;
    public static final int MENU_ID_MOVE_OUT_ROOM = 3;
    public static final int MENU_ID_DELEGATE_ADMIN = 4;
    public static final int MENU_ID_CANCEL_DELEGATE_ADMIN = 5;
    private final static String TAG = "BaseSupervisionMenuModule";
    /**
     * Holds the sliding reason menu shared by the ban and kick-out flows.
     */
    public SupervisionMenuComponent mSupervisionMenuComponent;
    public SupervisionServiceInterface mSupervisionServiceInterface;
    public ToastInterface mToastService;

    public void handleManageButtonClick(final SupervisionMenuEvent event) {

    }

    /**
     * ban selects the flow. True shows the reason menu and bans after confirmation; false lifts
     * the mute for uid straight away, with no menu or dialog.
     */
    public void handleForbiddenMenuItemClick(final long uid, final boolean ban) {
        final RoomBizContext roomInfo = getRoomBizContext();
        // Anchor and room ids are read when the handler starts and captured by the callbacks
        // below. The kick-out flow instead reads them at confirm time.
        long anthorId = roomInfo.mLiveInfo.anchorInfo.uid;
        long roomId = roomInfo.getRoomInfo().roomId;
        if (ban) {


            List<AdminReason> mBanChatReasons = mSupervisionServiceInterface.getBanChatInterface().getBanChatReasonList();
            // Without reasons there is no menu and no request; the method returns with nothing
            // shown.
            if (mBanChatReasons == null || mBanChatReasons.size() == 0) {
                return;
            }
            List<SlidingMenuItem> menuItems = new ArrayList<>();
            for (int i = 0; i < mBanChatReasons.size(); i++) {
                // Each reason's id becomes the menu id, which later travels as the ban reason and
                // as the reported zt_str1 value. desc is the label shown.
                SlidingMenuItem menuItem = new SlidingMenuItem(mBanChatReasons.get(i).id, mBanChatReasons.get(i).desc);
                menuItems.add(menuItem);
            }
            // The module context is cast to FragmentActivity to reach its fragment manager, so it
            // must be one.
            mSupervisionMenuComponent.showSupervisionMenu(((FragmentActivity) context).getSupportFragmentManager(), menuItems, new SlidingMenuClickListener() {
                @Override
                public void onMenuItemClick(final SlidingMenuItem item) {
                    // The chosen reason is reported before confirmation, so a report is sent even
                    // if the user then cancels the dialog.
                    getRoomEngine().getService(DataReportInterface.class).newTask()
                            .setPage("room_page")
                            .setPageDesc("直播间")
                            .setModule("ban_list")
                            .setModuleDesc("禁言列表")
                            .setActType("click")
                            .setActTypeDesc("点击")
                            .addKeyValue("zt_str1", item.mMenuId)
                            .send();

                    // The message is the ban confirmation string filled with the 24-hour duration
                    // text. The first listener only dismisses the dialog; the second sends the
                    // ban.
                    DialogUtil.createDialog(context, "", context.getString(R.string.audience_ban_ack_msg, "24小时"), "取消", "确认",
                            new CustomizedDialog.OnDialogBtnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                                    dialog.dismiss();
                                }
                            },
                            new CustomizedDialog.OnDialogBtnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                                    // item.mMenuId, the chosen reason id, is sent as the ban
                                    // reason.
                                    mSupervisionServiceInterface.getBanChatInterface().banChat(anthorId, roomId, uid, item.mMenuId, new BanChatInterface.SetBanChatCallback() {
                                        @Override
                                        public void onSuccess(long ts) {
                                            mToastService.showToast("禁言成功", 2);
                                        }

                                        @Override
                                        public void onFail(boolean handled, int code, String msg) {
                                            mToastService.showToast(msg);
                                        }
                                    });

                                }
                            }).show(((FragmentActivity) context).getSupportFragmentManager(), "BaseSupervisionMenuModule");
                }




                @Override
                public void onCancelItemClick() {
                    // Closing the menu without a choice reports zt_str1 as 0 instead of a reason
                    // id.
                    getRoomEngine().getService(DataReportInterface.class).newTask()
                            .setPage("room_page")
                            .setPageDesc("直播间")
                            .setModule("ban_list")
                            .setModuleDesc("禁言列表")
                            .setActType("click")
                            .setActTypeDesc("点击")
                            .addKeyValue("zt_str1", 0)
                            .send();
                }
            });
        } else {

            // Unmuting takes no reason; the anchor and room ids read above address the request.
            mSupervisionServiceInterface.getBanChatInterface().cancelBanChat(anthorId, roomId, uid, new BanChatInterface.SetBanChatCallback() {
                @Override
                public void onSuccess(long ts) {
                    mToastService.showToast("已解除禁言", 2);
                }

                @Override
                public void onFail(boolean handled, int code, String msg) {
                    mToastService.showToast(msg);
                }
            });
        }
    }

    /**
     * 踢人
     */
    public void handleRemoveOutRoomMenuItemClick(final long uid) {
        // Same empty-list rule as the ban flow: without kick-out reasons nothing is shown.
        List<AdminReason> mKickOutReason = mSupervisionServiceInterface.getKickOutRoomInterface().getKickOutReasonList();
        if (mKickOutReason == null || mKickOutReason.size() == 0) {
            return;
        }
        List<SlidingMenuItem> menuItems = new ArrayList<>();
        for (int i = 0; i < mKickOutReason.size(); i++) {
            SlidingMenuItem menuItem = new SlidingMenuItem(mKickOutReason.get(i).id, mKickOutReason.get(i).desc);
            menuItems.add(menuItem);
        }

        mSupervisionMenuComponent.showSupervisionMenu(((FragmentActivity) context).getSupportFragmentManager(), menuItems, new SlidingMenuClickListener() {
            @Override
            public void onMenuItemClick(final SlidingMenuItem item) {
                // Reported under the out_list module, before the confirmation dialog appears.
                getRoomEngine().getService(DataReportInterface.class).newTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("out_list")
                        .setModuleDesc("踢人列表")
                        .setActType("click")
                        .setActTypeDesc("点击")
                        .addKeyValue("zt_str1", item.mMenuId)
                        .send();
                // The first listener only dismisses; the second reads the room and sends the
                // kick-out.
                DialogUtil.createDialog(context, "", context.getString(R.string.audience_remove_ack_msg, "24小时"), "取消", "确认",
                        new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                                dialog.dismiss();
                            }
                        },
                        new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                                // The room context is read at confirm time, so the ids reflect the
                                // room at the moment the user confirms.
                                final RoomBizContext roomInfo = getRoomBizContext();
                                long anthorId = roomInfo.mLiveInfo.anchorInfo.uid;
                                long roomId = roomInfo.getRoomInfo().roomId;
                                // The kick-out is sent with the chosen reason id; success shows a
                                // fixed toast and failure shows the server message.
                                mSupervisionServiceInterface.getKickOutRoomInterface().kickOutUser(anthorId, roomId, uid, item.mMenuId, new KickOutRoomInterface.KickOutUserCallback() {
                                    @Override
                                    public void onSuccess(long ts) {
                                        mToastService.showToast("已移出直播间", 2);
                                    }

                                    @Override
                                    public void onFail(boolean handled, int code, String msg) {
                                        mToastService.showToast(msg);
                                    }
                                });
                            }
                        }).show(((FragmentActivity) context).getSupportFragmentManager(), "BaseSupervisionMenuModule");

            }

            @Override
            public void onCancelItemClick() {
                getRoomEngine().getService(DataReportInterface.class).newTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("out_list")
                        .setModuleDesc("踢人列表")
                        .setActType("click")
                        .setActTypeDesc("点击")
                        .addKeyValue("zt_str1", 0)
                        .send();
            }
        });
    }

    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);
        // These three fields must be set before any handle method runs, since the handlers use
        // them directly.
        mSupervisionServiceInterface = getRoomEngine().getService(SupervisionServiceInterface.class);
        // The menu component is bound to this module's root view before it is built.
        mSupervisionMenuComponent = (SupervisionMenuComponent) getComponentFactory().getComponent(SupervisionMenuComponent.class).setRootView(getRootView()).build();
        mToastService = getRoomEngine().getService(ToastInterface.class);

    }
}
