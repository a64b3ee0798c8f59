/*
 * Turns message text into a SpannableString in which each "[:...:]" token is overlaid with an
 * emoji image. The init block fills the EmotionType tables that map bundled keys to drawable
 * resources. For each regex match, buildEmotionTextWithCount first tries those tables through
 * getEmotionType and loadResourceDrawable. If that fails it tries a downloaded png through
 * loadPngDrawable. Whichever loader succeeds also sets the text size on a scratch TextView, and
 * the font metrics read from that view then set the image height. Ids of packages whose folder is
 * missing are gathered and passed to EmotionManager.preloadPackages once, after the scan.
 */
package com.qq.ac.emoji.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.log.LogsManager
import app.span.DrawableImageSpan
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.emoji.EmotionPackageInfoStore
import com.qq.ac.emoji.EmotionResources
import com.qq.ac.emoji.bean.EmotionType
import com.qq.emoji.bean.ContentSize

import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Kotlin object, so the init block below runs once, when the class is first initialised, before
 * any of its functions can run.
 */
object EmotionUtil {

    /**
     * Each key's prefix must route back to the type it is put into through getEmotionType. For
     * example, every "[:bjqgx" key goes into BJQGX and every other "[:b" key goes into BLACK. A
     * new key whose prefix maps to a different type would never be found by loadResourceDrawable.
     */
    init {
        EmotionType.FAT_GIRL.apply {
            put("[:g好伤心:]", EmotionResources.g000)
            put("[:g就是这么吊:]", EmotionResources.g001)
            put("[:g快更新:]", EmotionResources.g002)
            put("[:g路人转粉:]", EmotionResources.g003)
            put("[:g太赞了:]", EmotionResources.g004)
            put("[:g吓死了:]", EmotionResources.g005)
            put("[:g长知识了:]", EmotionResources.g006)
            put("[:g诅咒作者:]", EmotionResources.g007)
        }

        EmotionType.LOGO.apply {
            put("[:lkiss:]", EmotionResources.l001)
            put("[:l我要玩:]", EmotionResources.l002)
            put("[:l元气波:]", EmotionResources.l003)
            put("[:l辛苦了:]", EmotionResources.l004)
            put("[:l大笑:]", EmotionResources.l005)
            put("[:l强力围观:]", EmotionResources.l006)
            put("[:l发脾气:]", EmotionResources.l007)
            put("[:l卡哇伊:]", EmotionResources.l008)
        }
        EmotionType.BLACK.apply {
            put("[:b鄙视:]", EmotionResources.b001)
            put("[:b闭嘴:]", EmotionResources.b002)
            put("[:b不是吧:]", EmotionResources.b003)
            put("[:b鼓掌:]", EmotionResources.b004)
            put("[:b害羞:]", EmotionResources.b005)
            put("[:b呵呵:]", EmotionResources.b006)
            put("[:b哼:]", EmotionResources.b007)
            put("[:b怀疑:]", EmotionResources.b008)
            put("[:b奸笑:]", EmotionResources.b009)
            put("[:b惊:]", EmotionResources.b010)
            put("[:b可怜眼:]", EmotionResources.b011)
            put("[:b生气:]", EmotionResources.b012)
            put("[:b石化:]", EmotionResources.b013)
            put("[:b睡觉:]", EmotionResources.b014)
            put("[:b吐:]", EmotionResources.b015)
            put("[:b挖鼻:]", EmotionResources.b016)
            put("[:b我哭:]", EmotionResources.b017)
            put("[:b喜欢:]", EmotionResources.b018)
            put("[:b吓到:]", EmotionResources.b019)
            put("[:b星星眼:]", EmotionResources.b020)
            put("[:b疑问:]", EmotionResources.b021)
            put("[:b晕:]", EmotionResources.b022)
            put("[:b晕倒:]", EmotionResources.b023)
            put("[:b掌刮:]", EmotionResources.b024)
        }

        EmotionType.PENGUIN_GIRL.apply {
            put("[:a称赞:]", EmotionResources.b2001)
            put("[:a狗头:]", EmotionResources.b2002)
            put("[:a无奈:]", EmotionResources.b2003)
            put("[:a可爱:]", EmotionResources.b2004)
            put("[:a酸了:]", EmotionResources.b2005)
            put("[:a笑哭:]", EmotionResources.b2006)
            put("[:a滑稽:]", EmotionResources.b2007)
            put("[:a咦！:]", EmotionResources.b2008)
            put("[:a生气:]", EmotionResources.b2009)
            put("[:a黑线:]", EmotionResources.b2010)
            put("[:a催更:]", EmotionResources.b2011)
            put("[:a吃瓜:]", EmotionResources.b2012)
            put("[:a快乐:]", EmotionResources.b2013)
            put("[:a嫌弃:]", EmotionResources.b2014)
            put("[:a苦笑:]", EmotionResources.b2015)
            put("[:a安详:]", EmotionResources.b2016)
            put("[:a嘿嘿:]", EmotionResources.b2017)
            put("[:a冥想:]", EmotionResources.b2018)
            put("[:a好嗨:]", EmotionResources.b2019)
            put("[:a马赛克:]", EmotionResources.b2020)
            put("[:a喝茶:]", EmotionResources.b2021)
            put("[:aOK:]", EmotionResources.b2022)
            put("[:a思考:]", EmotionResources.b2023)
            put("[:a威胁:]", EmotionResources.b2024)
            put("[:a麻了:]", EmotionResources.b2025)
            put("[:a慈爱:]", EmotionResources.b2026)
            put("[:a呆滞:]", EmotionResources.b2027)
            put("[:a鬼脸:]", EmotionResources.b2028)
            put("[:aYeah:]", EmotionResources.b2029)
            put("[:a渣渣:]", EmotionResources.b2030)
        }

        EmotionType.SPIRIT.apply {
            put("[:s大哭:]", EmotionResources.s000)
            put("[:s点赞:]", EmotionResources.s001)
            put("[:s还不更新吗:]", EmotionResources.s002)
            put("[:s惊呆了:]", EmotionResources.s003)
            put("[:s路人转粉:]", EmotionResources.s004)
            put("[:s脱裤看这:]", EmotionResources.s005)
            put("[:s又涨新姿势:]", EmotionResources.s006)
            put("[:s诅咒作者:]", EmotionResources.s007)
        }

        EmotionType.Q_NIANG.apply {
            put("[:q什么鬼:]", EmotionResources.q000)
            put("[:q吓死宝宝了:]", EmotionResources.q001)
            put("[:q弹幕护体:]", EmotionResources.q002)
            put("[:q顶起:]", EmotionResources.q003)
            put("[:q节操来一斤:]", EmotionResources.q004)
            put("[:q城会玩:]", EmotionResources.q005)
            put("[:q捉急:]", EmotionResources.q006)
            put("[:q醉了:]", EmotionResources.q007)
        }

        // Every key in this table starts with "[:0", which is the only prefix getEmotionType
        // routes to this type; a key such as "[:100:]" would not be found here.
        EmotionType.QQ.apply {
            put("[:000:]", EmotionResources.f000)
            put("[:001:]", EmotionResources.f001)
            put("[:002:]", EmotionResources.f002)
            put("[:003:]", EmotionResources.f003)
            put("[:004:]", EmotionResources.f004)
            put("[:005:]", EmotionResources.f005)
            put("[:006:]", EmotionResources.f006)
            put("[:007:]", EmotionResources.f007)
            put("[:008:]", EmotionResources.f008)
            put("[:009:]", EmotionResources.f009)
            put("[:010:]", EmotionResources.f010)
            put("[:011:]", EmotionResources.f011)
            put("[:012:]", EmotionResources.f012)
            put("[:013:]", EmotionResources.f013)
            put("[:014:]", EmotionResources.f014)
            put("[:015:]", EmotionResources.f015)
            put("[:016:]", EmotionResources.f016)
            put("[:017:]", EmotionResources.f017)
            put("[:018:]", EmotionResources.f018)
            put("[:019:]", EmotionResources.f019)
            put("[:020:]", EmotionResources.f020)
            put("[:021:]", EmotionResources.f021)
            put("[:022:]", EmotionResources.f022)
            put("[:023:]", EmotionResources.f023)
            put("[:024:]", EmotionResources.f024)
            put("[:025:]", EmotionResources.f025)
            put("[:026:]", EmotionResources.f026)
            put("[:027:]", EmotionResources.f027)
            put("[:028:]", EmotionResources.f028)
            put("[:029:]", EmotionResources.f029)
            put("[:030:]", EmotionResources.f030)
            put("[:031:]", EmotionResources.f031)
            put("[:032:]", EmotionResources.f032)
            put("[:033:]", EmotionResources.f033)
            put("[:034:]", EmotionResources.f034)
            put("[:035:]", EmotionResources.f035)
            put("[:036:]", EmotionResources.f036)
            put("[:037:]", EmotionResources.f037)
            put("[:038:]", EmotionResources.f038)
            put("[:039:]", EmotionResources.f039)
            put("[:040:]", EmotionResources.f040)
            put("[:041:]", EmotionResources.f041)
            put("[:042:]", EmotionResources.f042)
            put("[:043:]", EmotionResources.f043)
            put("[:044:]", EmotionResources.f044)
            put("[:045:]", EmotionResources.f045)
            put("[:046:]", EmotionResources.f046)
            put("[:047:]", EmotionResources.f047)
            put("[:048:]", EmotionResources.f048)
            put("[:049:]", EmotionResources.f049)
            put("[:050:]", EmotionResources.f050)
            put("[:051:]", EmotionResources.f051)
            put("[:052:]", EmotionResources.f052)
            put("[:053:]", EmotionResources.f053)
            put("[:054:]", EmotionResources.f054)
            put("[:055:]", EmotionResources.f055)
            put("[:056:]", EmotionResources.f056)
            put("[:057:]", EmotionResources.f057)
            put("[:058:]", EmotionResources.f058)
            put("[:059:]", EmotionResources.f059)
            put("[:060:]", EmotionResources.f060)
            put("[:061:]", EmotionResources.f061)
            put("[:062:]", EmotionResources.f062)
            put("[:063:]", EmotionResources.f063)
            put("[:064:]", EmotionResources.f064)
            put("[:065:]", EmotionResources.f065)
            put("[:066:]", EmotionResources.f066)
            put("[:067:]", EmotionResources.f067)
            put("[:068:]", EmotionResources.f068)
            put("[:069:]", EmotionResources.f069)
            put("[:070:]", EmotionResources.f070)
            put("[:071:]", EmotionResources.f071)
            put("[:072:]", EmotionResources.f072)
            put("[:073:]", EmotionResources.f073)
            put("[:074:]", EmotionResources.f074)
            put("[:075:]", EmotionResources.f075)
            put("[:076:]", EmotionResources.f076)
            put("[:077:]", EmotionResources.f077)
            put("[:078:]", EmotionResources.f078)
            put("[:079:]", EmotionResources.f079)
            put("[:080:]", EmotionResources.f080)
            put("[:081:]", EmotionResources.f081)
            put("[:082:]", EmotionResources.f082)
            put("[:083:]", EmotionResources.f083)
            put("[:084:]", EmotionResources.f084)
            put("[:085:]", EmotionResources.f085)
            put("[:086:]", EmotionResources.f086)
            put("[:087:]", EmotionResources.f087)
            put("[:088:]", EmotionResources.f088)
            put("[:089:]", EmotionResources.f089)
        }

        EmotionType.AADB.apply {
            put("[:aadb抱抱:]", EmotionResources.aadb01)
            put("[:aadb愣住:]", EmotionResources.aadb02)
            put("[:aadb伤心:]", EmotionResources.aadb03)
            put("[:aadb保证:]", EmotionResources.aadb04)
            put("[:aadb自信:]", EmotionResources.aadb05)
            put("[:aadb暴怒:]", EmotionResources.aadb06)
            put("[:aadb表白:]", EmotionResources.aadb07)
            put("[:aadb盯着:]", EmotionResources.aadb08)
            put("[:aadb看书:]", EmotionResources.aadb09)
            put("[:aadb可怜:]", EmotionResources.aadb10)
        }

        EmotionType.XXSY.apply {
            put("[:xxsy核善:]", EmotionResources.xxsy01)
            put("[:xxsy嫌弃:]", EmotionResources.xxsy02)
            put("[:xxsy不屑:]", EmotionResources.xxsy03)
            put("[:xxsy左亲亲:]", EmotionResources.xxsy04)
            put("[:xxsy右亲亲:]", EmotionResources.xxsy05)
            put("[:xxsy笑哭:]", EmotionResources.xxsy06)
            put("[:xxsy馋你:]", EmotionResources.xxsy07)
            put("[:xxsy感动:]", EmotionResources.xxsy08)
            put("[:xxsy吃瓜:]", EmotionResources.xxsy09)
            put("[:xxsy无语:]", EmotionResources.xxsy10)
        }

        EmotionType.BJQGX.apply {
            put("[:bjqgx叹气:]", EmotionResources.bjqgx01)
            put("[:bjqgx吐舌:]", EmotionResources.bjqgx02)
            put("[:bjqgx头疼:]", EmotionResources.bjqgx03)
            put("[:bjqgx耍酷:]", EmotionResources.bjqgx04)
            put("[:bjqgx吃瓜:]", EmotionResources.bjqgx05)
            put("[:bjqgx生气:]", EmotionResources.bjqgx06)
            put("[:bjqgx安慰:]", EmotionResources.bjqgx07)
            put("[:bjqgx开心:]", EmotionResources.bjqgx08)
            put("[:bjqgx喝茶:]", EmotionResources.bjqgx09)
            put("[:bjqgx熬夜:]", EmotionResources.bjqgx10)
        }

        EmotionType.SW.apply {
            put("[:sw察觉:]", EmotionResources.sw01)
            put("[:sw无语:]", EmotionResources.sw02)
            put("[:sw表白:]", EmotionResources.sw03)
            put("[:sw叹气:]", EmotionResources.sw04)
            put("[:sw耍酷:]", EmotionResources.sw05)
            put("[:sw期待:]", EmotionResources.sw06)
            put("[:sw\u5624\u5624:]", EmotionResources.sw07)
            put("[:sw大哭:]", EmotionResources.sw08)
            put("[:sw害羞:]", EmotionResources.sw09)
            put("[:sw爱你:]", EmotionResources.sw10)
        }

        EmotionType.ZCY.apply {
            put("[:zcyemm:]", EmotionResources.zcy01)
            put("[:zcy自信:]", EmotionResources.zcy02)
            put("[:zcy猫猫:]", EmotionResources.zcy03)
            put("[:zcy吃手:]", EmotionResources.zcy04)
            put("[:zcy哭泣:]", EmotionResources.zcy05)
            put("[:zcy不开心:]", EmotionResources.zcy06)
            put("[:zcy发怒:]", EmotionResources.zcy07)
            put("[:zcy吃瓜:]", EmotionResources.zcy08)
            put("[:zcy鼻血:]", EmotionResources.zcy09)
            put("[:zcy害羞:]", EmotionResources.zcy10)
        }
    }

