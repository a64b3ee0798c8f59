package com.qq.ac.android.live;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * A fan-club member entered the room and the welcome animation is on: the chat module posts it,
 * the enter-room animation module shows it (club grade and level, club name and colour, the
 * member's nick name, head and the animation's background).
 */
@SuppressLint({"ParcelCreator"})
public final class ShowFansEnterRoomAnimEvent implements ModuleEventInterface {
    public final int fansGrade;
    public final int fansLevel;
    public final String lordeRioName;
    public final String lordeRioColor;
    public final String nickName;
    public final String headUrl;
    public final String bgUrl;

    public ShowFansEnterRoomAnimEvent(int fansGrade, int fansLevel, String lordeRioName, String lordeRioColor,
                                      String nickName, String headUrl, String bgUrl) {
        this.fansGrade = fansGrade;
        this.fansLevel = fansLevel;
        this.lordeRioName = lordeRioName;
        this.lordeRioColor = lordeRioColor;
        this.nickName = nickName;
        this.headUrl = headUrl;
        this.bgUrl = bgUrl;
    }

    public final int getFansGrade() {
        return fansGrade;
    }

    public final int getFansLevel() {
        return fansLevel;
    }

    public final String getLordeRioName() {
        return lordeRioName;
    }

    public final String getLordeRioColor() {
        return lordeRioColor;
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getHeadUrl() {
        return headUrl;
    }

    public final String getBgUrl() {
        return bgUrl;
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
