/*
 * Registers every emoticon key with its drawable in the matching EmotionType when the class
 * initializes, and offers string helpers over those keys. Keys have the form [:, a group tag, a
 * name, :], and getTypeByKey reads the tag back to find the group. unwrapKey drops the first three
 * and last two characters, and getResId looks up a drawable, returning -1 when none is found.
 * buildPages splits a group's keys into pages of columns × rows, and extractMatches joins every
 * regex match found in a text.
 */
package com.qq.ac.android.community.emotion;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.ac.android.R;
import com.qq.ac.android.community.emotion.data.EmotionPage;
import com.qq.ac.android.community.emotion.data.EmotionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The JVM initializes this class once per class loader, on first use of any static member, so the
 * registration block runs at most once. An EmotionType.getRes call made before this class is first
 * touched cannot see the entries registered here.
 */
public class EmotionUtil {

    /**
     * Forces the static initializer that registers all emotion resources to run.
     */
    public static void initialize() {

    }

    /**
     * 从某个字符串中提取符合reg的子字符串
     *
     * @param content     字符串内容
     * @param reg         正则表达式
     * @return            被提取出来的文本
     */
    public static String extractMatches (String content, String reg) {
        // The pattern is compiled on every call, and an invalid reg throws PatternSyntaxException.
        // For example, content 好[:000:]呀[:a狗头:] with reg \[:[^\]]*\] yields [:000:][:a狗头:]. With
        // no match the result is an empty string.
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(content);
        StringBuilder builder = new StringBuilder();
        // Matches are appended back to back with no separator, so the result cannot be split into
        // matches again without re-parsing.
        while (matcher.find()) {
            builder.append(matcher.group());
        }
        return builder.toString();
    }

    /**
     * 构建一个表情组下的所有表情页面
     * @param type      表情类型
     * @param columns   每行的列数
     * @param rows      每一页的行数
     * @return          页面集合
     */
    public static List<EmotionPage> buildPages(Context context, EmotionType type, int columns, int rows) {
        // The first page is created before the loop, so a group with no keys still yields one
        // empty page.
        List<EmotionPage> pages = new ArrayList<>();
        EmotionPage current = new EmotionPage(type, 0, columns);
        pages.add(current);

        // itemCount is the page capacity. With 7 columns and 3 rows it is 21, and QQ's 90 keys
        // then fill pages of 21, 21, 21, 21 and 6.
        int itemCount = columns * rows;
        // Keys are taken in the iteration order of the group's map, and that order becomes their
        // order on the pages.
        Set<String> keys = type.getMap().keySet();
        for (String key : keys) {
            // A new page is opened only when a further key arrives. So when the keys fill the last
            // page exactly, no empty page follows it.
            if (current.getItemCount() >= itemCount) {
                // Each new page is built with current.getColumn() + 1 as its second argument (the
                // first page got 0) and with the same column count.
                current =new EmotionPage(type, current.getColumn() + 1, columns);
                pages.add(current);
            }
            current.getItems().add(key);
        }
        return pages;
    }

    /**
     * key must not be null. Each branch tests a short prefix first and then looks for a longer tag
     * inside that branch, because SW keys also start with [:s, BJQGX with [:b and AADB with [:a.
     * For example, [:aadb抱抱:] gives AADB while [:aOK:] gives PENGUIN_GIRL, and a key with no known
     * prefix, such as [:x:], returns null.
     */
    public static EmotionType getTypeByKey(String key) {
        EmotionType type = null;
        // QQ keys run from [:000:] to [:089:], so testing for [:0 covers all of them.
        if (key.startsWith("[:0")) {
            type = EmotionType.QQ;
        } else if (key.startsWith("[:g")) {
            type = EmotionType.FAT_GIRL;
        } else if (key.startsWith("[:s")) {
            if (key.contains("[:sw")) {
                type = EmotionType.SW;
            } else {
                type = EmotionType.SPIRIT;
            }
        } else if (key.startsWith("[:q")) {
            type = EmotionType.Q_NIANG;
        } else if (key.startsWith("[:l")) {
            type = EmotionType.LOGO;
        } else if (key.startsWith("[:b")) {
            if (key.contains("[:bjqgx")) {
                type = EmotionType.BJQGX;
            } else {
                type = EmotionType.BLACK;
            }
        } else if (key.startsWith("[:a")) {
            if (key.contains("[:aadb")) {
                type = EmotionType.AADB;
            } else {
                type = EmotionType.PENGUIN_GIRL;
            }
        } else if (key.startsWith("[:xxsy")) {
            // No other group's prefix starts with x or z, so XXSY and ZCY are tested by their full
            // prefix in one step.
            type = EmotionType.XXSY;
        } else if (key.startsWith("[:zcy")) {
            type = EmotionType.ZCY;
        }

        return type;
    }