    /**
     * Same result as buildEmotionTextWithCount, with the match count dropped.
     */
    @JvmStatic
    fun buildEmotionText(context: Context?, contentSize: ContentSize?, content: String?): SpannableString {
        return buildEmotionTextWithCount(context, contentSize, content).first
    }

    /**
     * Returns the spanned text and the number of "[:...:]" tokens found. The count includes tokens
     * for which no image could be loaded, so it can be larger than the number of spans set.
     */
    @JvmStatic
    fun buildEmotionTextWithCount(context: Context?, contentSize: ContentSize?, content: String?): Pair<SpannableString, Int> {
        // A null content or size yields an empty string and a count of 0, without building a
        // TextView.
        if (content == null || contentSize == null) return Pair(SpannableString(""), 0)
        // Package ids are gathered here so that preloadPackages is called once per message rather
        // than once per token.
        var emotionPackIds = ""
        // Spans are placed on this copy of the content, so the returned text keeps every token's
        // characters and the image only overlays them.
        val test = SpannableString(content)
        // Lazy match: in "[:a:]x[:b:]" it finds "[:a:]" and "[:b:]" as two tokens rather than one
        // long token spanning both.
        val p = Pattern.compile("\\[:(.*?):\\]")
        val m: Matcher = p.matcher(test)
        // Scratch view that is never shown. The loaders set its text size, and its paint then
        // gives the line height used to size each image.
        val view = TextView(context)
        var count = 0

        while (m.find()) {
            count++
            val group = m.group()
            val start = m.start()
            // Bundled resources take priority. A png file is looked up only when the key has no
            // resource entry or its drawable could not be loaded.
            var drawable = loadResourceDrawable(context!!, group, view, contentSize)
            if (drawable == null) {
                // A non-null pair with a null drawable means the package folder is missing; its id
                // is kept for preloading, and the token stays as plain text.
                val drawablePair = loadPngDrawable(context, group, view, contentSize)
                drawable = drawablePair?.second
                if (drawablePair != null) {
                    val id = drawablePair.first
                    // Ids are collected with a ";" before each one. For example, missing packages
                    // 12 and then 34 give ";12;34". A repeat is skipped by comparing whole ids in
                    // the joined string.
                    if (id != null && !TextUtils.isEmpty(id) && !emotionPackIds.split(";").contains(id)) {
                        emotionPackIds = "$emotionPackIds;$id"
                    }
                }
            }
            // Sizing must come after the loader call, because that call set the text size the
            // metrics below are read from.
            if (drawable != null) {
                val paintFontMetrics = view.paint.fontMetrics
                // Height equals descent minus ascent of the current font. For example, ascent -28
                // and descent 8 give a height of 36 pixels.
                val textSize = (paintFontMetrics.descent - paintFontMetrics.ascent).toInt()
                // Keeps the image's aspect ratio at the line height. For example, an intrinsic
                // size of 60x40 with a height of 30 gives (60 / 40) * 30 = 45 pixels wide.
                val defaultWidth = ((drawable.intrinsicWidth.toFloat()) / (drawable.intrinsicHeight) * textSize).toInt()
                drawable.setBounds(0, 0, defaultWidth, textSize)
                val span = DrawableImageSpan(drawable)
                // The span covers exactly the matched token, so the whole token is replaced on
                // screen by one image.
                test.setSpan(span, start, start + group.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // Stays empty when every png was found or every token resolved from resources, so no
        // preload is triggered.
        if (!TextUtils.isEmpty(emotionPackIds)) {
            EmotionManager.preloadPackages(emotionPackIds)
        }
        return Pair(test, count)
    }

    /**
     * Counts "[:...:]" tokens with the same pattern, without loading any images. It therefore
     * matches the count returned by buildEmotionTextWithCount for the same text.
     */
    @JvmStatic
    fun countEmotions(content: CharSequence?): Int {
        if (content == null) {
            return 0
        }
        val test = SpannableString(content)
        val p = Pattern.compile("\\[:(.*?):\\]")
        val m: Matcher = p.matcher(test)
        var count = 0

        while (m.find()) {
            count++
        }
        return count
    }

    /**
     * Returns null when the key's prefix is unknown or the type has no resource for it, which
     * sends the caller to the png lookup.
     */
    private fun loadResourceDrawable(
        context: Context,
        str: String,
        view: TextView,
        contentSize: ContentSize
    ): Drawable? {
        val emotionType = getEmotionType(str)
        emotionType?.let {
            val resId = emotionType.getRes(str)
            if (resId != null) {
                val d: Drawable? = ContextCompat.getDrawable(context, resId)
                // The view's text size decides the image height in the caller. Keys of this type
                // use their own size setting, and every other bundled type uses the qqSize
                // setting.
                if (emotionType == EmotionType.PENGUIN_GIRL) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize.emotionSize.penguinGirlSize.toFloat())
                } else {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize.emotionSize.qqSize.toFloat())
                }
                return d
            }
        }
        return null
    }

