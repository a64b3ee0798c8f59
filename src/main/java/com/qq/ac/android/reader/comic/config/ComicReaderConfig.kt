/*
 * Stores whether the comic reader guide has been shown as one boolean in shared preferences, which
 * the companion functions read and set.
 */
package com.qq.ac.android.reader.comic.config

import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.obtenia.easyandroid.easy.PreferenceRename
import com.obtenia.easyandroid.easy.PreferenceSupport
import java.io.Serializable

class ComicReaderConfig : PreferenceSupport(), Serializable {

    /**
     * The fixed key keeps the stored flag readable even if this property is renamed.
     */
    @field:PreferenceRename("COMIC_READER_SHOWN_GUIDE")
    private var shownGuide: Boolean = false

    companion object{
        fun getShownGuide(): Boolean {
            val config = EasySharedPreferences.load(ComicReaderConfig::class.java)
            return config.shownGuide
        }

        fun markGuideShown(){
            val config = EasySharedPreferences.load(ComicReaderConfig::class.java)
            // Nothing in this class resets the flag, so it stays true once committed.
            config.shownGuide = true
            config.commit()
        }
    }
}
