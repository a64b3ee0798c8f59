package com.qq.ac.android.usercard.view.fragment.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// 视频投稿实际数据view holder
class UserVideoContentHolder(view: View) : RecyclerView.ViewHolder(view)
