/*
 * Keeps an in-memory list of followed ids in a synchronized list and tracks whether a load has
 * completed since the last clear. loadRelationshipIfLoggedIn starts a FollowIdListPresenter
 * request only when the user is logged in and nothing is loaded yet. The completion callback sets
 * loaded and posts a FollowRefreshEvent but puts no ids into the list. The list changes only
 * through addRelationship, removeRelationship, setRelationships and clearRelationships.
 */
package com.qq.ac.android.utils;

import android.text.TextUtils;

import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.FollowIdListPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.event3.FollowRefreshEvent;
import ui.view.ShelfView;

public class RelationshipUtil {
    private static volatile boolean loaded = false;
    private static List<String> relationshipList = Collections.synchronizedList(new ArrayList<String>());

    public static void addRelationship(String id) {
        // Null, empty and already-present ids are ignored, so ids added through this method appear
        // at most once.
        if (!TextUtils.isEmpty(id) && !relationshipList.contains(id)) {
            relationshipList.add(id);
        }
    }

    public static void loadRelationshipIfLoggedIn() {
        if (LoginManager.INSTANCE.isLoggedIn()) {
            // The loaded check runs under the list's own lock.
            synchronized (RelationshipUtil.relationshipList) {
                if (!loaded) {
                    fetchRelationship();
                }
            }
        }
    }

    public static boolean isRelationship(String id) {
        return relationshipList != null && relationshipList.contains(id);
    }

    private static void fetchRelationship() {
        FollowIdListPresenter followIdListPresenter = new FollowIdListPresenter();
        followIdListPresenter.loadFollowIdList(new ShelfView() {
            @Override
            public void onStepChanged(int errorCode) {
                onRelationshipError(errorCode);
            }

            @Override
            public void onFinish() {
                onRelationshipLoaded();
            }
        });
    }

    public static void onRelationshipError(int error_code) {
        LogUtil.error("RelationshipUtil", "onRelationShipError error_code = " + error_code);
    }

    public static void onRelationshipLoaded() {
        // loaded is set only on finish. The error path just logs, so the next
        // loadRelationshipIfLoggedIn call fetches again.
        loaded = true;
        EventBus.getDefault().post(new FollowRefreshEvent(true, "", 0));
    }

    public static void removeRelationship(String id) {
        if (!TextUtils.isEmpty(id) && relationshipList.contains(id)) {
            relationshipList.remove(id);
        }
    }

    public static void clearRelationships(){
        relationshipList.clear();
        // Resetting loaded lets the next logged-in load fetch again.
        loaded = false;
    }

    public static void setRelationships(ArrayList<String> dataList) {
        // A null list leaves the current contents untouched. Otherwise the contents are replaced
        // in the given order, duplicates included.
        if (dataList != null) {
            relationshipList.clear();
            relationshipList.addAll(dataList);
        }
    }
}
