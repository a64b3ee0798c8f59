/*
 * Holds a member total plus separate admin and member lists, exposed only through getters since no
 * setters are declared.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.List;

public class LeagueMemberListInfo implements Serializable {
    public int member_count;
    private List<LeagueMember> admin_list;
    private List<LeagueMember> member_list;

    public List<LeagueMember> getAdminList() {
        return admin_list;
    }

    public List<LeagueMember> getMemberList() {
        return member_list;
    }
}
