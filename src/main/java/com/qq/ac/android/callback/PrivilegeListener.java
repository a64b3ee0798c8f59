/*
 * Callbacks for the privilege screen. The outer methods deliver a rounded avatar bitmap, account
 * info and level experience figures. The nested interfaces report the prize flag and the result of
 * claiming a prize by id.
 */
package com.qq.ac.android.callback;

import android.graphics.Bitmap;

import com.qq.ac.android.bean.Account;

public interface PrivilegeListener {

    public interface IPrizeFlagViewListener {
        public void onShowPrizeFlag(boolean isShow);
    }
    public interface IPayPrizeViewInterface {
        public void onShowPayPrizeCallback(boolean isSucess,int prize_id);
    }
    public void onShowRoundHeader(Bitmap roundHeader);

    public void onShowUserInfo(Account userInfo);

    public void onShowUserLevelInfo(int level, int currLevelExp, int nextLevelExp, int levelExp);
}
