/*
 * Unpacks a skin zip bundled in the app assets into a private folder, loads its colour table from
 * a properties file, and turns resource names into drawables decoded from that folder. At startup,
 * init either unpacks again, when the stored skin version is below SKIN_VERSION, or reloads the
 * properties already on disk, and then calls reset on every registered WithSkin. Decoded bitmaps
 * are shared through SkinBitmapCacheManager, which is emptied whenever a new skin replaces the
 * folder. UI objects register through addWithSkin and are held only weakly.
 */
package com.qq.ac.android.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.common.collect.Sets;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.SharedPreferencesManager;
import com.qq.ac.android.utils.FileUtil;
import com.qq.ac.android.util.LogUtil;
import com.qq.ac.android.util.StringUtil;
import com.qq.ac.android.util.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/*
 * 主要功能如下：
 * 1.将内置皮肤包解压到应用目录并加载其中的颜色配置。
 * 2.提供wrapper给上层调用，负责皮肤名至新节点名的转换（因为有些资源在xhdpi尺寸下是2x大小），
 * 上层传入一个资源名，wrapper自动根据机器分辨率转换为新节点名，再从皮肤目录中获取drawable。
 * 3.将有皮肤变更需求的ui注册进来，在皮肤变更后提供reset方法，让各ui刷新皮肤。
 *
 * */
public class SkinManager {
    /**
     * Asset name of the active skin: init sets it from getCurrentSkin, and setCurrentSkin changes
     * it only after a successful unpack.
     */
    private String currentSkin;
    private static final String SKIN_MANAGER_STR_SKIN_FILE = "SHARED_PREFERENCE_NAME_SKIN_FILE";
    private static final String SKIN_MANAGER_INT_SKIN_VERSION = "SKIN_MANAGER_INT_SKIN_VERSION";

    /**
     * The zip is first extracted here and only then renamed onto skinResourceFolder, so an unpack
     * that throws leaves the existing skin folder in place.
     */
    private String skinResourceFolderTemp;
    /**
     * Full path of the properties file inside the unpacked folder, not a folder.
     */
    private String skinConfigFolder;
    private String skinResourceFolder;
    /**
     * A WeakReference does not override equals, so registering the same object twice adds two
     * entries and its reset then runs twice.
     */
    private Set<WeakReference<WithSkin>> withSkins = Sets.newHashSet();

    private LogUtil logUtil = LogUtil.newLog(getClass());

    /**
     * The constructor runs on the first getInstance call and needs ComicApplication.getInstance()
     * to be available by then.
     */
    private static class SkinManagerContainer {
        private static SkinManager instance = new SkinManager();
    }

    public static SkinManager getInstance() {
        return SkinManagerContainer.instance;
    }

    public static final String DEFAULT_SKIN_0 = "default_0.zip";
    public static final String DEFAULT_SKIN_1 = "default_1.zip";

    /**
     * 用于存放颜色资源，便于快速访问
     */
    private Properties properties = new Properties();

    /**
     * 保存的版本号低于该版本号时，重新解压皮肤包，否则直接加载已解压的配置
     */
    private static final int SKIN_VERSION = 10;

    /**
     * For a package name p, the paths become /data/data/p/skin/, /data/data/p/skin_temp/ and
     * /data/data/p/skin/skinConfig.properties.
     */
    @SuppressLint("SdCardPath")
    private SkinManager() {
        String packageName = ComicApplication.getInstance().getPackageName();
        this.skinResourceFolder = "/data/data/"+packageName+"/skin/";
        this.skinResourceFolderTemp = "/data/data/"+packageName+"/skin_temp/";
        this.skinConfigFolder = this.skinResourceFolder + "skinConfig.properties";
    }

