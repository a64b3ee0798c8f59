/*
 * A Flutter page that slides in and out like a dialog, skips immersion bar setup, and reports each
 * user interaction to SilentCallMonitor before the default handling.
 */
package com.qq.ac.android.flutter;

import android.os.Bundle;

import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import org.jetbrains.annotations.Nullable;

public final class TransparentFlutterPage extends FlutterPage {
    @Override
    public void finish() {
        super.finish();
        // A 0 enter animation leaves the activity underneath static while this page slides out.
        overridePendingTransition(0, res.Anim.translate_dialog_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The 0 exit animation keeps the previous activity static while this page slides in.
        overridePendingTransition(res.Anim.translate_dialog_in, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        // Intentionally empty: this page sets up no immersion bar.
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
