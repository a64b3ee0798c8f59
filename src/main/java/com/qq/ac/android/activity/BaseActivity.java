/*
 * Base for the app's screens, built around a final onCreate. That method keeps the screen on,
 * drops the window background and registers one receiver for the app's custom actions, then hands
 * over to the subclass's onInit. Broadcasts reach subclasses through onBroadcastReceived, and the
 * APP_EXIT action finishes every registered screen. Dialogs are activities started for a result: a
 * map keyed by dialog class tracks open dialogs and their listeners until onActivityResult removes
 * the entry and calls the matching callback. Any other request code goes to onResult.
 */
package com.qq.ac.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.common.collect.Maps;
import com.qq.ac.android.dialog.DialogConfig;
import com.qq.ac.android.dialog.DialogType;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.dialog.OnDialogListener;
import com.qq.ac.android.dialog.OnDisclaimerDialogListener;
import com.qq.ac.android.dialog.OnNotifyDialogListener;
import com.qq.ac.android.dialog.OnPathDialogListener;
import com.qq.ac.android.dialog.OnSelectDialogListener;
import com.qq.ac.android.util.LogUtil;
import com.tencent.stat.StatService;

import java.util.Map;

public abstract class BaseActivity extends Activity implements OnActivityBroadcastListener {

    /**
     * Built with the runtime subclass, so log entries name the concrete screen rather than
     * BaseActivity.
     */
    protected LogUtil logUtil = LogUtil.newLog(this.getClass());
    /**
     * Set in onCreate and nulled in onDestroy after unregistering; null means nothing is
     * registered.
     */
    private MyBroadcastReceiver myBroadcastReceiver = null;
    /**
     * A key being present means that dialog class counts as open, even when the stored listener is
     * null.
     */
    private Map<Class<?>, OnDialogListener> onDialogListeners = Maps.newHashMap();

