/*
 * Renders a user row in search results: avatar, avatar box and badge come from the user info, and
 * the nickname and official profile are each highlighted where they match the search key. Binding
 * sends the item's action, module id and local index to the ActionDispatcher through
 * dispatchAction. A tap sends the same values, plus the user info, through dispatchJump. Both
 * calls go to the one dispatcher passed to the constructor.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.search.view.ActionDispatcher
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.search.bean.ResultUserInfoItem
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.ThemeColors
import com.qq.ac.android.view.UserHeadView
import org.apache.commons.lang3.StringEscapeUtils

class ResultUserInfoItemDelegate(
    private val clickListener: ActionDispatcher
) : ItemViewDelegate<ResultUserInfoItem, ResultUserInfoItemDelegate.UserInfoItemHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserInfoItemHolder {
        val view = LayoutInflater.from(context).inflate(
            LayoutRes2.search_list_user_item, parent, false
        )
        return UserInfoItemHolder(view)
    }

    /**
     * The nickname is HTML-unescaped before highlighting, so entities such as &amp; show as
     * characters and the search key can match them.
     */
    override fun onBindViewHolder(holder: UserInfoItemHolder, item: ResultUserInfoItem) {
        // 设置头像
        holder.avatarView.loadHeadPic(item.userInfo.avatar)
            .loadHeadBox(item.userInfo.avatarBox)
            .setVIcon(item.userInfo.type)

        // 设置昵称
        holder.nicknameView.text = StringFormatUtils.highlightText(
            StringEscapeUtils.unescapeHtml4(item.userInfo.name),
            item.searchKey,
            ContextCompat.getColor(holder.itemView.context, ThemeColors.getProductColor())
        )

        // 设置描述
        holder.descView.text = StringFormatUtils.highlightText(
            item.userInfo.officialProfile,
            item.searchKey,
            ContextCompat.getColor(holder.itemView.context, ThemeColors.getProductColor())
        )

        // 设置点击事件
        holder.itemView.setOnClickListener { handleUserClick(item, it) }

        // This runs on every bind, not on a tap, so a row that scrolls back into view and is
        // rebound calls dispatchAction again for the same item.
        clickListener.dispatchAction(item.userInfo.action, item.modId, item.localIndex)
    }

    /**
     * Before the jump, hostQq is written into the action's params as tabKey. When params is null
     * the write is skipped and the jump still goes ahead with the action unchanged.
     */
    private fun handleUserClick(item: ResultUserInfoItem, view: View) {
        item.userInfo.action.params?.tabKey = item.userInfo.hostQq
        clickListener.dispatchJump(item.userInfo.action, item.userInfo, item.modId, item.localIndex)
    }

    /**
     * All three child views are looked up once at creation and reused on each later bind.
     */
    class UserInfoItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: UserHeadView = itemView.findViewById(ViewIds.qqhead)
        val nicknameView: TextView = itemView.findViewById(ViewIds.nickname)
        val descView: TextView = itemView.findViewById(ViewIds.desc)
    }
}
