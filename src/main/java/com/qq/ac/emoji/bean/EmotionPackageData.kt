/*
 * Holds one emotion package record that Gson fills from JSON using the serialized names. Nullable
 * fields stay private behind getters that return an empty string or zero in place of null, and
 * flag methods turn numeric server states into booleans.
 */
package com.qq.ac.emoji.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class EmotionPackageData(
    @SerializedName("package_url")
    private val packageUrl: String?,
    private val md5: String?,
    @SerializedName("package_id")
    val id: Long?,
    private val name: String?,
    private val cover: String?,
    @SerializedName("pay_state")
    private val payStatus: Int?,
    @SerializedName("new_state")
    private val newState: Int?,
    private val price: Int?,
    private val type: Int?,
    val action: ViewAction?,
    @SerializedName("chinese_alias")
    private val title: String?,
    @SerializedName("owner_state")
    private val isOwner: Int?
) {
    /**
     * A package passes only when its URL, md5, name and cover are all non-empty. Price, title,
     * type and the state fields are not checked.
     */
    fun check(): Boolean {
        return !TextUtils.isEmpty(packageUrl)
                && !TextUtils.isEmpty(md5)
                && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(cover)
    }

    fun getCover(): String {
        return cover ?: ""
    }

    fun getMd5(): String {
        return md5 ?: ""
    }

    fun getName(): String {
        return name ?: ""
    }

    fun getPackageUrl(): String {
        return packageUrl ?: ""
    }

    fun getPrice(): Int {
        return price ?: 0
    }

    fun getTitle(): String {
        return title ?: ""
    }

    fun getType(): Int {
        return type ?: 0
    }

    /**
     * Only owner_state 2 counts as bought, and null or any other number gives false. isNew also
     * needs 2, while isFree needs pay_state 1.
     */
    fun hasBuy(): Boolean {
        return isOwner != null && isOwner == 2
    }

    fun isFree(): Boolean {
        return payStatus != null && payStatus == 1
    }

    fun isNew(): Boolean {
        return newState != null && newState == 2
    }

    companion object {
        const val TYPE_BIG_PNG = 1
        const val TYPE_COMMON_PNG = 2
    }
}