    /**
     * App业务初始化逻辑
     */
    protected abstract void onInit(Bundle savedInstanceState);

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
    }

    /**
     * Final so every screen gets the same setup; subclasses do their work in onInit, which runs
     * last, after the window flags and receiver registration.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //1.保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //2.去除默认背景 防止过渡色
        getWindow().setBackgroundDrawable(null);

        //3.注册广播
        myBroadcastReceiver = new MyBroadcastReceiver();
        // One filter holds every action the screen listens to; an action not added here never
        // reaches onBroadcastReceived.
        IntentFilter filter = new IntentFilter();

        //程序退出广播
        filter.addAction("com.qq.ac.intent.action.APP_EXIT");

        /** -------------- 点击事件 -------------- */

        //章节
        filter.addAction("com.qq.ac.intent.action.ACTION_BOOK_CHAPTER");
        //分类查询
        filter.addAction("com.qq.ac.intent.action.ACTION_BOOK_CATEGORY");
        //收藏查看
        filter.addAction("com.qq.ac.intent.action.ACTION_FAVORITE_BOOK");
        //下载查看
        filter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOADED_BOOK");
        filter.addAction("com.qq.ac.intent.action.ACTION_STACK_VIEW_POPUP");//历史返回上一页面
        filter.addAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_CLASS_VIEW");//切换到分类页面
        filter.addAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_UPDATE_VIEW");//切换到更新页面
        filter.addAction("com.qq.ac.intent.action.ACTION_BOOK_CLASS");
        filter.addAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_SEARCH_VIEW");//切换到搜索页面
        filter.addAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_DOWNLOAD_VIEW"); //切换到下载页
        filter.addAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_BOOKSHELF_VIEW");   //切换到书架页
        /** -------------- 下载 -------------- */

        //下载进度变化
        filter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS");
        //下载完成
        filter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS");
        //下载失败
        filter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_FAILED");
        //下载任务变更
        filter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_ITEM_COUNT");
        //下载新任务
        filter.addAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_NEW_TASK");
        /** -------------- 通知 -------------- */
        filter.addAction("com.qq.ac.intent.action.ACTION_NOTIFICATION_INVIDATE_MY_VIEW");
        filter.addAction("com.qq.ac.intent.action.ACTION_TOPIC_DETAIL");    //跳转到专题详情页
        filter.addAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_DEFAULT_VIEW");//切换回默认View
        filter.addAction("com.qq.ac.intent.action.ACTION_SWITCH_TO_DOWNLOAD_VIEW_TO_RESTART"); //切换到下载并重新启动下载
        filter.addAction("com.qq.ac.intent.action.ACTION_LOCAL_NET_TIMEOUT");  //超时
        filter.addAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_PROGRESS");    //下载进度变化
        filter.addAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_SUCCESS");  //下载成功
        filter.addAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_FAILED");   //下载失败
        filter.addAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_PAUSED");   //暂停下载
        filter.addAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_NEW_TASK"); //新增下载任务
        filter.addAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_ITEM_COUNT");   //下载项计数
        filter.addAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_CAN_NOT_CONNECT"); //无法连接网络
        filter.addAction("com.qq.ac.intent.action.ACTION_LOCAL_UPZIP_FAILED");     //解压失败
        filter.addAction("com.qq.ac.intent.action.ACTION_LOCAL_UPZIP_SUCCESSED");  //解压成功
        filter.addAction("com.qq.ac.intent.action.ACTION_NOTIFICATION_DISMISS_SHARED_CARTOON_TIPS");   //取消 分享漫画tips
        // API 33 added the exported flag for runtime receivers; RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts out, while older versions use the two-argument call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, filter);
        }

        //4.初始化UI 业务回调
        onInit(savedInstanceState);

    }

    @Override
    protected void onDestroy() {

        // Unregistering before super.onDestroy and nulling the field means getBroadcastReceiver
        // returns null afterwards and a repeated call cannot unregister twice.
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairing StatService with onResume and onPause records every subclass without calls of
        // its own.
        StatService.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Both exitActivityTo overloads start the target and then finish this screen, so the new
     * screen takes its place.
     */
    public final void exitActivityTo(Class<?> newActiveClass) {
        exitActivityTo(new Intent().setClass(this, newActiveClass));
    }

    public final void exitActivityTo(Intent intent) {
        startActivity(intent);
        finish();
    }

    /**
     * Builds an explicit intent for the class; unlike exitActivityTo, it leaves this screen open.
     */
    public final void startActivity(Class<?> newActiveClass) {
        startActivity(new Intent().setClass(this, newActiveClass));
    }

    /**
     * Broadcasts APP_EXIT so every BaseActivity with a registered receiver finishes itself, and
     * finishes this one directly too.
     */
    protected void exitApp() {
        Intent intent = new Intent();
        intent.setAction("com.qq.ac.intent.action.APP_EXIT");
        sendBroadcast(intent);

        finish();
    }

    //输入框 键盘
    protected void hideInputKeyBoard(View view) {
        // A null view makes this a no-op; the view's window token decides whose keyboard is
        // hidden.
        if (view != null) {
            InputMethodManager inputMrg = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMrg.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * An id absent from the current layout gives a null view and nothing happens.
     */
    protected void hideInputKeyBoard(int resId) {
        View view = findViewById(resId);
        if (view != null) {
            InputMethodManager inputMrg = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMrg.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void showInputKeyBoard() {
        InputMethodManager inputMrg = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles rather than forces: if the keyboard is already up it may hide
        // it, though HIDE_IMPLICIT_ONLY limits that to a keyboard shown implicitly.
        inputMrg.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Returning true consumes every trackball event, so the default trackball handling never
        // runs on these screens.
        return true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Calls Activity.finish directly, skipping any finish override in a subclass.
     */
    protected void normalFinish() {
        super.finish();
    }

    //dialog相关
    /**
     * 显示Dialog（同一dialogType已显示时不重复显示）
     *
     * @param dialogConfig 对话框配置
     */
    public void showDialog(DialogConfig dialogConfig) {
        // A null listener still records the dialog type, so duplicates stay blocked until the
        // result arrives, but no callback fires.
        showDialog(null, dialogConfig);
    }

    /**
     * 显示Dialog（同一dialogType已显示时不重复显示）
     *
     * @param dialogListener 对话框消息回调
     * @param dialogConfig   对话框配置
     */
    public void showDialog(OnDialogListener dialogListener, DialogConfig dialogConfig) {
        // The dialog's activity class is the map key, so one dialog per class can be open; a
        // second request while the key is present only logs an error.
        Class<?> dialogType = dialogConfig.getDialogClassType();
        if (isDialogShowing(dialogType)) {
            logUtil.e("duplicated dialog:" + dialogType);
        } else {
            addDialogListener(dialogType, dialogListener);
            Intent intent = new Intent(this, dialogType);
            // The config goes along as an extra, and the result comes back under the config's
            // request code, which onActivityResult uses to choose the listener type.
            intent.putExtra("DIALOG_INTENT_EXTRA_CONFIG_NAME", dialogConfig);
            startActivityForResult(intent, dialogConfig.getRequestCode());
        }
    }

    /**
     * dialog是否已经被显示
     *
     * @param dialogType 对话框类型
     * @return boolean
     */
    private boolean isDialogShowing(Class<?> dialogType) {
        return onDialogListeners.containsKey(dialogType);
    }

    private void addDialogListener(Class<?> dialogType, OnDialogListener dialogListener) {
        onDialogListeners.put(dialogType, dialogListener);
    }

    /**
     * The cast to T is unchecked and follows the caller's variable type, so the listener stored
     * for a dialog class must implement the interface onActivityResult expects for that request
     * code.
     */
    private <T extends OnDialogListener> T removeDialogListener(Class<?> dialogType) {
        return (T) onDialogListeners.remove(dialogType);
    }

    /////////////Activity-Result和Activity-Dialog-Result的混合处理/////////////
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Final so dialog results are always routed here; subclass request codes must differ from
        // every DialogType code, or their results are taken as dialog results and never reach
        // onResult.
        super.onActivityResult(requestCode, resultCode, data);

        // Stays -1 when there is no result intent or it lacks the INT_MSG_DIALOG_CONTENT_TEXT_ID
        // extra.
        int contentTextId = -1;
        if (data != null) {
            contentTextId = data.getIntExtra("INT_MSG_DIALOG_CONTENT_TEXT_ID", -1);
        }

        //对话框
        if (requestCode == DialogType.CONFIRM.getRequestCode()) {
            // Each branch removes its listener first, which also frees the type for a new
            // showDialog. Example: CONFIRM returning resultCode 0 with text id 7 calls
            // onConfirm(7), 1 calls onCancel(7), and any other code calls nothing but still clears
            // the entry.
            Class<?> dialogType = DialogType.CONFIRM.getDialogClassType();
            OnConfirmDialogListener listener = removeDialogListener(dialogType);
            if (listener != null) {
                switch (resultCode) {
                    case 0:
                        listener.onConfirm(contentTextId);
                        break;
                    case 1:
                        listener.onCancel(contentTextId);
                        break;
                    default:
                        break;
                }
            }
        } else if (requestCode == DialogType.NOTIFY.getRequestCode()) {
            // NOTIFY has a single outcome: only resultCode 0 triggers onOk.
            Class<?> dialogType = DialogType.NOTIFY.getDialogClassType();
            OnNotifyDialogListener listener = removeDialogListener(dialogType);
            if (listener != null) {
                switch (resultCode) {
                    case 0:
                        listener.onOk(contentTextId);
                        break;
                    default:
                        break;
                }
            }
        } else if (requestCode == DialogType.SELECT.getRequestCode()) {
            // SELECT maps 0, 1 and 2 to the first item, second item and cancel, and ignores the
            // text id.
            Class<?> dialogType = DialogType.SELECT.getDialogClassType();
            OnSelectDialogListener listener = removeDialogListener(dialogType);
            if (listener != null) {
                switch (resultCode) {
                    case 0:
                        listener.onItem0Click();
                        break;
                    case 1:
                        listener.onItem1Click();
                        break;
                    case 2:
                        listener.onCancel();
                        break;
                    default:
                        break;
                }
            }
        } else if (requestCode == DialogType.BUY.getRequestCode()) {
            // BUY, GUESS and SHARE_CONFIRM reuse the CONFIRM mapping: 0 confirms, 1 cancels.
            Class<?> dialogType = DialogType.BUY.getDialogClassType();
            OnConfirmDialogListener listener = removeDialogListener(dialogType);
            if (listener != null) {
                switch (resultCode) {
                    case 0:
                        listener.onConfirm(contentTextId);
                        break;
                    case 1:
                        listener.onCancel(contentTextId);
                        break;
                    default:
                        break;
                }
            }
        } else if (requestCode == DialogType.GUESS.getRequestCode()) {
            Class<?> dialogType = DialogType.GUESS.getDialogClassType();
            OnConfirmDialogListener listener = removeDialogListener(dialogType);
            if (listener != null) {
                switch (resultCode) {
                    case 0:
                        listener.onConfirm(contentTextId);
                        break;
                    case 1:
                        listener.onCancel(contentTextId);
                        break;
                    default:
                        break;
                }
            }
        } else if (requestCode == DialogType.PATH.getRequestCode()) {
            // PATH maps 0 to onInt and 1 to onExt.
            Class<?> dialogType = DialogType.PATH.getDialogClassType();
            OnPathDialogListener listener = removeDialogListener(dialogType);
            if (listener != null) {
                switch (resultCode) {
                    case 0:
                        listener.onInt();
                        break;
                    case 1:
                        listener.onExt();
                        break;
                    default:
                        break;
                }
            }
        } else if (requestCode == DialogType.SHARE_CONFIRM.getRequestCode()) {
            Class<?> dialogType = DialogType.SHARE_CONFIRM.getDialogClassType();
            OnConfirmDialogListener listener = removeDialogListener(dialogType);
            if (listener != null) {
                switch (resultCode) {
                    case 0:
                        listener.onConfirm(contentTextId);
                        break;
                    case 1:
                        listener.onCancel(contentTextId);
                        break;
                    default:
                        break;
                }
            }
        } else if (requestCode == DialogType.DISCLAIMER.getRequestCode()) {
            // DISCLAIMER always calls onOk for 0 or 1; the result code only sets the flag, false
            // for 0 and true for 1.
            Class<?> dialogType = DialogType.DISCLAIMER.getDialogClassType();
            OnDisclaimerDialogListener listener = removeDialogListener(dialogType);
            if (listener != null) {
                switch (resultCode) {
                    case 0:
                        listener.onOk(contentTextId, false);
                        break;
                    case 1:
                        listener.onOk(contentTextId, true);
                        break;
                    default:
                        break;
                }
            }
        }

        //其他的分类处理
        else {
            //子类实现
            onResult(requestCode, resultCode, data);
        }
    }

    /**
     * Default does nothing; receives every result whose request code matches no dialog type.
     */
    protected void onResult(int requestCode, int resultCode, Intent data) {
        //子类实现
    }

    /**
     * Returns null before onCreate registers the receiver and after onDestroy.
     */
    public MyBroadcastReceiver getBroadcastReceiver() {
        return myBroadcastReceiver;
    }

    /**
     * Inner so it can call the enclosing activity's finish and onBroadcastReceived.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            String intentAction = intent.getAction();

            //退出应用
            if ("com.qq.ac.intent.action.APP_EXIT".equals(intentAction)) {
                // APP_EXIT does not return early here: the same intent is still passed to
                // onBroadcastReceived below, so subclasses see the exit broadcast while finishing.
                finish();
            }

            //其他自定义广播
            onBroadcastReceived(context, intent);

        }
    }

}
