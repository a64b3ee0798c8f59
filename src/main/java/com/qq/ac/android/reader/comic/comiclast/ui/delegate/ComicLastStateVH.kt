/*
 * Holds the views of a loading state row, all found once at construction: a Lottie loading
 * animation, an error layout, a message text and a cancel view.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.R

class ComicLastStateVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val loadingLottie: LottieAnimationView
    val errorLayout: View
    val stateMsg: TextView
    val loadingCancel : View

    init {
        loadingLottie = itemView.findViewById(R.id.loading_lottie)
        errorLayout = itemView.findViewById(R.id.error_layout)
        stateMsg = itemView.findViewById(R.id.state_msg)
        loadingCancel = itemView.findViewById(R.id.loading_cancel)
    }
}
