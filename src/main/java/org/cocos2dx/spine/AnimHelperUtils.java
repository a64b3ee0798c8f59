/*
 * Static entry points that hand engine setup calls (search paths, file-existence checks, stats
 * display, design resolution and frame size) straight to matching native methods, with no Java
 * state or checks of their own. onSetDesignResolutionSize passes its policy int through unchanged,
 * so a POLICY_ constant reaches native code as its plain number; for example, POLICY_SHOW_ALL
 * arrives as 2.
 */
package org.cocos2dx.spine;

public class AnimHelperUtils {

    /* 以下为架构配置参数 */

    //保持内容充满窗口，窗口可以被拉伸变形，如有裁剪也是充满显示
    public static final int POLICY_EXACT_FIT = 0;
    //设置到内容不能出现黑边的状态，窗口拉伸，有裁剪
    public static final int POLICY_NO_BORDER = 1;
    //设置到内容正好全部显示的状态，窗口可能会出现黑边
    public static final int POLICY_SHOW_ALL = 2;
    //在该模式下，无论设置的分辨率如何，都通过修改屏幕大小以实现设置的高度。
    public static final int POLICY_FIXED_HEIGHT = 3;
    //在该模式下，无论设置的分辨率如何，都通过修改屏幕大小以实现设置的宽度。
    public static final int POLICY_FIXED_WIDTH = 4;
    /**
     * Value 5 is the only code here without a described mode.
     */
    public static final int POLICY_UNKNOWN = 5;


    //注册搜索路径
    public static void onAddSearchPaths(String strPath) {
        nativeAddSearchPaths(strPath);
    }

    //判断文件是否存在
    public static boolean onFileIsExist(String strFilePath) {
        // The native answer is returned unchanged, with no Java fallback.
        boolean bResult = nativeFileIsExist(strFilePath);
        return bResult;
    }

    //设置是否显示帧率
    public static void onSetDisplayStats(boolean bShow) {
        nativeSetDisplayStats(bShow);
    }

    //初始化引擎的显示分辨率.
    public static void onSetDesignResolutionSize(float fSizeX, float fSizeY, int iResolutionPolicy) {
        nativeSetDesignResolutionSize(fSizeX, fSizeY, iResolutionPolicy);
    }

    /**
     * Forwards width and height unchanged, in that order.
     */
    public static void onSetFrameSize(float width, float height) {
        nativeSetFrameSize(width, height);
    }

    /**
     * Each native method must be bound through JNI before its first call, otherwise Java throws
     * UnsatisfiedLinkError.
     */
    private static native void nativeAddSearchPaths(String strPath);

    private static native boolean nativeFileIsExist(String strFilePath);

    private static native void nativeSetDisplayStats(boolean bShow);

    private static native void nativeSetDesignResolutionSize(float fSizeX, float fSizeY, int iResolutionPolicy);

    private static native void nativeSetFrameSize(float width, float height);
}
