/*
 * Describes one admin entry for a transfer, with Gson JSON names given by SerializedName, plus a
 * local isSelected flag that has no annotation and so maps to its own field name. The full
 * constructor rejects a null nickName. The mask constructor substitutes defaults before calling
 * it, and the no-argument constructor passes a mask covering all ten parameters. equals and
 * hashCode both use all ten fields, isSelected included, so toggling selection changes equality
 * and hash.
 */
package com.youzan.mobile.zanim.frontend.transfer;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Admin {


    @SerializedName("admin_id")
    public String adminId;

    @SerializedName("web_online")
    public boolean webOnline;

    @SerializedName("role_name")
    public String roleName;

    @SerializedName("transfer_in_num")
    public int transferInNum;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("busy")
    public boolean busy;

    @SerializedName("mobile_online")
    public boolean mobileOnline;

    @SerializedName("nick_name")
    public String nickName;

    public boolean isSelected;

    public Admin(String adminId, boolean webOnline, String roleName, int transferInNum, String avatar, String mobile, boolean busy, boolean mobileOnline, String nickName, boolean isSelected) {
        // Runs before any field is set, so a null nickName stops construction, while the other
        // strings may be null.
        Intrinsics.checkNotNullParameter(nickName, "nickName");
        this.adminId = adminId;
        this.webOnline = webOnline;
        this.roleName = roleName;
        this.transferInNum = transferInNum;
        this.avatar = avatar;
        this.mobile = mobile;
        this.busy = busy;
        this.mobileOnline = mobileOnline;
        this.nickName = nickName;
        this.isSelected = isSelected;
    }

    // Each bit of mask selects the default value for the parameter at that position
    public Admin(String adminId, boolean webOnline, String roleName, int transferInNum, String avatar, String mobile, boolean busy, boolean mobileOnline, String nickName, boolean isSelected, int mask, DefaultConstructorMarker marker) {
        // Bit 256 swaps nickName for an empty string, which is what lets a null nickName pass the
        // check in the full constructor. For example, mask 768 (256 + 512) keeps the first eight
        // arguments and sets nickName to "" and isSelected to false.
        this((mask & 1) != 0 ? null : adminId, (mask & 2) != 0 ? false : webOnline, (mask & 4) != 0 ? null : roleName, (mask & 8) != 0 ? 0 : transferInNum, (mask & 16) != 0 ? null : avatar, (mask & 32) != 0 ? null : mobile, (mask & 64) != 0 ? false : busy, (mask & 128) != 0 ? false : mobileOnline, (mask & 256) != 0 ? "" : nickName, (mask & 512) != 0 ? false : isSelected);
    }

    public Admin() {
        // Mask 1023 is 1 + 2 + ... + 512, so every argument given here is replaced by its default,
        // including the null nickName, which becomes an empty string.
        this(null, false, null, 0, null, null, false, false, null, false, 1023, null);
    }

    @Override
    public String toString() {
        return "Admin(adminId=" + this.adminId + ", webOnline=" + this.webOnline + ", roleName=" + this.roleName + ", transferInNum=" + this.transferInNum + ", avatar=" + this.avatar + ", mobile=" + this.mobile + ", busy=" + this.busy + ", mobileOnline=" + this.mobileOnline + ", nickName=" + this.nickName + ", isSelected=" + this.isSelected + ")";
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true without comparing fields, and Intrinsics.areEqual treats
        // two nulls as equal.
        if (this != obj) {
            if (!(obj instanceof Admin)) {
                return false;
            }
            final Admin admin = (Admin) obj;
            if (!Intrinsics.areEqual(this.adminId, admin.adminId)) {
                return false;
            }
            if (!(this.webOnline == admin.webOnline)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.roleName, admin.roleName)) {
                return false;
            }
            if (!(this.transferInNum == admin.transferInNum)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.avatar, admin.avatar)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.mobile, admin.mobile)) {
                return false;
            }
            if (!(this.busy == admin.busy)) {
                return false;
            }
            if (!(this.mobileOnline == admin.mobileOnline)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.nickName, admin.nickName)) {
                return false;
            }
            if (!(this.isSelected == admin.isSelected)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        final String adminId = this.adminId;
        // Each field is folded in as hash*31 + value, with null strings as 0 and booleans as 1 or
        // 0. An Admin() built with all defaults therefore hashes to 0, because every term,
        // including the empty nickName's hash, is 0.
        int hashCode = ((adminId != null ? adminId.hashCode() : 0) * 31);
        final boolean webOnline = this.webOnline;
        int hashCode2 = (hashCode + (webOnline ? 1 : 0)) * 31;
        final String roleName2 = this.roleName;
        int transferInNum = (((hashCode2 + (roleName2 != null ? roleName2.hashCode() : 0)) * 31) + this.transferInNum) * 31;
        final String avatar = this.avatar;
        // No multiply happens here. It is applied on the next line before mobile is added, which
        // keeps the same 31-per-field pattern.
        int hashCode3 = (transferInNum + (avatar != null ? avatar.hashCode() : 0));
        final String mobile = this.mobile;
        int hashCode4 = (hashCode3 * 31 + (mobile != null ? mobile.hashCode() : 0)) * 31;
        final boolean busy = this.busy;
        int hashCode5 = (hashCode4 + (busy ? 1 : 0)) * 31;
        final boolean mobileOnline2 = this.mobileOnline;
        int hashCode6 = (hashCode5 + (mobileOnline2 ? 1 : 0)) * 31;
        final String nickName2 = this.nickName;
        int hashCode7 = (hashCode6 + (nickName2 != null ? nickName2.hashCode() : 0)) * 31;
        final boolean isSelected2 = this.isSelected;
        return hashCode7 + (isSelected2 ? 1 : 0);
    }
}
