/*
 * Decides whether the task notice should show, and builds RxJava callbacks that push flag counts
 * to an INewFlag view. getTaskNotice reads the login state, the UserTaskHelper task flags and a
 * stored timestamp synchronously. The two Action1 factories wrap their results in a FlagResult and
 * pass it to flagView.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.model.level.ILevelData;
import com.qq.ac.android.model.level.LevelDataSourceImpl;
import com.qq.ac.android.model.message.FlagResult;
import com.qq.ac.android.view.interfacev.INewFlag;

import rx.functions.Action1;

public class NoticePresenter extends BasePresenter {
    INewFlag flagView;
    ILevelData levelData =new LevelDataSourceImpl();

    /**
     * Returns true only when the user is logged in, none of the five tasks is completed, and the
     * stored last view time is not after today's begin time. A missing key reads as 0, which
     * passes that check.
     */
    public boolean getTaskNotice(){
        boolean taskNotice = false;
        if (LoginManager.getInstance().isLogin()
                && !UserTaskHelper.isViewTaskCompleted()
                && !UserTaskHelper.isAnimationTaskCompleted()
                && !UserTaskHelper.isGoodTaskCompleted()
                && !UserTaskHelper.isShareTaskCompleted()
                && !UserTaskHelper.isGirlGoodTaskCompleted()
                ) {
            long lastViewTime = SharedPreferencesUtil.readLong("LAST_TASK_VIEW_TIME", 0L);
            if(lastViewTime<=UserTaskHelper.getTodayBeginTime()){
                taskNotice = true;
            }
        }
        return taskNotice;
    }

    private Action1<Boolean> onLevelNoticeShow(){
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Maps true to a level count of 1 and false to 0.
                flagView.OnShowFlag(new FlagResult().putLevelCount(aBoolean?1:0));
            }
        };
    }
    private Action1<FlagResult> onMessageCountShow(){
        return new Action1<FlagResult>() {
            @Override
            public void call(FlagResult flagResult) {
                if(flagView!=null){
                    flagView.OnShowFlag(flagResult);
                }
            }
        };
    }

}
