/*
 * Binds a DySubViewActionBase item into the layout's challenge view and passes the activity along;
 * a null item leaves the view as it was.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import com.qq.ac.android.databinding.ComicDetailChallengeBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class ChallengeDelegate2(private val activity: ComicDetailActivity,private val binding:ComicDetailChallengeBinding) {
    fun bindChallenge(anyItem: DySubViewActionBase?) {
        val challenge = binding.challenge
        if(anyItem == null){
            return
        }
        challenge.setData(anyItem,activity);
    }
}