    /**
     * Call this before any colour or drawable is requested, otherwise properties is empty and
     * getColor returns white. The saved version defaults to 0, so on a first run 0 < 10 forces an
     * unpack. A saved 10 only reloads the properties.
     */
    public void init() {
        currentSkin = getCurrentSkin();
        int savedVersion = SharedPreferencesManager.getSharedPreferences().
                getInt(SKIN_MANAGER_INT_SKIN_VERSION, 0);
        logUtil.i("SKIN_VERSION:" + SKIN_VERSION + ",saved version:" + savedVersion);
        if (savedVersion < SKIN_VERSION) {
            // The version is stored only when the unpack succeeds, so after a failure the next
            // init tries to unpack again.
            setCurrentSkin(currentSkin);
        } else {
            loadProperties();
        }
        //更新已插入的
        resetWithSkins();
    }

    /**
     * Empty or null names are ignored. The steps are: extract to the temp folder, delete the live
     * folder, rename temp onto it, then clear the caches, reload the properties and persist the
     * name and version. Any exception ends the method without being rethrown. If extraction fails,
     * nothing on disk has been deleted yet.
     */
    public void setCurrentSkin(String skinFile) {
        if (!StringUtil.isNullOrEmpty(skinFile)) {
            InputStream in = null;
            FileInputStream fin = null;
            try {
                Context context = ComicApplication.getInstance();
                in = context.getAssets().open(skinFile);
                ZipUtil zipUtil = new ZipUtil(2049);
                zipUtil.unZipFromInputStream(in, skinResourceFolderTemp);
                // Renaming a directory onto an existing non-empty directory fails on Linux, so the
                // old folder has to be removed before the rename.
                FileUtil.deleteFolder(skinResourceFolder);
                File skin = new File(skinResourceFolderTemp);
                File currentSkinDir = new File(skinResourceFolder);
                if (skin.renameTo(currentSkinDir)) {
                    // Cache keys are file names, which repeat across skins, so without this the
                    // old skin's bitmaps would still be returned.
                    SkinBitmapCacheManager.getInstance().clear();

                    // Clearing first stops keys that are missing from the new skin from keeping
                    // their old colours.
                    properties.clear();
                    fin = new FileInputStream(new File(skinConfigFolder));
                    properties.load(fin);

                    currentSkin = skinFile;
                    SharedPreferences.Editor editor = SharedPreferencesManager.getSharedPreferences().edit();
                    editor.putString(SKIN_MANAGER_STR_SKIN_FILE, skinFile);

                    //记录皮肤版本，版本号与保存的相同时下次直接加载已解压的皮肤
                    editor.putInt(SKIN_MANAGER_INT_SKIN_VERSION, SKIN_VERSION);

                    // commit writes synchronously, and it stores the file name and the version
                    // together.
                    editor.commit();
                }
            } catch (Exception e) {
            } finally {
                // Each stream is closed in its own try, so a failure closing one does not skip the
                // other.
                try {
                    if (fin != null) {
                        fin.close();
                        fin = null;
                    }
                } catch (IOException e) {
                    fin = null;
                }
                try {
                    if (in != null) {
                        in.close();
                        in = null;
                    }
                } catch (IOException e) {
                    in = null;
                }
            }
        }
    }

