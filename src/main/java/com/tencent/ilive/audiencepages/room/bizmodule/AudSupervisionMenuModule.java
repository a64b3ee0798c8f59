/*
 * Shows the audience-side supervision menu when a SupervisionMenuEvent is posted. The menu holds
 * either a mute or an unmute option, chosen by the event's isBanChat flag, plus a remove-from-room
 * option. It hands the pick to the base class's handlers for the event's uid. Each pick or cancel
 * sends a click report for the manage_list module whose zt_str1 value tells the actions apart.
 */
package com.tencent.ilive.audiencepages.room.bizmodule;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.commonpages.room.basemodule.BaseSupervisionMenuModule;
import com.tencent.ilive.pages.room.events.SupervisionMenuEvent;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuClickListener;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuItem;

import java.util.ArrayList;
import java.util.List;

public class AudSupervisionMenuModule extends BaseSupervisionMenuModule {

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Registering the observer in onCreate means every supervision event posted later opens a
        // new menu.
        getEvent().observe(SupervisionMenuEvent.class, new Observer<SupervisionMenuEvent>() {
            @Override
            public void onChanged(@Nullable SupervisionMenuEvent supervisionMenuEvent) {
                handleManageButtonClick(supervisionMenuEvent);
            }
        });
    }

    @Override
    public void handleManageButtonClick(SupervisionMenuEvent event) {
        List<SlidingMenuItem> itemList = new ArrayList<>();
        // Menu ids are 1 for mute, 2 for unmute and 3 for remove, and onMenuItemClick switches on
        // them; for a user who is already muted, the list is unmute (2) then remove (3).
        if (event.isBanChat) {
            itemList.add(new SlidingMenuItem(2, "取消禁言"));
        } else {
            itemList.add(new SlidingMenuItem(1, "禁言"));
        }
        itemList.add(new SlidingMenuItem(3, "移出直播间"));
        // The module's context must be a FragmentActivity, or this cast throws before the menu
        // opens.
        mSupervisionMenuComponent.showSupervisionMenu(((FragmentActivity) context).getSupportFragmentManager(), itemList, event.uid, new SlidingMenuClickListener() {
            @Override
            public void onCancelItemClick() {
                // Dismissing the menu without a pick is reported with code 5.
                int smallZt = 5;
                getRoomEngine().getService(DataReportInterface.class)
                        .newTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("manage_list")
                        .setModuleDesc("管理列表")
                        .setActType("click")
                        .setActTypeDesc("点击")
                        .addKeyValue("zt_str1", smallZt)
                        .send();
            }

            @Override
            public void onMenuItemClick(SlidingMenuItem item) {
                // Codes sent: remove 4, mute 2, unmute 3, any other id 3; picking unmute (id 2)
                // calls handleForbiddenMenuItemClick(uid, false) and reports 3.
                int smallZt = 2;
                switch (item.mMenuId) {
                    case 3:
                        smallZt = 4;
                        handleRemoveOutRoomMenuItemClick(event.uid);
                        break;
                    case 1:
                        smallZt = 2;
                        handleForbiddenMenuItemClick(event.uid, true);
                        break;
                    case 2:
                        smallZt = 3;
                        handleForbiddenMenuItemClick(event.uid, false);
                        break;
                    default:
                        smallZt = 3;
                        break;
                }

                getRoomEngine().getService(DataReportInterface.class)
                        .newTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("manage_list")
                        .setModuleDesc("管理列表")
                        .setActType("click")
                        .setActTypeDesc("点击")
                        .addKeyValue("zt_str1", smallZt)
                        .send();
            }
        });
    }
}
