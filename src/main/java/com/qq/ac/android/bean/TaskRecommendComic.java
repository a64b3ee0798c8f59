/*
 * Holds the comics recommended for a task, which Gson fills from comic_info_list, and passes
 * between Android components as a Parcel. The outer object writes two boolean flags as bytes and
 * then the Data list. Each Data writes its strings and ints in a fixed order, which its Parcel
 * constructor reads back.
 */
package com.qq.ac.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 任务推荐漫画数据
 */
public class TaskRecommendComic implements Parcelable {
    /**
     * Package-private flags with no SerializedName; Gson fills them only from JSON keys spelled
     * the same way.
     */
    boolean deviceInfoParameter;
    @SerializedName("comic_info_list")
    public ArrayList<Data> comicInfoList;
    boolean userLoginInfoParameter;
    /**
     * keyList is not written to the Parcel, so it comes back null after unparcelling.
     */
    Object keyList;

    protected TaskRecommendComic(Parcel in) {
        // Reads must follow writeToParcel's order: device flag byte, login flag byte, then the
        // Data list; any nonzero byte reads as true.
        deviceInfoParameter = in.readByte() != 0;
        userLoginInfoParameter = in.readByte() != 0;
        // createTypedArrayList rebuilds each element with Data.CREATOR, and a null list written by
        // writeTypedList comes back as null.
        comicInfoList = in.createTypedArrayList(Data.CREATOR);
    }

    public static final Creator<TaskRecommendComic> CREATOR = new Creator<TaskRecommendComic>() {
        @Override
        public TaskRecommendComic createFromParcel(Parcel in) {
            return new TaskRecommendComic(in);
        }

        @Override
        public TaskRecommendComic[] newArray(int size) {
            return new TaskRecommendComic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (deviceInfoParameter ? 1 : 0));
        dest.writeByte((byte) (userLoginInfoParameter ? 1 : 0));
        dest.writeTypedList(comicInfoList);
    }

    public static class Data implements Parcelable {
        public String adpos;
        @SerializedName("comic_id")
        public String comicId;
        @SerializedName("cover_url")
        public String coverUrl;
        @SerializedName("is_trip")
        public int isTrip;
        @SerializedName("recomend_flag")
        public int recomendFlag;
        public String title;
        @SerializedName("trace_id")
        public String traceId;
        @SerializedName("wait_state")
        public int waitState;

        /**
         * Fields are read in exactly the order writeToParcel writes them; since strings and ints
         * are mixed, moving one line shifts every later field.
         */
        protected Data(Parcel in) {
            adpos = in.readString();
            comicId = in.readString();
            coverUrl = in.readString();
            isTrip = in.readInt();
            recomendFlag = in.readInt();
            title = in.readString();
            traceId = in.readString();
            waitState = in.readInt();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(adpos);
            dest.writeString(comicId);
            dest.writeString(coverUrl);
            dest.writeInt(isTrip);
            dest.writeInt(recomendFlag);
            dest.writeString(title);
            dest.writeString(traceId);
            dest.writeInt(waitState);
        }
    }
}
