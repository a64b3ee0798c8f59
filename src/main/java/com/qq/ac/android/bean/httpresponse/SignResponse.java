package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class SignResponse extends TeltaNixResponse<SignResponse.SignData> {

    private static final long SERIAL_VERSION_U_I_D = 1L;

    /**
     * Sign-in payload. Numbers the server leaves out default to 0, and missing objects or lists to
     * null.
     */
    public class SignData {
        @SerializedName("is_sign")
        public int isSign;             //今日是否签过，非运营位签到有用
        public SignEvent event;         //运营位
        public String notice;           //签到协议
        @SerializedName("daily_info")
        public ArrayList<DailyInfo> dailyInfo;        //每天的签到情况
        @SerializedName("miss_days")
        public int missDays;
        @SerializedName("total_days")
        public int totalDays;
        @SerializedName("read_time")
        public int readTime;           //最少阅读时长
        @SerializedName("miss_desc")
        public String missDesc;         //推断最后一天未签到接口返回
        public ArrayList<String> rule;      //签到规则
        public SignReward reward;           //签到奖励详情

    }

    public class DailyInfo implements Serializable {
        @SerializedName("prize_name")
        public String prizeName;           //奖励名称,
        @SerializedName("prize_type")
        public String prizeType;           //优惠券类型,
        @SerializedName("sign_state")
        public int signState;            //0无签到 1正常签到 2已补签
    }

    public class SignEvent implements Serializable{
        public String title;        //运营位标题
        public String url;          //协议Url（webview打开）
    }

    public class SignReward implements Serializable{
        public String type;         //甜度详情/其他优惠券
        public String desc;         //说明性文字
        public String prize;        //几个甜度（替换desc中['prize']部分）
    }

    /**
     * Returns an empty string unless FrameworkApplication.isDebug is true (a debug build).
     * Otherwise returns this whole response as Gson JSON; a serialization error is printed and
     * also gives an empty string.
     */
    @Override
    public String toString() {
        if (!FrameworkApplication.isDebug) {
            return "";
        }
        String json = "";
        try {
            json = GsonUtil.toJson(this);
        } catch (Exception e) {
           e.printStackTrace();
        }
        return  json;
    }
}
