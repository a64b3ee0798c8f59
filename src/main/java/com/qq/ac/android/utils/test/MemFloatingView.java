/*
 * Shows a debug overlay window with heap, native, virtual memory and thread figures that refresh
 * while shown. init must run before show, because show adds the inflated layout to the window
 * manager using the parameters init builds. The showing flag makes repeated show or hide calls do
 * nothing. The refresh loop runs on a main-thread handler: each update reposts message 1000, and
 * hide removes it. The window receives the inflated layout, not this FrameLayout itself.
 */
package com.qq.ac.android.utils.test;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.utils.LogUtil;

import app.monitor.memory.VirtualMemoryManager;

import memory.MemoryStats;

import util.WindowHelper;

public class MemFloatingView extends FrameLayout {

    private View rootView;
    private TextView memSizeText;
    private Context appContext;
    /**
     * Any message it receives, whatever its code, triggers one update, and that update schedules
     * the next.
     */
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            updateMemoryInfo();
        }
    };

    private void updateMemoryInfo() {
        int vmSize = VirtualMemoryManager.INSTANCE.getVmSizeKb();
        // Used heap is derived as total minus free; for example, 256 total and 96 free prints 160.
        String info = "Memory Max Size   : " + MemoryStats.getMaxMemory() + " M\n" +
                "Memory Total Size  : " + MemoryStats.getTotalMemory() + " M\n" +
                "Memory Used Size  : " + (MemoryStats.getTotalMemory() - MemoryStats.getFreeMemory()) + " M\n" +
                "Memory Free Size  : " + MemoryStats.getFreeMemory() + " M\n" +
                "\nNative Total Size  : " + MemoryStats.getNativeTotal() + " M\n" +
                "Native Used Size  : " + MemoryStats.getNativeUsed() + " M\n" +
                "Native Free Size  : " + MemoryStats.getNativeFree() + " M\n" +
                "\nVmSize Size       : " + vmSize + "kB\n" +
                "\nThread Size       : " + getThreadSize();
        LogUtil.debug("MemFloatingView", "vmSize = " + vmSize);
        memSizeText.setText(info);
        // Code 1000 is the one hide removes. With a 500 ms delay the panel refreshes about twice a
        // second until hidden.
        refreshHandler.sendEmptyMessageDelayed(1000, 500);
    }

    private int getThreadSize() {
        // Counts active threads in the calling thread's group, which is the main thread's group
        // because updates run on the main looper.
        return Thread.currentThread().getThreadGroup().activeCount();
    }

    public MemFloatingView(Context context) {
        super(context);
        // The application context is kept for the window manager lookup in init.
        this.appContext = context.getApplicationContext();
        rootView = LayoutInflater.from(context).inflate(LayoutRes2.mem_floating_view, null);
        memSizeText = (TextView)rootView.findViewById(ViewIds.mem_size);
        WindowHelper.getInstance(appContext);
    }

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private boolean showing;

    /** Sets up the overlay window the panel floats in: top left, sized to its text, not focusable. */
    public void init() {
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Android O and later use TYPE_APPLICATION_OVERLAY for app overlay windows, and older
        // versions use TYPE_PHONE.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
    }

    /** Adds the panel to the window and starts its refresh. */
    public void show() {
        if (showing) {
            return;
        }
        windowManager.addView(rootView, layoutParams);
        showing = true;
        updateMemoryInfo();
    }

    /** Stops the refresh and takes the panel off the window. */
    public void hide() {
        if (!showing) {
            return;
        }
        refreshHandler.removeMessages(1000);
        windowManager.removeView(rootView);
        showing = false;
    }
}
