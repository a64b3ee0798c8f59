/*
 * Loads and saves the user's channel layout, keeping the shared AppConfig.usedChannelList and
 * unusedChannelList in memory and rows in ChannelDao. initChannel rebuilds both lists from stored
 * rows whose selected column is 1 or 0. When no selected row exists, it falls back to
 * initDefaultChannel. That path clears the table, fills both lists from a preset chosen by the
 * stored USER_SEXUAL value and new-user status, then writes every item back through
 * addOrUpdateChannel. The column names name, img_name and selected are shared between reading and
 * writing.
 */
package com.qq.ac.android.library.db.facade;

import android.content.ContentValues;

import com.qq.ac.android.bean.ChannelItem;
import com.qq.ac.android.core.appconfig.AppConfig;
import com.qq.ac.android.library.db.tables.ChannelDao;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelFacade {
    public static boolean isHide(String name) {
        return ChannelDao.getInstance().isHide(name);
    }

    public static void initChannel() {
        // Only rows with selected 1 decide whether the stored layout is used; if there are none,
        // rows with selected 0 are never read and the defaults replace everything.
        List<Map<String, String>> cacheList = ChannelDao.getInstance()
                .getData("selected = ?", new String[]{"1"});
        if (cacheList != null && !cacheList.isEmpty()) {
            AppConfig.usedChannelList.clear();
            // The cast relies on getData returning an ArrayList; any other List type would throw
            // ClassCastException here.
            ArrayList<Map<String, String>> maplist = (ArrayList<Map<String, String>>) cacheList;
            int count = maplist.size();
            for (int i = 0; i < count; i++) {
                ChannelItem navigate = new ChannelItem();
                navigate.name = maplist.get(i).get("name");
                // VIP rows stay in the table but never enter either in-memory list.
                if (!navigate.name.equals("VIP")) {
                    navigate.img_name = maplist.get(i).get("img_name");
                    // The stored string is parsed as an integer, so a non-numeric value throws
                    // NumberFormatException.
                    navigate.selected = Integer.valueOf(maplist.get(i).get("selected"));
                    AppConfig.usedChannelList.add(navigate);
                }
            }

            List<Map<String, String>> tempList = ChannelDao.getInstance()
                    .getData("selected = ?", new String[]{"0"});
            if (tempList != null && !tempList.isEmpty()) {
                // The unused list is cleared only when at least one unselected row exists;
                // otherwise it keeps whatever it held before.
                AppConfig.unusedChannelList.clear();
                ArrayList<Map<String, String>> temp_maplist = (ArrayList<Map<String, String>>) tempList;
                int temp_count = temp_maplist.size();
                for (int i = 0; i < temp_count; i++) {
                    ChannelItem navigate = new ChannelItem();
                    navigate.name = temp_maplist.get(i).get("name");
                    if (!navigate.name.equals("VIP")) {
                        navigate.img_name = temp_maplist.get(i).get("img_name");
                        navigate.selected = Integer.valueOf(temp_maplist.get(i).get("selected"));
                        AppConfig.unusedChannelList.add(navigate);
                    }
                }
            }
        } else {
            initDefaultChannel();
        }
    }

    /**
     * Builds the row values and hands them to the DAO's add; whether an existing row with the same
     * name is replaced depends on ChannelDao.
     */
    public static void addOrUpdateChannel(ChannelItem channel) {
        ContentValues cv = getChannelContentValues(channel);
        ChannelDao.getInstance().add(cv);
    }
    public static void deleteAllChannel(){
        ChannelDao.getInstance().deleteAllChannel();
    }

    public static void initDefaultChannel() {
        // Defaults to 0 when nothing is stored, which matches neither preset branch below.
        int sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
        // The table is cleared first so rows from an earlier layout do not survive next to the
        // rewritten defaults.
        deleteAllChannel();
        initChannelInMemory(sex_type);
        saveChannel(AppConfig.usedChannelList);
        saveChannel(AppConfig.unusedChannelList);
    }

    /**
     * For sex_type other than 1 or 2, the used list is neither cleared nor refilled. New users
     * then keep its prior entries, and returning users get the three extra channels appended to
     * it. For example, a returning user with sex_type 2 ends with 女生, 推荐, 男生, 直播, 动画, 操场, all
     * selected, and an empty unused list.
     */
    public static void initChannelInMemory(int sex_type) {
        if(PublicUtil.isNewUser()) {
            if (sex_type == 1) {
                AppConfig.usedChannelList.clear();
                AppConfig.usedChannelList.add(new ChannelItem("推荐", "icon_recommend", 1));
                AppConfig.usedChannelList.add(new ChannelItem("男生", "icon_boy", 1));
                AppConfig.usedChannelList.add(new ChannelItem("女生", "icon_girl", 1));
            } else if (sex_type == 2) {
                AppConfig.usedChannelList.clear();
                AppConfig.usedChannelList.add(new ChannelItem("女生", "icon_girl", 1));
                AppConfig.usedChannelList.add(new ChannelItem("推荐", "icon_recommend", 1));
                AppConfig.usedChannelList.add(new ChannelItem("男生", "icon_boy", 1));
            }
            AppConfig.unusedChannelList.clear();
            AppConfig.unusedChannelList.add(new ChannelItem("直播", "icon_now", 0));
            AppConfig.unusedChannelList.add(new ChannelItem("动画", "icon_animator", 0));
            AppConfig.unusedChannelList.add(new ChannelItem("操场", "icon_ground", 0));
        }
        else{
            if (sex_type == 1) {
                AppConfig.usedChannelList.clear();
                AppConfig.usedChannelList.add(new ChannelItem("推荐", "icon_recommend", 1));
                AppConfig.usedChannelList.add(new ChannelItem("男生", "icon_boy", 1));
                AppConfig.usedChannelList.add(new ChannelItem("女生", "icon_girl", 1));
            } else if (sex_type == 2) {
                AppConfig.usedChannelList.clear();
                AppConfig.usedChannelList.add(new ChannelItem("女生", "icon_girl", 1));
                AppConfig.usedChannelList.add(new ChannelItem("推荐", "icon_recommend", 1));
                AppConfig.usedChannelList.add(new ChannelItem("男生", "icon_boy", 1));
            }
            AppConfig.usedChannelList.add(new ChannelItem("直播", "icon_now", 1));
            AppConfig.usedChannelList.add(new ChannelItem("动画", "icon_animator", 1));
            AppConfig.usedChannelList.add(new ChannelItem("操场", "icon_ground", 1));
            AppConfig.unusedChannelList.clear();
        }
    }

    public static void saveChannel(List<ChannelItem> list) {
        // Items are written one at a time in list order.
        for (int i = 0; i < list.size(); i++) {
            ChannelItem item = list.get(i);
            addOrUpdateChannel(item);
        }
    }

    /**
     * A null name or img_name is left out of the values, while selected is always written.
     */
    public static ContentValues getChannelContentValues(ChannelItem channel) {
        ContentValues cv = new ContentValues();
        if (channel.name != null) {
            cv.put("name", channel.name);
        }
        if(channel.img_name != null){
            cv.put("img_name", channel.img_name);
        }
        cv.put("selected", channel.selected);
        return cv;
    }
}