    /**
     * If the file is missing or unreadable, the exception is caught and properties stays empty
     * after the clear, so every getColor returns the white fallback.
     */
    public void loadProperties() {
        InputStream fin = null;
        try {
            properties.clear();
            fin = new FileInputStream(new File(skinConfigFolder));
            properties.load(fin);
        } catch (Exception e) {
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                    fin = null;
                }
            } catch (IOException e) {
                fin = null;
            }
        }
    }

    /**
     * Maps the name for xhdpi, looks in the bitmap cache, and on a miss decodes the file from the
     * skin folder and caches it. Returns null for an empty name or a failed decode. Each call
     * builds a new Drawable around the shared bitmap. For example, titlebar_bg.9.png ends with
     * .9.png and takes the nine-patch branch.
     */
    public Drawable getDrawAbleByResName(String oldName) {
        Drawable result = null;
        if (!StringUtil.isNullOrEmpty(oldName)) {
            String newName = getNewName(oldName);
            SkinBitmapCacheManager bcm = SkinBitmapCacheManager.getInstance();
            Bitmap bitmap = bcm.getBitmap(newName);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(skinResourceFolder + newName);
                if (bitmap == null) {
                    logUtil.e("decodeFile failed, oldName:" + oldName + ", newName:" + newName);
                    return result;
                }
                bcm.putBitmap(newName, bitmap);
            }
            if (newName.endsWith(NINE_PATCH_FILE_SUFFIX)) {// .9
                // getNinePatchChunk returns null when the file carries no compiled nine-patch
                // data, and isNinePatchChunk is false for that, so the image falls back to a plain
                // stretched bitmap.
                byte[] chunk = bitmap.getNinePatchChunk();
                if (NinePatch.isNinePatchChunk(chunk)) {
                    // The empty Rect gives the drawable zero padding.
                    result = new NinePatchDrawable(ComicApplication.getInstance().getResources(), bitmap, chunk, new Rect(), null);
                } else {
                    result = new BitmapDrawable(bitmap);
                }
            } else {
                result = new BitmapDrawable(ComicApplication.getInstance().getResources(), bitmap);
            }
        }
        return result;
    }

    /**
     * 如果是xhdpi尺寸，就将部分背景图替换为2x图片
     *
     * @param oldName
     * @return
     */
    private String getNewName(String oldName) {
        // Only on xhdpi devices, and only for the four names read from string resources, is a
        // different file name returned; every other name passes through unchanged.
        String newName = oldName;
        if (DeviceManager.getInstance().isXhdpi()) {//XHDPI适配图片
            if (oldName.equals(ComicApplication.getInstance().getString(R.string.default_nodownload))) {
                newName = ComicApplication.getInstance().getString(R.string.default_nodownload_xhdpi);
            } else if (oldName.equals(ComicApplication.getInstance().getString(R.string.skin_titlebar_button_back_normal))) {
                newName = ComicApplication.getInstance().getString(R.string.btn_arrow_bg_normal_xhdpi);
            } else if (oldName.equals(ComicApplication.getInstance().getString(R.string.skin_titlebar_button_back_active))) {
                newName = ComicApplication.getInstance().getString(R.string.btn_arrow_bg_active_xhdpi);
            } else if (oldName.equals(ComicApplication.getInstance().getString(R.string.skin_arrow))) {
                newName = ComicApplication.getInstance().getString(R.string.skin_arrow_xhdpi);
            }
        }
        return newName;
    }

    /**
     * Only a weak reference is kept, so the caller must hold its own strong reference or the
     * object may be collected and never reset.
     */
    public void addWithSkin(WithSkin withSkin) {
        withSkins.add(new WeakReference<WithSkin>(withSkin));
    }

    /**
     * Entries whose objects have been collected are pruned while iterating, and reset runs in
     * HashSet order, which is unspecified. A reset that calls addWithSkin would modify the set
     * during iteration and make the iterator throw ConcurrentModificationException.
     */
    public void resetWithSkins() {
        Iterator<WeakReference<WithSkin>> it = withSkins.iterator();
        while (it.hasNext()) {
            WithSkin r = it.next().get();
            if (r == null) {
                it.remove();
            } else {
                r.reset();
            }
        }
    }

    //按下状态与选中状态分别设置
    public void setButtonBg(View view, String normal, String pressed, String selected) {
        StateListDrawable sld = new StateListDrawable();

        Drawable normalDrawable = getDrawAbleByResName(normal);
        Drawable pressedDrawable = getDrawAbleByResName(pressed);
        Drawable selectedDrawable = getDrawAbleByResName(selected);
        // StateListDrawable uses the first added state set that matches, so pressed wins over
        // selected. The empty set must come last because it matches every state.
        sld.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);

        sld.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        sld.addState(new int[]{}, normalDrawable);
        view.setBackgroundDrawable(sld);
    }

    /**
     * 按下状态与选中状态使用同一张图
     *
     * @param view
     * @param normal
     * @param pressed
     */
    public void setButtonBg(View view, String normal, String pressed) {
        StateListDrawable sld = new StateListDrawable();

        Drawable normalDrawable = getDrawAbleByResName(normal);
        Drawable pressedDrawable = getDrawAbleByResName(pressed);
        // The pressed image is reused for the selected state, and the same first-match order
        // applies.
        sld.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        sld.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);//选中情况
        sld.addState(new int[]{}, normalDrawable);
        view.setBackgroundDrawable(sld);
    }

    /**
     * 为给定的view设置给定的res节点的drawable资源作为背景
     *
     * @param view
     * @param res
     */
    public void setViewBg(View view, String res) {
        // If the name cannot be decoded, the background is set to null, which removes it.
        Drawable normalDrawable = getDrawAbleByResName(res);
        view.setBackgroundDrawable(normalDrawable);
    }

    /**
     * 为给定的view设置给定的res节点的色彩作为背景
     *
     * @param view
     * @param res
     */
    public void setViewColorBg(View view, String res) {
        // Unknown names fall back to white through getColor.
        view.setBackgroundColor(SkinManager.getInstance().getColor(res));
    }

    /**
     * 修改listview的divider图片
     *
     * @param listView
     * @param res      皮肤包中对应图片的资源名
     */
    public void setListViewDivider(ListView listView, String res) {
        Drawable listDrawable = getDrawAbleByResName(res);
        listView.setDivider(listDrawable);
    }

    /**
     * 设置可点击的imageView的状态效果图
     *
     * @param view
     * @param normal
     * @param pressed
     */
    public void setClickableImageSrc(ImageView view, String normal, String pressed) {
        // Same state order as setButtonBg, applied to the image source rather than the background.
        StateListDrawable sld = new StateListDrawable();

        Drawable normalDrawable = getDrawAbleByResName(normal);
        Drawable pressedDrawable = getDrawAbleByResName(pressed);
        sld.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        sld.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);//选中情况
        sld.addState(new int[]{}, normalDrawable);

        view.setImageDrawable(sld);
    }

    public void setImageSrc(ImageView view, String res) {
        Drawable drawable = getDrawAbleByResName(res);
        view.setImageDrawable(drawable);
    }

    public void setViewBgWithRepeatBitmap(View v, String res, String repeatModeKey) {
        Drawable normalDrawable = getDrawAbleByResName(res);
        // Tiling applies only to a BitmapDrawable whose key equals the bitmap_repeat string. A
        // NinePatchDrawable is left unchanged, but a .9.png without a chunk is a BitmapDrawable
        // and is tiled.
        if (repeatModeKey != null && repeatModeKey.length() != 0 && normalDrawable instanceof BitmapDrawable) {
            if (repeatModeKey.equals(ComicApplication.getInstance().getString(R.string.bitmap_repeat))) {
                ((BitmapDrawable) normalDrawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
        v.setBackgroundDrawable(normalDrawable);
    }

    public String getCurrentSkin() {
		// Always returns DEFAULT_SKIN_1. The skin file name saved in preferences is not read here.
		return DEFAULT_SKIN_1;
	}
	
    /**
     * 根据资源名返回color
     *
     * @param textColor
     * @return
     */
    public int getColor(String textColor) {
        // A missing key yields #FFFFFF (opaque white). A stored value such as #FF0000 gives
        // 0xFFFF0000, and Color.parseColor throws IllegalArgumentException on a value it cannot
        // parse.
        return Color.parseColor(properties.getProperty(textColor, "#FFFFFF"));
    }

    /**
     * File names ending with this suffix go through the nine-patch branch of getDrawAbleByResName.
     */
    private static final String NINE_PATCH_FILE_SUFFIX = ".9.png";

}
