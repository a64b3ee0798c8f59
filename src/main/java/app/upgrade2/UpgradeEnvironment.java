package app.upgrade2;

import android.app.Activity;

import com.qq.ac.android.upgrade.UpgradeSdkInitializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * @description 升级需要的环境
 */
public interface UpgradeEnvironment {

    /***
     * 升级SDK的Channel
     */
    @NotNull
    String getChannel();

    /**
     * 获取升级请求的设备id
     */
    @NotNull
    String getQimei36();

    /**
     * 获取上一次检查升级的时间
     */
    long getLastCheckTime();

    /**
     * 是否强制升级
     */
    boolean isForceUpgrade();

    /**
     * 获取当前升级信息
     */
    @NotNull
    UpgradeSdkInitializer getUpgradeInfo();

    /***
     * 展示提示窗，有点击时需要回调
     */
    void showUpgradeDialog(@NotNull Activity activity, @NotNull Function0<Unit> onBtnClicked);


    /**
     * 隐藏提示窗
     */
    void dismissDialog();
}
