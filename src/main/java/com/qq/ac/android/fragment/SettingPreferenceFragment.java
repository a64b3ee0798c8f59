/*
 * Builds the settings screen from the preferences XML resource and wires each preference to its
 * behaviour. The update-reminder checkbox saves the choice to AppConfig and registers or
 * unregisters XG push on a background thread, while the volume-key checkbox only saves its flag.
 * The download-path and clear-cache entries open dialogs through DialogHelper, and the version
 * entry starts an update check. Both dialogs report back to the single storageDialogListener,
 * which tells them apart by the identifier given when they were opened (12 for the storage picker,
 * 13 for the cache confirmation) and attaches button handlers to the inflated dialog view. The
 * path and version summaries are filled in at creation, and the path summary is refreshed after a
 * new path is saved.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.v4.preference.PreferenceFragment;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.appconfig.AppConfig;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.RequestProgressConfig;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.ui.BaseActionBarActivity;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

/**
 * <p><b>包名：</b>com.qq.ac.android.fragment</p>
 * <p><b>类名：</b> SettingPreferenceFragment</p>
 * <p><b>类描述：</b>  设置页面（fragment)</p>
 */
public class SettingPreferenceFragment extends PreferenceFragment {

    /**
     * Host activity, cast in onAttach. Every listener below uses it for toasts, strings and the
     * support fragment manager, so the host must be a BaseActionBarActivity or the cast throws
     * ClassCastException.
     */
    private BaseActionBarActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate in the fragment lifecycle, so mActivity is set before any
        // listener created in onCreate can fire.
        mActivity = (BaseActionBarActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preferences must be inflated first, because every findPreference call below looks up
        // a key defined in R.xml.preferences and gets null for a missing key.
        addPreferencesFromResource(R.xml.preferences);
        comic_update_reminder = (CheckBoxPreference) findPreference("comic_update_reminder");
        // The initial state comes from AppConfig's saved push flag, so AppConfig, not this screen,
        // holds the setting.
        comic_update_reminder.setChecked(AppConfig.getAppConfig(ComicApplication.getInstance()).isEnablePush());
        comic_update_reminder.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // CheckBoxPreference toggles itself before its click listener runs, so isChecked()
                // here is the state the user just chose. That state is saved first and then
                // applied to the push service.
                AppConfig.getAppConfig(ComicApplication.getInstance()).saveEnablePush(comic_update_reminder.isChecked());
                // Registering and unregistering with XGPushManager happen off the UI thread. The
                // outcome comes back only through the callbacks, and each callback does nothing
                // but show a toast.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Unchecked means unregister and checked means register. The checkbox
                        // state is read again inside the thread rather than captured beforehand.
                        if (!comic_update_reminder.isChecked()) {
                            XGPushManager.unregisterPush(mActivity, new XGIOperateCallback() {
                                @Override
                                public void onFail(Object arg0, int arg1, String arg2) {
                                    ToastHelper.show(mActivity, "取消更新提醒失败，请不要频繁进行操作！", 0L);
                                }

                                @Override
                                public void onSuccess(Object arg0, int arg1) {
                                    ToastHelper.show(mActivity, "取消更新提醒成功！", 0L);
                                }
                            });
                        } else {
                            XGPushManager.registerPush(mActivity, new XGIOperateCallback() {
                                @Override
                                public void onFail(Object arg0, int arg1, String arg2) {
                                    ToastHelper.show(mActivity, "设置更新提醒失败，请不要频繁进行操作！", 0L);
                                }

                                @Override
                                public void onSuccess(Object arg0, int arg1) {
                                    ToastHelper.show(mActivity, "设置更新提醒成功！", 0L);
                                }
                            });
                        }
                    }
                }).start();
                // Returning true marks the click as handled.
                return true;
            }
        });

        download_path = findPreference("download_path");
        // The summary is filled before the listener is attached. download_path must already be
        // assigned, because the helper calls setSummary on it.
        setupDownloadPathPreference();
        download_path.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // If storage is not ready, only a toast is shown. Otherwise the storage picker
                // opens with identifier 12, which routes it to the path-choice branch of
                // storageDialogListener.
                if (!ServiceManager.getDeviceManager().isStorageReady()) {// 无SD卡
                    ToastHelper.show(mActivity, mActivity.getString(R.string.need_sdcard), 0L);
                } else {
                    DialogHelper.getStorageDialog(mActivity,
                            mActivity.getSupportFragmentManager(), getString(R.string.choose_path),
                            storageDialogListener, 12);
                }
                return true;
            }
        });

        used_volume_key = (CheckBoxPreference) findPreference("used_volume_key");
        used_volume_key.setChecked(AppConfig.getAppConfig(ComicApplication.getInstance()).isUsedVolumeKey());
        used_volume_key.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                AppConfig.getAppConfig(ComicApplication.getInstance()).saveUsedVolumeKey(used_volume_key.isChecked());
                return true;
            }
        });

        clear_cache = findPreference("clear_cache");
        clear_cache.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                String titile = mActivity.getString(R.string.clean_cache);
                String message = mActivity.getString(R.string.clean_cache_confirm);
                // 13 routes this confirmation dialog to the clear-cache branch of
                // storageDialogListener.
                int callbackIdentifier = 13;
                DialogHelper.getNormalTwoBtnDialog(mActivity.getSupportFragmentManager(), new Bundle(), titile, message, storageDialogListener, callbackIdentifier);
                return true;
            }
        });

        check_update = findPreference("check_update");
        // The summary shows the version name from the device manager through the current_version
        // format string.
        setupCheckUpdatePreference();
        check_update.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The update check is handed entirely to the update manager, with the activity as
                // context.
                ServiceManager.getUpdateManager().checkAppUpdate(getActivity(), null);
                return true;
            }

        });
    }

    private Preference check_update;

    private void setupCheckUpdatePreference() {
        String versionName = ServiceManager.getDeviceManager().getVersionName();
        check_update.setSummary(getString(R.string.current_version, versionName));
    }

    private Preference clear_cache;

    private CheckBoxPreference comic_update_reminder;

    private Preference download_path;

    private CheckBoxPreference used_volume_key;

    /**
     * Shared by both dialogs opened above. DialogHelper passes the inflated dialog view, and the
     * identifier decides which buttons get handlers. Any identifier other than 12 or 13 attaches
     * nothing.
     */
    ViewDialogListener storageDialogListener = new ViewDialogListener() {

        @Override
        public void getView(int identifier, View view, final Dialog dialog) {
            // 清除缓存
            if (13 == identifier) {
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A progress dialog stays up while the worker thread below clears data.
                        final ProgressDialog progressDialog = RequestManager
                                .getInstance()
                                .createProgressDialog(
                                        RequestProgressConfig.requestWaiting(mActivity,
                                        R.string.waiting, false));
                        progressDialog.show();
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // Deletes the Activity.xml preferences file directly from the
                                // app's shared_prefs directory. The delete runs only if the file
                                // exists, and its boolean result is ignored.
                                File file = new File("/data/data/"+ mActivity.getPackageName().toString() + "/shared_prefs", "Activity.xml");
                                if(file.exists()){
                                    file.delete();
                                }
                                // The device manager is then asked to handle out-of-memory. The
                                // progress dialog is dismissed only after both steps return.
                                ServiceManager.getDeviceManager().handleOutOfMemory();
                                progressDialog.dismiss();
                                // This worker thread has no Looper of its own, so the toast is
                                // posted to the UI thread and the worker ends.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastHelper.show(mActivity, mActivity.getString(R.string.setting_clean_cache_succ) , 0L);
                                    }
                                });
                            }
                        }).start();
                        // This runs at once on the UI thread, so the confirmation closes while the
                        // worker is still busy and the progress dialog stays on screen until it
                        // finishes.
                        dialog.dismiss();
                    }
                });
            }

            // 设置存储路径
            if (12 == identifier) {
                // The three storage options behave the same way. The candidate path is the tag of
                // the TextView with id path inside the clicked option, not its displayed text.
                view.findViewById(R.id.storage_space_one).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Path changes are refused while the download DAO reports any chapter in
                        // progress. In that case only a toast is shown and the dialog stays open.
                        if (DownloadChapterDao.getInstance().getDownloadingChapterCount() > 0) {
                            ToastHelper.show(mActivity, mActivity.getString(R.string.alter_check_tips), 0L);
                        } else {
                            // The stored path under sf_sdCardPath is null when unset, and a tag
                            // string never equals null, so the first choice is always saved.
                            // Picking the current path does nothing and leaves the dialog open.
                            String oldPath = SharedPreferencesUtil.readString(mActivity, R.string.sf_sdCardPath, null);
                            // 如果是和原来的不同，保存
                            if (!((TextView) v.findViewById(R.id.path)).getTag().toString().equals(oldPath)) {
                                ServiceManager.getDeviceManager().setStoragePath(
                                        ((TextView) v.findViewById(R.id.path)).getTag().toString());
                                // The summary is read again from the device manager right after
                                // the change.
                                setupDownloadPathPreference();
                                ToastHelper.show(mActivity, mActivity.getString(R.string.alter_success_tips), 0L);
                                dialog.dismiss();
                            }
                        }
                    }
                });

                // Same handling as the first option, for the second entry.
                view.findViewById(R.id.storage_space_two).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (DownloadChapterDao.getInstance().getDownloadingChapterCount() > 0) {
                            ToastHelper.show(mActivity, mActivity.getString(R.string.alter_check_tips), 0L);
                        } else {
                            String oldPath = SharedPreferencesUtil.readString(mActivity, R.string.sf_sdCardPath, null);
                            // 如果是和原来的不同，保存
                            if (!((TextView) v.findViewById(R.id.path)).getTag().toString().equals(oldPath)) {
                                ServiceManager.getDeviceManager().setStoragePath(
                                        ((TextView) v.findViewById(R.id.path)).getTag().toString());
                                setupDownloadPathPreference();
                                ToastHelper.show(mActivity, mActivity.getString(R.string.alter_success_tips), 0L);
                                dialog.dismiss();
                            }
                        }
                    }
                });

                // Same handling as the first option, for the third entry.
                view.findViewById(R.id.storage_space_three).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (DownloadChapterDao.getInstance().getDownloadingChapterCount() > 0) {
                            ToastHelper.show(mActivity, mActivity.getString(R.string.alter_check_tips), 0L);
                        } else {
                            String oldPath = SharedPreferencesUtil.readString(mActivity, R.string.sf_sdCardPath, null);
                            // 如果是和原来的不同，保存
                            if (!((TextView) v.findViewById(R.id.path)).getTag().toString().equals(oldPath)) {
                                ServiceManager.getDeviceManager().setStoragePath(
                                        ((TextView) v.findViewById(R.id.path)).getTag().toString());
                                setupDownloadPathPreference();
                                ToastHelper.show(mActivity, mActivity.getString(R.string.alter_success_tips), 0L);
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * A null path is shown as an empty summary instead of passing null to setSummary.
     */
    private void setupDownloadPathPreference() {
        String downloadPath = ServiceManager.getDeviceManager().getDownloadStoragePath();
        if (downloadPath == null) {
            downloadPath = "";
        }
        download_path.setSummary(downloadPath);
    }
}
