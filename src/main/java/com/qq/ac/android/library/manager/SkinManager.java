/*
 * Manages downloadable app skins and resolves bottom-tab icon data from them. checkUpdate allows
 * one server query per ten minutes, and requestSkinInfo compares the server md5 with the last
 * installed one and checks that the local zip and config.json exist. It then downloads, verifies
 * and unzips a new skin, or deletes the local one. Installing or clearing posts a message to a
 * main-thread Handler that calls each registered SkinChangeListener. Icon lookup runs a list of
 * SkinInterceptor objects through RealInterceptorChain: terminal links create the IconResult, and
 * the earlier links prepend name parts on the way back, so the final text can match an IconSkin
 * field name.
 */
package com.qq.ac.android.library.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selvenor.common.zip.ZipExtractor;
import com.qq.ac.android.bean.httpresponse.SkinInfoResponse;
import app.dialog2.ApiClient;
import com.qq.ac.android.library.db.cache.CacheDbUtil;
import app.image.ImageLoader2;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.library.util.HashUtil;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.library.util.LogUtil;
import com.qq.ac.android.library.util.SharedPrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 换肤接入管理
 */

public class SkinManager {

    /**
     * Null until the first addListener call; removeListener and handleMessage treat null as having
     * no listeners.
     */
    private List<SkinChangeListener> listeners;

    /**
     * Returns the instance created when SingletonHolder is first loaded; class initialization
     * makes this lazy and single without explicit locking.
     */
    public static SkinManager getInstance() {
        return SingletonHolder.instance;
    }

    private SkinManager() {
    }

    private static class SingletonHolder {
        private static SkinManager instance = new SkinManager();
    }

