/*
 * Decides which popup windows to show on the channel page and passes at most three of them to the
 * ChannelWindowView. loadChannelWindow first skips the request when a window was already shown
 * today or the user opted out less than a week ago. It then fetches the popup groups, tags each
 * item with its group's module id and a window type, and drops items whose hash is on a stored
 * not-show list. Groups are picked in a fixed priority: command and channel popups first, then
 * other popups only if those gave nothing, then special gifts only if no other popup was added.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.ChannelWindowResponse;
import com.qq.ac.android.bean.ChannelWindowResponse.ChannelDySubViewActionBase;
import com.qq.ac.android.library.db.facade.CommentDbFacade;
import com.qq.ac.android.library.manager.PopLimitManager;
import com.qq.ac.android.model.PopupApi;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.Md5Utils2;
import com.qq.ac.android.utils.TimeUtils2;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import app.log.LogsManager;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import ui.view.ChannelWindowView;

public class ChannelWindowPresenter extends BasePresenter {

    private ChannelWindowView view;
    private PopupApi model;

    public ChannelWindowPresenter(ChannelWindowView view) {
        this.view = view;
        model = new PopupApi();
    }

    /**
     * Returns true when loading should be skipped, and loadChannelWindow treats that as recently
     * shown. The first check compares the last show time with the start of today in seconds. The
     * second counts only a stored opt-out time above zero; 604800 is the number of seconds in
     * seven days, so an opt-out 6 days ago returns true and one 8 days ago falls through to false.
     */
    private boolean shouldShowChannelWindow() {
        long lastShowChannelTime = AppPreferences.getLastShowChannelTime();
        long notShowCannelSelectedTime = AppPreferences.getNotShowChannelSelectedTime();
        //判断上一次发现窗口是否在今天显示的
        if (lastShowChannelTime > TimeUtils2.getTodayStartSeconds()) {
            return true;
        }
        //判断发现推荐选择过禁止是否选择了超过了一周
        if (notShowCannelSelectedTime > 0 && TimeUtils2.getCurrentTimeSeconds() - notShowCannelSelectedTime < 604800L) {
            return true;
        }
        return false;
    }

    /**
     * Each item gets the module id and the "channel_popup" type before the filter test, so these
     * fields are set even on items that are then left out. An item is kept when the hash list is
     * null or does not contain the hash of the item's toString(). A null or empty group adds
     * nothing.
     */
    private void collectChannelPopupItems(List<String> notShowWidowHashList, List<ChannelDySubViewActionBase> windows,
                                          ArrayList<ChannelDySubViewActionBase> channelPopupItems, String moduleId) {
        if (channelPopupItems == null || channelPopupItems.isEmpty()) {
            return;
        }
        for (ChannelDySubViewActionBase channelDySubViewActionBase : channelPopupItems) {
            channelDySubViewActionBase.setModuleId(moduleId);
            channelDySubViewActionBase.setWindowType("channel_popup");
            if (notShowWidowHashList == null || (notShowWidowHashList != null && !notShowWidowHashList.contains(Md5Utils2.hashString(channelDySubViewActionBase.toString())))) {
                windows.add(channelDySubViewActionBase);
            }

        }
    }

    /**
     * Works like collectChannelPopupItems but tags items "command_popup"; the caller also checks
     * for an empty group before calling.
     */
    private void collectCommandPopupItems(List<String> notShowWidowHashList, List<ChannelDySubViewActionBase> windows,
                                          ArrayList<ChannelDySubViewActionBase> commandChildren, String moduleId) {
        if (commandChildren == null || commandChildren.isEmpty()) {
            return;
        }
        for (ChannelDySubViewActionBase channelDySubViewActionBase : commandChildren) {
            channelDySubViewActionBase.setModuleId(moduleId);
            channelDySubViewActionBase.setWindowType("command_popup");
            if (notShowWidowHashList == null || (notShowWidowHashList != null && !notShowWidowHashList.contains(Md5Utils2.hashString(channelDySubViewActionBase.toString())))) {
                windows.add(channelDySubViewActionBase);
            }
        }
    }

    /**
     * @return 是否插入新弹窗
     */
    private boolean collectOtherPopupItems(List<String> notShowWidowHashList, List<ChannelDySubViewActionBase> windows,
                                           ArrayList<ChannelDySubViewActionBase> otherPopupItems, String moduleId) {
        // hasAppend becomes true only when at least one item passes the hash filter. When
        // PopLimitManager's shouldPop says no, the method returns false before touching any item,
        // so blocked popups are neither tagged nor counted as added.
        boolean hasAppend = false;
        if (!PopLimitManager.INSTANCE.shouldPop()) {
            return hasAppend;
        }

        if (otherPopupItems != null && !otherPopupItems.isEmpty()) {
            for (ChannelDySubViewActionBase item : otherPopupItems) {
                item.setModuleId(moduleId);
                item.setWindowType("other_popup");
                if (notShowWidowHashList == null || (notShowWidowHashList != null && !notShowWidowHashList.contains(Md5Utils2.hashString(item.toString())))) {
                    windows.add(item);
                    hasAppend = true;
                }
            }
        }
        return hasAppend;
    }

    private void collectSpecialGiftItems(List<String> notShowWidowHashList, List<ChannelDySubViewActionBase> windows,
                                         ArrayList<ChannelDySubViewActionBase> specialGiftItems, String moduleId) {
        if (specialGiftItems == null || specialGiftItems.isEmpty()) {
            return;
        }
        for (ChannelDySubViewActionBase channelDySubViewActionBase : specialGiftItems) {
            channelDySubViewActionBase.setModuleId(moduleId);
            // The comic id stays null when the action or its params are missing, and it is stored
            // as the item's second window type.
            String comicId = null;
            if (channelDySubViewActionBase.getAction() != null && channelDySubViewActionBase.getAction().getParams() != null) {
                comicId = channelDySubViewActionBase.getAction().getParams().getComicId();
            }
            channelDySubViewActionBase.setWindowType("special_gifts");
            channelDySubViewActionBase.setWindowType2(comicId);
            if (notShowWidowHashList == null || (notShowWidowHashList != null && !notShowWidowHashList.contains(Md5Utils2.hashString(channelDySubViewActionBase.toString())))) {
                windows.add(channelDySubViewActionBase);
            }
        }
    }

    /**
     * Nothing reaches the view when a window was recently shown, when the response is null,
     * unsuccessful or empty, or when no item survives filtering. Request errors go to
     * defaultErrorAction.
     */
    public void loadChannelWindow() {
        //是否最近显示过
        if (shouldShowChannelWindow()) {
            LogsManager.debug("ChannelWindowPresenter", "getChannelWindow: has showed");
            return;
        }
        LogsManager.debug("ChannelWindowPresenter", "getChannelWindow: ");
        addSubscribes(model.getPopupWindow()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelWindowResponse>() {
                    @Override
                    public void call(ChannelWindowResponse channelWindowResponse) {
                        if (channelWindowResponse != null && channelWindowResponse.isSuccess()
                                && channelWindowResponse.getData() != null && !channelWindowResponse.getData().isEmpty()) {
                            boolean hasAppend = false;
                            CommentDbFacade.refresh();
                            // Special gifts are filtered against this gift hash list, while the
                            // other three groups use the window hash list read below.
                            List<String> notShowWindowHash = CommentDbFacade.getNotShowGiftHashList();
                            ArrayList<ChannelDySubViewActionBase> channelPopupItems = null;
                            ArrayList<ChannelDySubViewActionBase> specialGiftItems = null;
                            ArrayList<ChannelDySubViewActionBase> otherPopupItems = null;
                            ArrayList<ChannelDySubViewActionBase> commandChildren = null;
                            String moduleIdChannel = null;
                            String moduleIdSpecialGift = null;
                            String moduleIdOtherPopup = null;
                            String moduleIdCommand = null;

                            // A missing group leaves its item list and module id null, and the
                            // collect methods treat a null list as empty.
                            if (channelWindowResponse.getData().getChannelPopup() != null) {
                                channelPopupItems = channelWindowResponse.getData().getChannelPopup().getChildren();
                                moduleIdChannel = channelWindowResponse.getData().getChannelPopup().getModuleId();
                            }
                            if (channelWindowResponse.getData().getSpecialGifts() != null) {
                                specialGiftItems = channelWindowResponse.getData().getSpecialGifts().getChildren();
                                moduleIdSpecialGift = channelWindowResponse.getData().getSpecialGifts().getModuleId();
                            }
                            if (channelWindowResponse.getData().getCommandPopup() != null) {
                                commandChildren = channelWindowResponse.getData().getCommandPopup().getChildren();
                                moduleIdCommand = channelWindowResponse.getData().getCommandPopup().getModuleId();
                            }
                            if (channelWindowResponse.getData().getOtherPopup() != null) {
                                otherPopupItems = channelWindowResponse.getData().getOtherPopup().getChildren();
                                moduleIdOtherPopup = channelWindowResponse.getData().getOtherPopup().getModuleId();
                            }
                            List<String> notShowHash = CommentDbFacade.getNotShowWindowHashList();
                            List<ChannelDySubViewActionBase> windows = new ArrayList<>();
                            // Worked order: with 2 command items, 2 channel items and 2 special
                            // gifts, windows holds 4 after these two calls. Other popups are then
                            // skipped because windows is not empty, and hasAppend stays false, so
                            // the 2 gifts are added. The cap below keeps the first 3: both command
                            // items and the first channel item.
                            if (commandChildren != null && !commandChildren.isEmpty()) {
                                collectCommandPopupItems(notShowHash, windows, commandChildren, moduleIdCommand);
                            }
                            collectChannelPopupItems(notShowHash, windows, channelPopupItems, moduleIdChannel);
                            // Other popups are tried only when neither command nor channel popups
                            // added anything. When they do add something, special gifts are left
                            // out entirely.
                            if (windows.isEmpty()) {
                                hasAppend = collectOtherPopupItems(notShowHash, windows, otherPopupItems, moduleIdOtherPopup);
                            }
                            if (!hasAppend) {
                                collectSpecialGiftItems(notShowWindowHash, windows, specialGiftItems, moduleIdSpecialGift);
                            }
                            // subList returns a view of the first three elements of the list built
                            // above, not a separate copy.
                            if (windows.size() > 3) {
                                windows = windows.subList(0, 3);
                            }
                            if (windows.isEmpty()) {
                                return;
                            }
                            // hasAppend is true exactly when the windows came from the other-popup
                            // group, since that group is only tried while windows is still empty.
                            view.showChannelWindows(windows, hasAppend);
                        }
                    }
                }, defaultErrorAction()));
    }
}
