/*
 * Downloads remote skin packages, applies them and notifies listeners when a new one is in place.
 * checkSkin asks the server only if more than ten minutes have passed since the last successful
 * apply. When the stored MD5 differs from the server's or the file is missing, the response
 * listener downloads skin.zip into PathManager's app folder on a ThreadManager worker. unzipSkin
 * extracts it, copies config.json values into shared preferences, and only then records the MD5
 * and the check time. Observers registered with attach then get onSkinUpdate, posted through
 * MainThreadRunner.
 */
package com.qq.ac.android.manager;

import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.http.api.SkinInfoResponse;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.util.ZipUtil;
import com.qq.ac.android.utils.FileUtil;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.tuiacbase.util.MainThreadRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SkinManager {
    public static final String CHECK_SKIN_TIME = "CHECK_SKIN_TIME";
    /**
     * Preference key for the MD5 of the last applied skin, compared with the server's MD5 to
     * decide whether to download.
     */
    private final String LAST_SKIN_VERSION_MD5 = "LAST_SKIN_VERSION_MD5";
    private List<ISkinUpdate> mSkinObservers;

    private SkinManager() {
    }

    /**
     * The holder class is loaded on the first call, so the class loader builds the instance lazily
     * and only once.
     */
    public static SkinManager getInstance() {
        return SkinManagerContainer.instance;
    }

    private static class SkinManagerContainer {
        private static SkinManager instance = new SkinManager();
    }

    public interface ISkinUpdate{
        void onSkinUpdate();
    }

    /**
     * Creates the list on the first attach; an observer that is already present is not added
     * twice.
     */
    public void attach(ISkinUpdate observer) {
        if (mSkinObservers == null) {
            mSkinObservers = new ArrayList<>();
        }
        if (!mSkinObservers.contains(observer)) {
            mSkinObservers.add(observer);
        }
    }

    public void detach(ISkinUpdate observer) {
        if (mSkinObservers == null) {
            return;
        }
        if (mSkinObservers.contains(observer)) {
            mSkinObservers.remove(observer);
        }
    }

    public void notifySkinUpdate() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (mSkinObservers == null) {
                    return;
                }
                // Iterates over a copy, so an observer can attach or detach inside onSkinUpdate
                // without disturbing the loop.
                for (ISkinUpdate observer: new ArrayList<>(mSkinObservers)) {
                    observer.onSkinUpdate();
                }
            }
        });
    }

    /**
     * CHECK_SKIN_TIME is written only after a skin is applied. So when the server reports no
     * change, or any step fails, the next call checks again at once. 10 * 60 * 1000 is 600000 ms:
     * with the last apply at 1000 and now at 601000, the gap is 600000, which is not greater, so
     * no check runs.
     */
    public void checkSkin() {
        long lastCheckTime = SharedPreferencesUtil.readLong(CHECK_SKIN_TIME, 0);
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastCheckTime) > 10 * 60 * 1000) {
            checkSkinInfo();
        }
    }

    private void checkSkinInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_local_version", DeviceManager.getInstance().getVersionName());
        String url = RequestHelper.getRequestUrl("Support/AppSkin", null);
        GsonRequest<SkinInfoResponse> request = new GsonRequest<>(url, SkinInfoResponse.class, new SkinInfoResponseListener(), new EmptyErrorResponse());
        // Caching is off, so each check reaches the server instead of replaying a stored response.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private class SkinInfoResponseListener implements Response.Listener<SkinInfoResponse> {
        @Override
        public void onResponse(final SkinInfoResponse response) {
            // A null or unsuccessful response leaves everything as it was, including the check
            // time.
            if (response == null || !response.isSuccess()) {
                return;
            }
            String code = SharedPreferencesUtil.readString(LAST_SKIN_VERSION_MD5, "");
            File file = new File(PathManager.getAppFolderPath() + "skin.zip");
            // Skips the download only when the stored MD5 equals the server's and skin.zip still
            // exists.
            if (!code.equals(response.data.md5) || !file.exists()) {

                ThreadManager.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        InputStream is = null;
                        OutputStream os = null;
                        try {
                            String path = PathManager.getAppFolderPath();
                            path += "skin.zip";
                            File file = new File(path);
                            // FileOutputStream below truncates any existing file, and the whole
                            // body is copied in 1024-byte chunks.
                            file.createNewFile();
                            URL url = new URL(response.data.download);
                            URLConnection con = url.openConnection();
                            is = con.getInputStream();
                            int len = -1;
                            byte[] bs = new byte[1024];
                            os = new FileOutputStream(path);
                            while ((len = is.read(bs)) != -1) {
                                os.write(bs, 0, len);
                            }
                            // The skin is applied only when the digest matches, and the comparison
                            // with the server value is case-sensitive against an upper-case
                            // digest. On a mismatch the zip stays on disk with nothing applied.
                            // Any exception is swallowed the same way.
                            String md5 = Md5Utils.getFileMd5Uppercase(path);
                            if (md5 != null && md5.equals(response.data.md5)) {
                                unzipSkin(PathManager.getAppFolderPath(), response.data.md5);
                            }

                        } catch (Exception e) {
                        } finally {
                            try {
                                if (os != null) {
                                    os.close();
                                }
                                if (is != null) {
                                    is.close();
                                }
                            } catch (IOException e) {
                            }
                        }
                    }
                });
            }
        }
    }



    /**
     * Expects path to end with a separator, as PathManager's app folder does. Extracts into path +
     * "skin" and reads skin/config.json from there.
     */
    public void unzipSkin(String path, String md5) {
        ZipUtil zip = new ZipUtil(2049);
        zip.unZip(path + "skin.zip", path + "skin");
        String configFile = path + "skin/" + "config.json";
        String statusbar_color = null;
        String navi_text_color = null;
        String navi_text_hover_color = null;
        String message_bg_color = null;
        String message_text_color = null;
        String last_read_bg_color = null;
        String bottom_icon_height = null;
        String show_gif = null;
        String gif_name = null;
        String gif_num = null;
        String gif_width = null;
        String gif_height = null;
        try {
            String configString = FileUtil.readText(configFile);
            // A null config returns before the MD5 and check time are stored, so the next
            // checkSkin downloads the skin again.
            if (configString == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject(configString);
            // Each key is optional. An absent key stays null, and that null is still passed to
            // saveString below.
            if (jsonObject.has("statusbar_color")) {
                statusbar_color = jsonObject.getString("statusbar_color");
            }
            if (jsonObject.has("navi_text_color")) {
                navi_text_color = jsonObject.getString("navi_text_color");
            }
            if (jsonObject.has("navi_text_hover_color")) {
                navi_text_hover_color = jsonObject.getString("navi_text_hover_color");
            }
            if (jsonObject.has("message_text_color")) {
                message_text_color = jsonObject.getString("message_text_color");
            }
            if (jsonObject.has("message_bg_color")) {
                message_bg_color = jsonObject.getString("message_bg_color");
            }
            if (jsonObject.has("last_read_bg_color")) {
                last_read_bg_color = jsonObject.getString("last_read_bg_color");
            }
            if (jsonObject.has("bottom_icon_height")) {
                bottom_icon_height = jsonObject.getString("bottom_icon_height");
            }
            if (jsonObject.has("show_gif")) {
                show_gif = jsonObject.getString("show_gif");
            }
            // Gif settings are written only when show_gif is exactly "true"; otherwise the earlier
            // STR_GIF_* values stay in preferences.
            if(show_gif != null && show_gif.equals("true")){
                if(jsonObject.has("gif_name")){
                    gif_name = jsonObject.getString("gif_name");
                    SharedPreferencesUtil.saveString("STR_GIF_NAME", gif_name);
                }
                if(jsonObject.has("gif_num")){
                    gif_num = jsonObject.getString("gif_num");
                    SharedPreferencesUtil.saveString("STR_GIF_NUM", gif_num);
                }
                if(jsonObject.has("gif_width")){
                    gif_width = jsonObject.getString("gif_width");
                    SharedPreferencesUtil.saveString("STR_GIF_WIDTH", gif_width);
                }
                if(jsonObject.has("gif_height")){
                    gif_height = jsonObject.getString("gif_height");
                    SharedPreferencesUtil.saveString("STR_GIF_HEIGHT", gif_height);
                }
            }
            // These eight values are saved together after parsing, so a parse error part way
            // through saves none of them.
            SharedPreferencesUtil.saveString("STR_NAVI_TITLE_CHOOSE", navi_text_color);
            SharedPreferencesUtil.saveString("STR_NAVI_TITLE_HOVER", navi_text_hover_color);
            SharedPreferencesUtil.saveString("STR_MESSAGE_BG", message_bg_color);
            SharedPreferencesUtil.saveString("STR_MESSAGE_TEXT", message_text_color);
            SharedPreferencesUtil.saveString("STR_LASTREAD_BG", last_read_bg_color);
            SharedPreferencesUtil.saveString("STR_STATUS_BAR", statusbar_color);
            SharedPreferencesUtil.saveString("STR_BOTTOM_ICON_H", bottom_icon_height);
            SharedPreferencesUtil.saveString("STR_SHOW_GIF", show_gif);
        } catch (Exception e) {
            // Any exception returns here, skipping the MD5 and time updates, so the skin is
            // fetched again on the next check.
            return;
        }
        // Recorded last, so only a fully applied skin counts as current before observers are told.
        SharedPreferencesUtil.saveString(LAST_SKIN_VERSION_MD5, md5);
        SharedPreferencesUtil.saveLong(CHECK_SKIN_TIME, System.currentTimeMillis());
        notifySkinUpdate();

    }
}