    /**
     * 去掉key前后的标识符
     */
    public static String unwrapKey(@NonNull String key) {
        // Removes the first three and last two characters, so [:g好伤心:] becomes 好伤心. A key of
        // exactly five characters yields an empty string, and a shorter key throws
        // StringIndexOutOfBoundsException.
        return key.substring(3, key.length() - 2);
    }

    /**
     * 获取一个表情key对应的图片资源ID，找不到返回-1
     */
    public static int getResId(String key, EmotionType type) {
        // The whole wrapped key is passed to the group's getRes, and a null result becomes -1.
        // type must not be null; getTypeByKey(key) is one way to choose it.
        Integer resId = type.getRes(key);
        if (resId == null) {
            return -1;
        }
        return resId;
    }

    static {
        // These puts run once, during class initialization, and the tag after [: is what
        // getTypeByKey reads. FAT_GIRL holds 8 keys under [:g and is not one of the groups
        // EmotionEditor.setupPanel adds to the panel.
        EmotionType.FAT_GIRL.put("[:g好伤心:]", R.drawable.g000);
        EmotionType.FAT_GIRL.put("[:g就是这么吊:]", R.drawable.g001);
        EmotionType.FAT_GIRL.put("[:g快更新:]", R.drawable.g002);
        EmotionType.FAT_GIRL.put("[:g路人转粉:]", R.drawable.g003);
        EmotionType.FAT_GIRL.put("[:g太赞了:]", R.drawable.g004);
        EmotionType.FAT_GIRL.put("[:g吓死了:]", R.drawable.g005);
        EmotionType.FAT_GIRL.put("[:g长知识了:]", R.drawable.g006);
        EmotionType.FAT_GIRL.put("[:g诅咒作者:]", R.drawable.g007);

        // LOGO holds 8 keys under [:l and is also not added by setupPanel.
        EmotionType.LOGO.put("[:lkiss:]", R.drawable.l001);
        EmotionType.LOGO.put("[:l我要玩:]", R.drawable.l002);
        EmotionType.LOGO.put("[:l元气波:]", R.drawable.l003);
        EmotionType.LOGO.put("[:l辛苦了:]", R.drawable.l004);
        EmotionType.LOGO.put("[:l大笑:]", R.drawable.l005);
        EmotionType.LOGO.put("[:l强力围观:]", R.drawable.l006);
        EmotionType.LOGO.put("[:l发脾气:]", R.drawable.l007);
        EmotionType.LOGO.put("[:l卡哇伊:]", R.drawable.l008);

        // BLACK holds 24 keys under [:b. getTypeByKey sends every [:b key that does not contain
        // [:bjqgx to this group, so a new BLACK name must not begin with jqgx.
        EmotionType.BLACK.put("[:b鄙视:]", R.drawable.b001);
        EmotionType.BLACK.put("[:b闭嘴:]", R.drawable.b002);
        EmotionType.BLACK.put("[:b不是吧:]", R.drawable.b003);
        EmotionType.BLACK.put("[:b鼓掌:]", R.drawable.b004);
        EmotionType.BLACK.put("[:b害羞:]", R.drawable.b005);
        EmotionType.BLACK.put("[:b呵呵:]", R.drawable.b006);
        EmotionType.BLACK.put("[:b哼:]", R.drawable.b007);
        EmotionType.BLACK.put("[:b怀疑:]", R.drawable.b008);
        EmotionType.BLACK.put("[:b奸笑:]", R.drawable.b009);
        EmotionType.BLACK.put("[:b惊:]", R.drawable.b010);
        EmotionType.BLACK.put("[:b可怜眼:]", R.drawable.b011);
        EmotionType.BLACK.put("[:b生气:]", R.drawable.b012);
        EmotionType.BLACK.put("[:b石化:]", R.drawable.b013);
        EmotionType.BLACK.put("[:b睡觉:]", R.drawable.b014);
        EmotionType.BLACK.put("[:b吐:]", R.drawable.b015);
        EmotionType.BLACK.put("[:b挖鼻:]", R.drawable.b016);
        EmotionType.BLACK.put("[:b我哭:]", R.drawable.b017);
        EmotionType.BLACK.put("[:b喜欢:]", R.drawable.b018);
        EmotionType.BLACK.put("[:b吓到:]", R.drawable.b019);
        EmotionType.BLACK.put("[:b星星眼:]", R.drawable.b020);
        EmotionType.BLACK.put("[:b疑问:]", R.drawable.b021);
        EmotionType.BLACK.put("[:b晕:]", R.drawable.b022);
        EmotionType.BLACK.put("[:b晕倒:]", R.drawable.b023);
        EmotionType.BLACK.put("[:b掌刮:]", R.drawable.b024);

        // PENGUIN_GIRL holds 30 keys under [:a with drawables b2001 to b2030; it is found through
        // the [:a prefix, not the drawable name. With 21 keys per page it fills pages of 21 and 9.
        // A new name here must not begin with adb, or getTypeByKey returns AADB.
        EmotionType.PENGUIN_GIRL.put("[:a称赞:]", R.drawable.b2001);
        EmotionType.PENGUIN_GIRL.put("[:a狗头:]", R.drawable.b2002);
        EmotionType.PENGUIN_GIRL.put("[:a无奈:]", R.drawable.b2003);
        EmotionType.PENGUIN_GIRL.put("[:a可爱:]", R.drawable.b2004);
        EmotionType.PENGUIN_GIRL.put("[:a酸了:]", R.drawable.b2005);
        EmotionType.PENGUIN_GIRL.put("[:a笑哭:]", R.drawable.b2006);
        EmotionType.PENGUIN_GIRL.put("[:a滑稽:]", R.drawable.b2007);
        EmotionType.PENGUIN_GIRL.put("[:a咦！:]", R.drawable.b2008);
        EmotionType.PENGUIN_GIRL.put("[:a生气:]", R.drawable.b2009);
        EmotionType.PENGUIN_GIRL.put("[:a黑线:]", R.drawable.b2010);
        EmotionType.PENGUIN_GIRL.put("[:a催更:]", R.drawable.b2011);
        EmotionType.PENGUIN_GIRL.put("[:a吃瓜:]", R.drawable.b2012);
        EmotionType.PENGUIN_GIRL.put("[:a快乐:]", R.drawable.b2013);
        EmotionType.PENGUIN_GIRL.put("[:a嫌弃:]", R.drawable.b2014);
        EmotionType.PENGUIN_GIRL.put("[:a苦笑:]", R.drawable.b2015);
        EmotionType.PENGUIN_GIRL.put("[:a安详:]", R.drawable.b2016);
        EmotionType.PENGUIN_GIRL.put("[:a嘿嘿:]", R.drawable.b2017);
        EmotionType.PENGUIN_GIRL.put("[:a冥想:]", R.drawable.b2018);
        EmotionType.PENGUIN_GIRL.put("[:a好嗨:]", R.drawable.b2019);
        EmotionType.PENGUIN_GIRL.put("[:a马赛克:]", R.drawable.b2020);
        EmotionType.PENGUIN_GIRL.put("[:a喝茶:]", R.drawable.b2021);
        EmotionType.PENGUIN_GIRL.put("[:aOK:]", R.drawable.b2022);
        EmotionType.PENGUIN_GIRL.put("[:a思考:]", R.drawable.b2023);
        EmotionType.PENGUIN_GIRL.put("[:a威胁:]", R.drawable.b2024);
        EmotionType.PENGUIN_GIRL.put("[:a麻了:]", R.drawable.b2025);
        EmotionType.PENGUIN_GIRL.put("[:a慈爱:]", R.drawable.b2026);
        EmotionType.PENGUIN_GIRL.put("[:a呆滞:]", R.drawable.b2027);
        EmotionType.PENGUIN_GIRL.put("[:a鬼脸:]", R.drawable.b2028);
        EmotionType.PENGUIN_GIRL.put("[:aYeah:]", R.drawable.b2029);
        EmotionType.PENGUIN_GIRL.put("[:a渣渣:]", R.drawable.b2030);

        // SPIRIT holds 8 keys under [:s, so a name starting with w would be read as SW. Several
        // names repeat FAT_GIRL's, and the letter after [: keeps the full keys distinct.
        EmotionType.SPIRIT.put("[:s大哭:]", R.drawable.s000);
        EmotionType.SPIRIT.put("[:s点赞:]", R.drawable.s001);
        EmotionType.SPIRIT.put("[:s还不更新吗:]", R.drawable.s002);
        EmotionType.SPIRIT.put("[:s惊呆了:]", R.drawable.s003);
        EmotionType.SPIRIT.put("[:s路人转粉:]", R.drawable.s004);
        EmotionType.SPIRIT.put("[:s脱裤看这:]", R.drawable.s005);
        EmotionType.SPIRIT.put("[:s又涨新姿势:]", R.drawable.s006);
        EmotionType.SPIRIT.put("[:s诅咒作者:]", R.drawable.s007);

        // SW holds 10 keys under [:sw and is one of the seven panel groups; getTypeByKey reaches
        // it only inside the [:s branch.
        EmotionType.SW.put("[:sw察觉:]", R.drawable.sw01);
        EmotionType.SW.put("[:sw无语:]", R.drawable.sw02);
        EmotionType.SW.put("[:sw表白:]", R.drawable.sw03);
        EmotionType.SW.put("[:sw叹气:]", R.drawable.sw04);
        EmotionType.SW.put("[:sw耍酷:]", R.drawable.sw05);
        EmotionType.SW.put("[:sw期待:]", R.drawable.sw06);
        EmotionType.SW.put("[:sw嘤嘤:]", R.drawable.sw07);
        EmotionType.SW.put("[:sw大哭:]", R.drawable.sw08);
        EmotionType.SW.put("[:sw害羞:]", R.drawable.sw09);
        EmotionType.SW.put("[:sw爱你:]", R.drawable.sw10);

        // Q_NIANG holds 8 keys under [:q and is not added to the panel.
        EmotionType.Q_NIANG.put("[:q什么鬼:]", R.drawable.q000);
        EmotionType.Q_NIANG.put("[:q吓死宝宝了:]", R.drawable.q001);
        EmotionType.Q_NIANG.put("[:q弹幕护体:]", R.drawable.q002);
        EmotionType.Q_NIANG.put("[:q顶起:]", R.drawable.q003);
        EmotionType.Q_NIANG.put("[:q节操来一斤:]", R.drawable.q004);
        EmotionType.Q_NIANG.put("[:q城会玩:]", R.drawable.q005);
        EmotionType.Q_NIANG.put("[:q捉急:]", R.drawable.q006);
        EmotionType.Q_NIANG.put("[:q醉了:]", R.drawable.q007);

        // QQ holds 90 numbered keys, [:000:] to [:089:], paired with drawables f000 to f089. It is
        // the first group setupPanel adds and the one EmotionEditor reports on each show.
        EmotionType.QQ.put("[:000:]", R.drawable.f000);
        EmotionType.QQ.put("[:001:]", R.drawable.f001);
        EmotionType.QQ.put("[:002:]", R.drawable.f002);
        EmotionType.QQ.put("[:003:]", R.drawable.f003);
        EmotionType.QQ.put("[:004:]", R.drawable.f004);
        EmotionType.QQ.put("[:005:]", R.drawable.f005);
        EmotionType.QQ.put("[:006:]", R.drawable.f006);
        EmotionType.QQ.put("[:007:]", R.drawable.f007);
        EmotionType.QQ.put("[:008:]", R.drawable.f008);
        EmotionType.QQ.put("[:009:]", R.drawable.f009);
        EmotionType.QQ.put("[:010:]", R.drawable.f010);
        EmotionType.QQ.put("[:011:]", R.drawable.f011);
        EmotionType.QQ.put("[:012:]", R.drawable.f012);
        EmotionType.QQ.put("[:013:]", R.drawable.f013);
        EmotionType.QQ.put("[:014:]", R.drawable.f014);
        EmotionType.QQ.put("[:015:]", R.drawable.f015);
        EmotionType.QQ.put("[:016:]", R.drawable.f016);
        EmotionType.QQ.put("[:017:]", R.drawable.f017);
        EmotionType.QQ.put("[:018:]", R.drawable.f018);
        EmotionType.QQ.put("[:019:]", R.drawable.f019);
        EmotionType.QQ.put("[:020:]", R.drawable.f020);
        EmotionType.QQ.put("[:021:]", R.drawable.f021);
        EmotionType.QQ.put("[:022:]", R.drawable.f022);
        EmotionType.QQ.put("[:023:]", R.drawable.f023);
        EmotionType.QQ.put("[:024:]", R.drawable.f024);
        EmotionType.QQ.put("[:025:]", R.drawable.f025);
        EmotionType.QQ.put("[:026:]", R.drawable.f026);
        EmotionType.QQ.put("[:027:]", R.drawable.f027);
        EmotionType.QQ.put("[:028:]", R.drawable.f028);
        EmotionType.QQ.put("[:029:]", R.drawable.f029);
        EmotionType.QQ.put("[:030:]", R.drawable.f030);
        EmotionType.QQ.put("[:031:]", R.drawable.f031);
        EmotionType.QQ.put("[:032:]", R.drawable.f032);
        EmotionType.QQ.put("[:033:]", R.drawable.f033);
        EmotionType.QQ.put("[:034:]", R.drawable.f034);
        EmotionType.QQ.put("[:035:]", R.drawable.f035);
        EmotionType.QQ.put("[:036:]", R.drawable.f036);
        EmotionType.QQ.put("[:037:]", R.drawable.f037);
        EmotionType.QQ.put("[:038:]", R.drawable.f038);
        EmotionType.QQ.put("[:039:]", R.drawable.f039);
        EmotionType.QQ.put("[:040:]", R.drawable.f040);
        EmotionType.QQ.put("[:041:]", R.drawable.f041);
        EmotionType.QQ.put("[:042:]", R.drawable.f042);
        EmotionType.QQ.put("[:043:]", R.drawable.f043);
        EmotionType.QQ.put("[:044:]", R.drawable.f044);
        EmotionType.QQ.put("[:045:]", R.drawable.f045);
        EmotionType.QQ.put("[:046:]", R.drawable.f046);
        EmotionType.QQ.put("[:047:]", R.drawable.f047);
        EmotionType.QQ.put("[:048:]", R.drawable.f048);
        EmotionType.QQ.put("[:049:]", R.drawable.f049);
        EmotionType.QQ.put("[:050:]", R.drawable.f050);
        EmotionType.QQ.put("[:051:]", R.drawable.f051);
        EmotionType.QQ.put("[:052:]", R.drawable.f052);
        EmotionType.QQ.put("[:053:]", R.drawable.f053);
        EmotionType.QQ.put("[:054:]", R.drawable.f054);
        EmotionType.QQ.put("[:055:]", R.drawable.f055);
        EmotionType.QQ.put("[:056:]", R.drawable.f056);
        EmotionType.QQ.put("[:057:]", R.drawable.f057);
        EmotionType.QQ.put("[:058:]", R.drawable.f058);
        EmotionType.QQ.put("[:059:]", R.drawable.f059);
        EmotionType.QQ.put("[:060:]", R.drawable.f060);
        EmotionType.QQ.put("[:061:]", R.drawable.f061);
        EmotionType.QQ.put("[:062:]", R.drawable.f062);
        EmotionType.QQ.put("[:063:]", R.drawable.f063);
        EmotionType.QQ.put("[:064:]", R.drawable.f064);
        EmotionType.QQ.put("[:065:]", R.drawable.f065);
        EmotionType.QQ.put("[:066:]", R.drawable.f066);
        EmotionType.QQ.put("[:067:]", R.drawable.f067);
        EmotionType.QQ.put("[:068:]", R.drawable.f068);
        EmotionType.QQ.put("[:069:]", R.drawable.f069);
        EmotionType.QQ.put("[:070:]", R.drawable.f070);
        EmotionType.QQ.put("[:071:]", R.drawable.f071);
        EmotionType.QQ.put("[:072:]", R.drawable.f072);
        EmotionType.QQ.put("[:073:]", R.drawable.f073);
        EmotionType.QQ.put("[:074:]", R.drawable.f074);
        EmotionType.QQ.put("[:075:]", R.drawable.f075);
        EmotionType.QQ.put("[:076:]", R.drawable.f076);
        EmotionType.QQ.put("[:077:]", R.drawable.f077);
        EmotionType.QQ.put("[:078:]", R.drawable.f078);
        EmotionType.QQ.put("[:079:]", R.drawable.f079);
        EmotionType.QQ.put("[:080:]", R.drawable.f080);
        EmotionType.QQ.put("[:081:]", R.drawable.f081);
        EmotionType.QQ.put("[:082:]", R.drawable.f082);
        EmotionType.QQ.put("[:083:]", R.drawable.f083);
        EmotionType.QQ.put("[:084:]", R.drawable.f084);
        EmotionType.QQ.put("[:085:]", R.drawable.f085);
        EmotionType.QQ.put("[:086:]", R.drawable.f086);
        EmotionType.QQ.put("[:087:]", R.drawable.f087);
        EmotionType.QQ.put("[:088:]", R.drawable.f088);
        EmotionType.QQ.put("[:089:]", R.drawable.f089);

        // AADB holds 10 keys under [:aadb, recognised inside the [:a branch of getTypeByKey.
        EmotionType.AADB.put("[:aadb抱抱:]", R.drawable.aadb01);
        EmotionType.AADB.put("[:aadb愣住:]", R.drawable.aadb02);
        EmotionType.AADB.put("[:aadb伤心:]", R.drawable.aadb03);
        EmotionType.AADB.put("[:aadb保证:]", R.drawable.aadb04);
        EmotionType.AADB.put("[:aadb自信:]", R.drawable.aadb05);
        EmotionType.AADB.put("[:aadb暴怒:]", R.drawable.aadb06);
        EmotionType.AADB.put("[:aadb表白:]", R.drawable.aadb07);
        EmotionType.AADB.put("[:aadb盯着:]", R.drawable.aadb08);
        EmotionType.AADB.put("[:aadb看书:]", R.drawable.aadb09);
        EmotionType.AADB.put("[:aadb可怜:]", R.drawable.aadb10);

        // XXSY holds 10 keys under [:xxsy. Names such as 吃瓜 also occur in PENGUIN_GIRL, BJQGX and
        // ZCY, and the tag keeps each full key distinct.
        EmotionType.XXSY.put("[:xxsy核善:]", R.drawable.xxsy01);
        EmotionType.XXSY.put("[:xxsy嫌弃:]", R.drawable.xxsy02);
        EmotionType.XXSY.put("[:xxsy不屑:]", R.drawable.xxsy03);
        EmotionType.XXSY.put("[:xxsy左亲亲:]", R.drawable.xxsy04);
        EmotionType.XXSY.put("[:xxsy右亲亲:]", R.drawable.xxsy05);
        EmotionType.XXSY.put("[:xxsy笑哭:]", R.drawable.xxsy06);
        EmotionType.XXSY.put("[:xxsy馋你:]", R.drawable.xxsy07);
        EmotionType.XXSY.put("[:xxsy感动:]", R.drawable.xxsy08);
        EmotionType.XXSY.put("[:xxsy吃瓜:]", R.drawable.xxsy09);
        EmotionType.XXSY.put("[:xxsy无语:]", R.drawable.xxsy10);

        // BJQGX holds 10 keys under [:bjqgx, recognised inside the [:b branch of getTypeByKey.
        EmotionType.BJQGX.put("[:bjqgx叹气:]", R.drawable.bjqgx01);
        EmotionType.BJQGX.put("[:bjqgx吐舌:]", R.drawable.bjqgx02);
        EmotionType.BJQGX.put("[:bjqgx头疼:]", R.drawable.bjqgx03);
        EmotionType.BJQGX.put("[:bjqgx耍酷:]", R.drawable.bjqgx04);
        EmotionType.BJQGX.put("[:bjqgx吃瓜:]", R.drawable.bjqgx05);
        EmotionType.BJQGX.put("[:bjqgx生气:]", R.drawable.bjqgx06);
        EmotionType.BJQGX.put("[:bjqgx安慰:]", R.drawable.bjqgx07);
        EmotionType.BJQGX.put("[:bjqgx开心:]", R.drawable.bjqgx08);
        EmotionType.BJQGX.put("[:bjqgx喝茶:]", R.drawable.bjqgx09);
        EmotionType.BJQGX.put("[:bjqgx熬夜:]", R.drawable.bjqgx10);

        // ZCY holds 10 keys under [:zcy and is the last group registered; it is matched by its
        // full prefix, since no other group starts with [:z.
        EmotionType.ZCY.put("[:zcyemm:]", R.drawable.zcy01);
        EmotionType.ZCY.put("[:zcy自信:]", R.drawable.zcy02);
        EmotionType.ZCY.put("[:zcy猫猫:]", R.drawable.zcy03);
        EmotionType.ZCY.put("[:zcy吃手:]", R.drawable.zcy04);
        EmotionType.ZCY.put("[:zcy哭泣:]", R.drawable.zcy05);
        EmotionType.ZCY.put("[:zcy不开心:]", R.drawable.zcy06);
        EmotionType.ZCY.put("[:zcy发怒:]", R.drawable.zcy07);
        EmotionType.ZCY.put("[:zcy吃瓜:]", R.drawable.zcy08);
        EmotionType.ZCY.put("[:zcy鼻血:]", R.drawable.zcy09);
        EmotionType.ZCY.put("[:zcy害羞:]", R.drawable.zcy10);
    }
}
