/*
 * Holds references to the child views of one list row, each looked up by a ViewIds id once, when
 * the holder is built.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.AiChatUserHeadView
import com.qq.ac.android.view.RoundImageView

/**
 * The inflated layout must contain every id below, each with a view of the declared type;
 * otherwise building the holder throws, because each result is stored in a non-null property.
 */
class ComicLastAiChatVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val userHead: AiChatUserHeadView = itemView.findViewById(ViewIds.qqhead)
    val userNick: TextView = itemView.findViewById(ViewIds.user_nick)
    val closeButton: View = itemView.findViewById(ViewIds.close)
    val commentContent: TextView = itemView.findViewById(ViewIds.ai_chat_comment_content)
    val inputContent: TextView = itemView.findViewById(ViewIds.comic_last_ai_chat_input_content)
    val contentHead: RoundImageView = itemView.findViewById(ViewIds.content_head)
    val headTagFirst: TextView = itemView.findViewById(ViewIds.head_tag_first)
    val headTagSecond: TextView = itemView.findViewById(ViewIds.head_tag_second)
}
