package com.tencent.ilivesdk.userinfoservice_interface.model;

/**
 * Stand-in for the live SDK's user info (outside SDK, not served): what the user server gives of a
 * user (ids, name, sex, signature, head picture, fan group, city, client kind).
 */
public class UserInfo {
    public long uid;
    public String businessUid;
    public long explicitUid;
    public String nick;
    public Gender gender = Gender.UNKNOWN;
    public String signature;
    public String headKey;
    public long headTimestamp;
    public String headUrl;
    public long fanQun;
    public String awardWidgetUrl;
    public String residentCity;
    public int clientType;

    /** A user's sex as the user server numbers it: 1 male, 2 female, anything else unknown. */
    public enum Gender {
        UNKNOWN, MALE, FEMALE;

        public static Gender valueOf(int value) {
            return value == 1 ? MALE : value == 2 ? FEMALE : UNKNOWN;
        }
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", businessUid=" + businessUid + ", nick=" + nick + "}";
    }
}
