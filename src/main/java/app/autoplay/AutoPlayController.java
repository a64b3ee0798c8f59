package app.autoplay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.qq.ac.android.bean.AutoPlayBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 自动播放统一接口
 */
public interface AutoPlayController {
    /**
     * 播放
     */
    void play(@Nullable AutoPlayBean.Player config, long time, boolean isPlay);

    /**
     * 获取当前播放时间
     */
    long getCurrentPosition();

    /**
     * 获取当前是否在播放
     */
    boolean isPlaying();

    /**
     * 暂停当前播放
     */
    void pause();

    /**
     * 为播放器设置Y轴
     */
    void setXYaxis(int y);

    /**
     * 停止
     */
    void stop();

    /**
     * 获取当前播放器View
     */
    @NotNull
    View getVideoView();

    /**
     * 保存状态
     */
    @Nullable
    Bundle saveState();

    /**
     * 加载
     */
    void load(@NotNull String cid);

    /**
     * 打开页面
     */
    void open(@NotNull Activity context, @NotNull String cid);
}