    // Keys of the form [:packageId|emotionId:] refer to downloaded png files; a missing package folder yields its id.
    private fun loadPngDrawable(context: Context, str: String, view: TextView, contentSize: ContentSize): Pair<String?, Drawable?>? {
        // A token of length 4 or less, such as "[::]", has nothing between its brackets and gets
        // null straight away.
        if (str.length > 4) {
            // Strips the two-character "[:" and ":]" ends. For example, "[:12|7:]" gives "12|7".
            val name = str.substring(2, str.length - 2)
            // A limit of 2 splits only at the first bar. For example, "12|7|x" gives package "12"
            // and emotion "7|x", and a name with no bar gives null below.
            val nameAgain = name.split("|", ignoreCase = false, limit = 2)
            if (nameAgain.size >= 2) {
                val packageId = nameAgain[0]
                val emotionId = nameAgain[1]
                // For example, package "12" and emotion "7" resolve to the emotion directory
                // followed by "12", a file separator and "7.png".
                val path = PathManager.getEmotionDir() + packageId + File.separator + emotionId + ".png"
                val file = File(path)
                if (file.exists()) {
                    val drawable = BitmapDrawable(context.resources, BitmapUtils.decodeBitmapFromFile(path, Bitmap.Config.ARGB_8888, false))
                    // A stored package size of 1 selects the bigPng text size. Anything else,
                    // including no stored info, falls back to qqSize.
                    val packageSize = EmotionPackageInfoStore.loadPackageInfo(packageId)?.first
                    if (packageSize == 1) {
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize.emotionSize.bigPng.toFloat())
                    } else {
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize.emotionSize.qqSize.toFloat())
                    }
                    // A null id tells the caller the image was found, so there is nothing to
                    // preload.
                    return Pair(null, drawable)
                } else {
                    // Only a missing package folder is reported back as an id for download. A
                    // folder that exists but lacks this file is logged and skipped instead.
                    val dir = file.parentFile
                    return if (dir != null && !dir.exists()) Pair(packageId, null)
                    else {
                        LogsManager.error("EmotionUtil", "unknown emotion $str")
                        return null
                    }
                }
            }
        }
        return null
    }

    /**
     * Routes a token to its bundled table by prefix. The longer prefixes "[:sw", "[:bjqgx" and
     * "[:aadb" are tested inside their one-letter branches, so they must stay nested there. Tokens
     * that match no prefix, such as "[:12|7:]", get null and go to the png lookup.
     */
    fun getEmotionType(imgName: String): EmotionType? {
        return when {
            // Covers only tokens whose third character is '0', which all keys of this table share.
            imgName.startsWith("[:0") -> EmotionType.QQ
            imgName.startsWith("[:g") -> EmotionType.FAT_GIRL
            // For example, "[:sw大哭:]" gives SW, while "[:s点赞:]" gives SPIRIT.
            imgName.startsWith("[:s") -> {
                if (imgName.contains("[:sw"))
                    EmotionType.SW
                else
                    EmotionType.SPIRIT
            }

            imgName.startsWith("[:q") -> EmotionType.Q_NIANG
            imgName.startsWith("[:l") -> EmotionType.LOGO
            imgName.startsWith("[:b") -> {
                if (imgName.contains("[:bjqgx"))
                    EmotionType.BJQGX
                else EmotionType.BLACK
            }

            imgName.startsWith("[:a") -> {
                if (imgName.contains("[:aadb"))
                    EmotionType.AADB
                else
                    EmotionType.PENGUIN_GIRL
            }

            // These checks sit after the single-letter prefixes. A token starting "[:xxsy" or
            // "[:zcy" matches no earlier branch, so it reaches them.
            imgName.startsWith("[:xxsy") -> EmotionType.XXSY
            imgName.startsWith("[:zcy") -> EmotionType.ZCY
            else -> null
        }
    }

    /**
     * Builds a standalone span for one Emotion, using its id as the text. Here emotionPadding is
     * used directly as the image height, instead of being taken from font metrics.
     */
    fun buildEmotionSpannable(context: Context, data: Emotion, emotionPadding: Int): SpannableString {
        val drawableSpanned = SpannableString(data.id)
        val iconRes = data.iconRes
        val url = data.url
        // A positive icon resource wins. Otherwise the url is decoded as a local file path. With
        // neither, the text is returned without an image.
        val drawable = if(iconRes != null && iconRes > 0){
            ContextCompat.getDrawable(context, iconRes)
        } else if(!url.isNullOrEmpty()){
            val iconBitmap = BitmapUtils.decodeBitmapFromFile(url, Bitmap.Config.ARGB_8888, false)
            BitmapDrawable(context.resources, iconBitmap)
        } else {
            null
        }
        if (drawable != null) {
            val textSize = emotionPadding
            // Same aspect-ratio scaling as in buildEmotionTextWithCount. For example, a 40x40 icon
            // with emotionPadding 24 gives a 24x24 image.
            val defaultWidth = ((drawable.intrinsicWidth.toFloat()) / (drawable.intrinsicHeight) * textSize).toInt()
            drawable.setBounds(0, 0, defaultWidth, textSize)
            val span = DrawableImageSpan(drawable)
            // Covers the whole id text with the image.
            drawableSpanned.setSpan(span, 0, data.id.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return drawableSpanned
    }

}