    /**
     * Duplicates are rejected through contains, so a listener added twice is still called once per
     * change.
     */
    public void addListener(SkinChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Does nothing when no listener was ever added or this one is not registered.
     */
    public void removeListener(SkinChangeListener listener) {
        if (listeners == null) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Listeners are not called here; message 1000 is posted to the main-looper handler, so
     * callbacks run later on the UI thread even when a background download triggers them.
     */
    public void notifyListeners() {
        if (handler != null) {
            handler.sendEmptyMessage(1000);
        }
    }

    /**
     * Bound to the main looper, so onSkinChanged always runs on the UI thread; messages other than
     * 1000 are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                if (listeners == null) {
                    return;
                }
                for (SkinChangeListener listener : listeners) {
                    listener.onSkinChanged();
                }
            }
        }
    };

    /**
     * 检查皮肤升级
     */
    public void checkUpdate() {
        // Written only after a successful response, so a failed or null request leaves it
        // unchanged and the next checkUpdate queries again at once; the default 0 makes the first
        // call always request.
        long checkTime = SharedPrefUtil.getLong("CHECK_SKIN_TIME", 0L);
        //十分钟请求一次
        long interval = 1000 * 60 * 10;
        // The interval evaluates to 600000 ms and the comparison is strict. Example: last check at
        // t, a call at t+600000 skips, and a call at t+600001 requests.
        if (System.currentTimeMillis() - checkTime > interval) {
            requestSkinInfo();
        }
    }


    /**
     * 请求皮肤信息
     */
    private void requestSkinInfo() {
        // The whole request runs on a background executor. Every exception is swallowed, and if it
        // happens before the check time is stored, the next checkUpdate retries immediately.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("user_local_version", DeviceManager.getInstance().getLocalVersion());
                    String urlstr = ApiClient.buildUrl("Support/AppSkin", params);
                    final SkinInfoResponse response = ApiClient.request(urlstr, SkinInfoResponse.class);
                    if (null == response) {
                        return;
                    }
                    if (response.isSuccess()) {
                        // md5 of the last installed skin; only installSkin writes it.
                        String md5 = SharedPrefUtil.getString("LAST_SKIN_VERSION_MD5", "");
                        //本地皮肤zip是否有
                        File skinFile = new File(PathManager.getFilesRootPath() + "skin.zip");
                        //记录当前请求皮肤的时间
                        SharedPrefUtil.putLong("CHECK_SKIN_TIME",
                                System.currentTimeMillis());
                        //配置文件
                        File configFile = new File(PathManager.getSkinDir() + "config.json");
                        // The check time is already stored at this point, so it is recorded
                        // whether the branch below downloads, clears or does nothing.
                        if (response.getIsValid()) {
                            //是否需要重新下载，md5 相等 && 本地皮肤zip && 本地皮肤配置，不需要下载
                            boolean needDownLoad = !md5.equals(response.data.md5)
                                    || !skinFile.exists()
                                    || !configFile.exists();
                            // Example: with the same md5 and both files present the result is
                            // false and nothing happens; deleting config.json alone forces a full
                            // re-download.
                            if (needDownLoad) {
                                //有皮肤，并且需要下载新皮肤
                                downLoadNewSkin(response);
                            }
                        } else {
                            //is_valid为false，没有任何皮肤，无皮肤状态
                            //需要删除本地资源，文件，调用皮肤变更通知
                            clearSkin(PathManager.getSkinDir());
                        }
                    }
                } catch (Exception e) {

                }
            }

        });
    }

    /**
     * Streams response.data.download into skin.zip under the files root on a second background
     * task, then installs only if the file's md5 equals response.data.md5. A file with a different
     * md5 stays on disk uninstalled, and LAST_SKIN_VERSION_MD5 keeps its old value, so the next
     * update check downloads again.
     */
    private void downLoadNewSkin(final SkinInfoResponse response) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String skinPath = PathManager.getFilesRootPath() + "skin.zip";
                InputStream is = null;
                OutputStream os = null;
                try {
                    File skinfile = new File(skinPath);
                    if (skinfile.exists()) {
                        try {
                            skinfile.delete();
                        } catch (Exception ex) {

                        }
                    }
                    try {
                        // A failure here is ignored; FileOutputStream below creates the file
                        // anyway.
                        skinfile.createNewFile();
                    } catch (Exception ex) {

                    }
                    //开始下载
                    URL url = new URL(response.data.download);
                    URLConnection conn = url.openConnection();
                    is = conn.getInputStream();
                    // Copies in 1 KB chunks; writing only len bytes keeps the last short read from
                    // adding stale buffer contents.
                    byte[] bs = new byte[1024];
                    int len;
                    os = new FileOutputStream(skinPath);
                    // 开始读取
                    while ((len = is.read(bs)) != -1) {
                        os.write(bs, 0, len);
                    }
                } catch (RuntimeException e) {
                    // Both catch blocks do the same thing: they close the streams and null them so
                    // the finally block skips them. The error is dropped, and execution still
                    // reaches the md5 check.
                    if (os != null) {
                        try {
                            os.flush();
                            os.close();
                            os = null;
                        } catch (IOException ex) {

                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                            is = null;
                        } catch (IOException ex) {

                        }
                    }
                } catch (Exception e) {
                    if (os != null) {
                        try {
                            os.flush();
                            os.close();
                            os = null;
                        } catch (IOException ex) {

                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                            is = null;
                        } catch (IOException ex) {

                        }
                    }
                } finally {
                    // 完毕，关闭所有链接
                    try {
                        // On the success path this is where the output is flushed and both streams
                        // are closed.
                        if (os != null) {
                            os.flush();
                            os.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {

                    }
                }
                // Runs after the finally block, so the zip is closed before it is hashed.
                try {
                    //判断下载的数据Md5是否对
                    String markmd5 = HashUtil.getFileMd5(skinPath);
                    // A null hash from HashUtil skips installation instead of throwing.
                    if (null != markmd5 && markmd5.equals(response.data.md5)) {
                        // Passes the files root, where skin.zip was just written, as the install
                        // base.
                        installSkin(PathManager.getFilesRootPath(), response.data.md5);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the unpacked skin. It deletes the old skin folder, unzips skinBasePath + skin.zip
     * into it, records md5 as installed, and then schedules listener callbacks. It runs on the
     * caller's thread; downLoadNewSkin calls it from its background task.
     */
    public void installSkin(String skinBasePath, String md5) {
        ZipExtractor extractor = new ZipExtractor(2049);
        // skinBasePath must end with a separator, because file names are appended to it directly.
        String zipFilePath = skinBasePath + "skin.zip";
        String toPath = skinBasePath + "/skin";
        File skinFile = new File(toPath);
        if (skinFile.exists()) {
            // The old folder is removed first so files dropped from the new skin do not linger.
            FileUtil.delete(toPath);
        }
        extractor.unzip(zipFilePath, toPath);
        // From here on, requestSkinInfo sees a matching md5 and skips the download as long as
        // skin.zip and config.json exist.
        SharedPrefUtil.putString("LAST_SKIN_VERSION_MD5", md5);
        //新皮肤刷新
        notifyListeners();

    }

    /**
     * Deletes skin.zip and the skin folder under skinBasePath, which must end with a separator,
     * then notifies listeners; any exception during deletion also skips the notification.
     */
    public void clearSkin(String skinBasePath) {
        String zipFile = skinBasePath + "skin.zip";
        String skinFile = skinBasePath + "skin";
        try {
            File file = new File(zipFile);
            if (file.exists()) {
                FileUtil.delete(zipFile);
            }
            file = new File(skinFile);
            if (file.exists()) {
                FileUtil.deleteDirectory(skinFile);
            }
            notifyListeners();
        } catch (Exception ex) {
        }
    }

    /**
     * 显示换装节的时候的显示图片
     */
    public static void showFestivalPic(Context mContext, ImageView imageView) {
        // FESTIVAL_PIC is written by CommIconInterceptor and removed when the config has no
        // festival header; without it nothing is loaded and the ImageView keeps its current image.
        if (!TextUtils.isEmpty(CacheDbUtil.get("FESTIVAL_PIC"))) {
            ImageLoader2.getInstance().loadImage(mContext, CacheDbUtil.get("FESTIVAL_PIC"), imageView);
        }
    }

    /**
     * 用于检查是否存在换装节的header图片
     **/
    public static boolean hasFestivalPic() {
        // Returns true only when the cached FESTIVAL_PIC value names an existing local file; an
        // empty value or any exception counts as no picture.
        try {
            String url = CacheDbUtil.get("FESTIVAL_PIC");
            if (TextUtils.isEmpty(url)) {
                return false;
            } else {
                File file = new File(url);
                if (file.exists()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Called on the main thread after a skin is installed or cleared.
     */
    public interface SkinChangeListener {
        void onSkinChanged();
    }


    /**
     * 皮肤结果
     */
    public static final class IconResult {
        /**
         * -1 means no skin config supplied a height; IconSkinInterceptor or CommIconInterceptor
         * overwrite both heights when their config loaded.
         */
        public int height = -1;
        public int mainHeight = -1;
        /**
         * Collects the icon name. Links prepend their parts after the later links return, so the
         * part added by the terminal link ends up last.
         */
        public StringBuilder nameBuilder = new StringBuilder();
        /**
         * Stays null unless IconAnimInterceptor finds an entry for the request type.
         */
        public IconAnimSpec animSpec = null;
        /**
         * Stays null unless an IconSkin field matches the built name, and it is also null when
         * that field's value is null.
         */
        public String iconUrl = null;
        public String background = null;
        public String nightBackground = null;


        /**
         * Inserting at index 0 lets each link add its part on the way back. Example: with the list
         * Sex, DayNight, PressState in day mode for a boy, "press" becomes "day_press" and then
         * "boy_day_press".
         */
        public void prependText(String text) {
            nameBuilder.insert(0, text);
        }

        /**
         * nameBuilder is public and not final, so the null check covers callers that replaced it
         * with null.
         */
        public String getText() {
            if (nameBuilder != null) {
                return nameBuilder.toString();
            }

            return "";
        }


        public void setAnimSpec(IconAnimSpec spec) {
            this.animSpec = spec;
        }

        public IconAnimSpec getAnimSpec() {
            return this.animSpec;
        }

        public void setHeight(int h) {
            this.height = h;
        }

        public int getHeight() {
            return this.height;
        }

        public void setMainHeight(int h) {
            this.mainHeight = h;
        }

        public int getMainHeight() {
            return this.mainHeight;
        }

        public void setIconUrl(String url) {
            this.iconUrl = url;
        }

        public String getIconUrl() {
            return this.iconUrl;
        }

        public void setBackground(String url) {
            this.background = url;
        }

        public String getBackground() {
            return this.background;
        }

        public void setNightBackground(String url) {
            this.nightBackground = url;
        }
    }

    /**
     * 执行链，根据type执行链条
     */
    public static final class RealInterceptorChain implements SkinInterceptor.Chain {

        /**
         * Shared by every chain object of one walk; only index differs between them.
         */
        private final List<SkinInterceptor> interceptors;
        /**
         * Position of the link this object runs next, fixed per object; each step builds a new
         * object with index + 1.
         */
        private int index;
        private SkinManager.SkinRequest request;


        /**
         * A walk starts with index 0; nextInterceptor builds the later steps.
         */
        public RealInterceptorChain(List<SkinInterceptor> interceptors, SkinManager
                .SkinRequest request, int index) {

            this.request = request;
            this.interceptors = interceptors;
            this.index = index;
        }

        @Override
        public SkinManager.SkinRequest getRequest() {
            return request;
        }

        @Override
        public IconResult proceed(SkinRequest request) {
            return nextInterceptor(request);
        }

        /**
         * Runs interceptors.get(index) with a new chain pointing at index + 1, and that link calls
         * proceed to reach the rest. Past the end, or with no interceptors, it returns null. The
         * last link must therefore build its own IconResult, as PressStateInterceptor and
         * CommIconInterceptor do, because links such as DayNightInterceptor use the proceed result
         * without a null check.
         */
        public IconResult nextInterceptor(SkinRequest request) {

            /*
                拦截器为空，返回一个空的结果,指定的index 大于拦截器个数也返回空
             */
            if (interceptors == null || interceptors.isEmpty()) {
                return null;
            }
            if (this.index >= interceptors.size()) {
                return null;
            }

            RealInterceptorChain next;

            // Each step gets its own chain object, so an interceptor that called proceed twice
            // would run all later links twice.
            next = new RealInterceptorChain(interceptors, request, index + 1);


            SkinInterceptor interceptor = interceptors.get(index);
            return interceptor.intercept(next);


        }

    }

    /**
     * 拦截器的请求
     */
    public static final class SkinRequest {
        /**
         * Tab index: PageInterceptor maps 0 to 4 to page names, and IconSkinInterceptor and
         * IconAnimInterceptor use it as a list index into their configs.
         */
        private int type;
        private boolean pressed = false;
        /**
         * Path of the JSON config file that the loading interceptors parse; it must be set before
         * those run, because new File rejects null.
         */
        private String skinPath;
        /**
         * Prefix that CommIconInterceptor puts before festival_header when it caches the festival
         * picture path.
         */
        private String basePath;

        /**
         * These setters return this for chaining; setBasePath does not.
         */
        public SkinRequest setType(int type) {
            this.type = type;
            return this;
        }

        public SkinRequest setPressed(boolean pressed) {
            this.pressed = pressed;
            return this;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Not stored in the request: it is read from shared preferences on each call with default
         * 0, so SexInterceptor reads it up to twice.
         */
        public int getSexual() {
            int sex = SharedPrefUtil.getInt("USER_SEXUAL", 0);
            return sex;
        }

        public boolean isPressed() {
            return this.pressed;
        }

        public SkinRequest setSkinPath(String skinPath) {
            this.skinPath = skinPath;
            return this;
        }

        public String getSkinPath() {
            return this.skinPath;
        }

        public String getBasePath() {
            return this.basePath;
        }

        public void setBasePath(String basePath) {
            this.basePath = basePath;
        }
    }


    /**
     * One link of the icon chain: intercept either calls chain.proceed and adjusts the returned
     * result, or returns its own result and ends the walk.
     */
    public interface SkinInterceptor {

        IconResult intercept(Chain chain);

        interface Chain {

            SkinRequest getRequest();

            IconResult proceed(SkinRequest request);

        }
    }

    /**
     * 处理name组装工作的拦截器,组装原则是按安装拦截器的反向
     * 处理时首先会后置拦截器的处理，然后在去处理前置拦截器的组装
     */
    public static class DayNightInterceptor implements SkinInterceptor {

        @Override
        public IconResult intercept(Chain chain) {

            SkinManager.SkinRequest request = chain.getRequest();
            // The mode is read before proceed, so it reflects the state when the walk reaches this
            // link.
            String skinName = ThemeManager.instance.isNightMode() ? "night" : "day";
            IconResult IconResult = chain.proceed(request);
            // "_" goes in before the mode name, giving "night_" + the text the later links built,
            // e.g. "press" becomes "night_press".
            IconResult.prependText("_");
            IconResult.prependText(skinName);

            return IconResult;
        }
    }

    /**
     * 处理name组装工作
     */
    public static class SexInterceptor implements SkinInterceptor {

        @Override
        public IconResult intercept(Chain chain) {
            SkinManager.SkinRequest request = chain.getRequest();
            String skinName = "boy";
            // Values of 1 or less, including the default 0, give "boy" and 2 gives "girl"; any
            // other value, e.g. 3, keeps the initial "boy".
            if (request.getSexual() <= 1) {
                skinName = "boy";
            } else if (request.getSexual() == 2) {
                skinName = "girl";
            }
            IconResult IconResult = chain.proceed(request);
            IconResult.prependText("_");
            IconResult.prependText(skinName);
            return IconResult;
        }
    }

    /**
     * 根据选择状态，处理Name拼接
     */
    public static class PressStateInterceptor implements SkinInterceptor {

        /**
         * Terminal link that never calls proceed. It creates the IconResult that earlier links
         * prepend to, starting with "press" or "unpress".
         */
        @Override
        public IconResult intercept(Chain chain) {
            SkinManager.SkinRequest request = chain.getRequest();
            IconResult IconResult = new IconResult();
            IconResult.prependText(request.isPressed() ? "press" : "unpress");
            return IconResult;
        }

    }


    /**
     * 根据页面类型，处理Name拼接
     */
    public static class PageInterceptor implements SkinInterceptor {

        @Override
        public IconResult intercept(Chain chain) {

            SkinManager.SkinRequest request = chain.getRequest();
            int type = request.getType();
            String pageName = "";
            // Types outside 0 to 4 leave pageName empty, so only "_" is prepended and the name
            // starts with an underscore.
            switch (type) {
                case 0:
                    pageName = "home";
                    break;
                case 1:
                    pageName = "book";
                    break;
                case 2:
                    pageName = "wait";
                    break;
                case 3:
                    pageName = "ground";
                    break;
                case 4:
                    pageName = "mine";
                    break;
                default:
                    break;
            }
            IconResult IconResult = chain.proceed(request);
            IconResult.prependText("_");
            IconResult.prependText(pageName);
            return IconResult;
        }
    }


    /**
     * 根据不同的type获取对应的icon动画
     */
    public static class IconAnimInterceptor implements SkinInterceptor {
        /**
         * Parsed once per interceptor instance and then reused; while the file is missing or
         * unparseable it stays null, and each call tries again.
         */
        private IconAnimGroup iconAnimGroup = null;

        @Override
        public IconResult intercept(Chain chain) {
            SkinManager.SkinRequest request = chain.getRequest();
            if (iconAnimGroup == null) {
                File f = new File(request.getSkinPath());
                if (f.exists()) {
                    try {
                        byte[] buffer = FileUtil.readBytes(request.getSkinPath());
                        iconAnimGroup = JsonUtils.fromJson(new String(buffer), IconAnimGroup.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
            // Proceeds first, so the spec is attached to whatever result the later links returned.
            IconResult IconResult = chain.proceed(request);
            try {
                if (iconAnimGroup != null && iconAnimGroup.bottom_anim_icon != null) {
                    // Indexed by type; an out-of-range type or a null result throws into the empty
                    // catch below, leaving animSpec unset.
                    IconAnimSpec animSpec = iconAnimGroup.bottom_anim_icon.get(request.getType());
                    IconResult.setAnimSpec(animSpec);

                }

            } catch (Exception ex) {

            }
            return IconResult;
        }
    }

    /**
     * Sets the icon URL from the IconSkin field whose name equals the text the later links built,
     * and copies the group heights. Its config is parsed once and cached in the same way as in
     * IconAnimInterceptor.
     */
    public static class IconSkinInterceptor implements SkinInterceptor {
        private IconSkinGroup iconSkinGroup = null;

        @Override
        public IconResult intercept(Chain chain) {
            SkinManager.SkinRequest request = chain.getRequest();
            if (iconSkinGroup == null) {
                File f = new File(request.getSkinPath());
                if (f.exists()) {
                    try {
                        byte[] buffer = FileUtil.readBytes(request.getSkinPath());
                        iconSkinGroup = JsonUtils.fromJson(new String(buffer), IconSkinGroup.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
            // The name is read only after proceed returns, so this link must come before the
            // name-building links in the list.
            IconResult IconResult = chain.proceed(request);
            try {
                if (iconSkinGroup != null && iconSkinGroup.bottom_icon != null) {
                    LogUtil.log("IconSkinInterceptor", "IconSkinInterceptor IconName = " + IconResult
                            .getText());
                    // Indexed by type; a null entry or a bad index throws into the empty catch,
                    // leaving iconUrl null.
                    IconSkin iconSkin = iconSkinGroup.bottom_icon.get(request.getType());
                    // getDeclaredFields lists every IconSkin field, and the loop stops at the
                    // first exact match, e.g. the text "girl_night_unpress" selects
                    // girl_night_unpress.
                    Field[] fields = iconSkin.getClass().getDeclaredFields();
                    for (Field f : fields) {
                        if (f.getName().equals(IconResult.getText())) {
                            String name = (String) f.get(iconSkin);
                            LogUtil.log("IconSkinInterceptor", "IconSkinInterceptor IconName value = "
                                    + name);
                            IconResult.setIconUrl(name);
                            break;
                        }

                    }

                }

            } catch (Exception ex) {

            }
            // The heights are copied whenever the config loaded, even if the name lookup failed.
            if (iconSkinGroup != null) {
                IconResult.setHeight(iconSkinGroup.height);

                IconResult.setMainHeight(iconSkinGroup.main_height);

            }
            return IconResult;
        }
    }

    /**
     * Terminal link that never proceeds. It builds a new IconResult holding the heights and tab
     * backgrounds from its config. As a side effect it caches or removes the festival header path
     * that showFestivalPic and hasFestivalPic read.
     */
    public static class CommIconInterceptor implements SkinInterceptor {
        private CommIconSkin commIconSkin = null;

        @Override
        public IconResult intercept(Chain chain) {
            SkinRequest request = chain.getRequest();
            IconResult iconResult = new IconResult();
            if (commIconSkin == null) {
                File f = new File(request.getSkinPath());
                if (f.exists()) {
                    try {
                        byte[] buffer = FileUtil.readBytes(request.getSkinPath());
                        commIconSkin = JsonUtils.fromJson(new String(buffer), CommIconSkin.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
            // With no config it returns before the FESTIVAL_PIC handling, so an earlier cached
            // entry survives.
            if (commIconSkin == null) {
                return iconResult;
            }
            if (commIconSkin != null) {
                iconResult.setHeight(commIconSkin.height);

                iconResult.setMainHeight(commIconSkin.main_height);

                iconResult.setBackground(commIconSkin.tab_icon_background);
                iconResult.setNightBackground(commIconSkin.tab_icon_night_background);

            }
            // Stored as basePath + festival_header, which hasFestivalPic then checks as a local
            // file path.
            if (commIconSkin != null && !TextUtils.isEmpty(commIconSkin.festival_header)) {
                //有内容，保存一下
                CacheDbUtil.put("FESTIVAL_PIC", request.getBasePath() + commIconSkin
                        .festival_header);
            } else {
                //没有内容，删除一下
                CacheDbUtil.remove("FESTIVAL_PIC");
            }


            return iconResult;

        }
    }

    /**
     * JSON shape read by IconSkinInterceptor: bottom_icon is indexed by tab type, and both heights
     * apply to every tab.
     */
    public static class IconSkinGroup implements java.io.Serializable {
        public List<IconSkin> bottom_icon;
        public int height;
        public int main_height;
    }

    /**
     * JSON shape read by CommIconInterceptor; festival_header is joined to the request's basePath
     * before caching.
     */
    public static class CommIconSkin implements java.io.Serializable {
        public String festival_header;
        public int height;
        public int main_height;
        public String tab_icon_background;
        public String tab_icon_night_background;


    }

    /**
     * JSON shape read by IconAnimInterceptor; bottom_anim_icon is indexed by tab type.
     */
    public static class IconAnimGroup implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<IconAnimSpec> bottom_anim_icon;
    }

    /**
     * Passed unchanged from the parsed config to IconResult.animSpec; nothing shown here plays the
     * frames.
     */
    public static class IconAnimSpec {
        public List<String> frames;
        public int repeatCount;
        public int interval;
    }
}
