/*
 * Fetches the CardGameModel from the view's own ViewModelStore, so repeated calls share one
 * instance while that store lives.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.view

import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.cardgame.request.CardGameModel

internal class ComicLastRecommendViewViewModelProvider(
    private val view: ComicLastRecommendView,
) : () -> CardGameModel {

    override fun invoke(): CardGameModel {
        return ViewModelProvider(view).get(CardGameModel::class.java)
    }
}
