/*
 * Gson-mapped card game data: a mutable, nullable gift that ComicLastInfo can clear, plus a
 * required entrance.
 */
package com.qq.ac.android.reader.comic.comiclast.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ComicCardGameGift
import java.io.Serializable

data class CardGame(
        @SerializedName("card_game_gift") var cardGameGift: ComicCardGameGift? = null,
        @SerializedName("card_game_entrance") val cardGameEntrance: CardGameEntrance
) : Serializable
