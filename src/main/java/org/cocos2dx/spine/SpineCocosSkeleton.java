/*
 * Static facade over native Spine skeleton and scene operations. Each public on* method passes its
 * arguments, unchanged and in the same order, to exactly one private native method and returns
 * that method's result when there is one. Most node operations pick their skeleton by a node name
 * string, while the scale, global Z order and screen-conversion calls take none. Java holds no
 * state here, so any required order between calls, such as scene creation before node work, is not
 * checked on this side.
 */
package org.cocos2dx.spine;

import org.cocos2dx.spine.bean.FrameSize;
import org.cocos2dx.spine.bean.SPBone;
import org.cocos2dx.spine.bean.SPPoint;

public class SpineCocosSkeleton {

    /* 创建骨骼场景 */
    public static void onCreateScene(String strFileName) {
        nativeCreateScene(strFileName);
    }

    /* 动态切换场景 */
    public static void onReplaceScene(String strFileName) {
        nativeReplaceScene(strFileName);
    }

    /* 删除骨骼场景 */
    public static void onDeleteScene(String strFileName) {
        nativeDeleteScene(strFileName);
    }

    /* 开始播放动作 */
    public static void onSetSkeletonAnim(
            String strNodeName,
            String strSkinName,
            String strAnimName,
            int iTrackIndex,
            String strAnimNameNext,
            boolean bLoopNext,
            float fDelayTime) {
        // Argument order is node, skin, animation, track index, next animation, loop flag, delay.
        // Track index comes after the animation name here but before it in onAddSkeletonAnim, so
        // the two argument orders must not be mixed up.
        nativeSetSkeletonAnim(
                strNodeName,
                strSkinName,
                strAnimName,
                iTrackIndex,
                strAnimNameNext,
                bLoopNext,
                fDelayTime
        );
    }

    /* 动态添加骨骼动画 */
    public static void onAddSkeletonAnim(
            String strNodeName,
            int iTrackIndex,
            String strAnimName,
            boolean bLoopNext,
            float fDelayTime) {
        // Track index precedes the animation name here, matching the native signature, unlike
        // onSetSkeletonAnim.
        nativeAddSkeletonAnim(
                strNodeName,
                iTrackIndex,
                strAnimName,
                bLoopNext,
                fDelayTime
        );
    }

    /* 清除动画 */
    public static void onClearTracks(String strNodeName) {
        // The plural onClearTracks calls nativeClearAllTracks, while the singular onClearTrack
        // calls nativeClearTracks with an index, so the plural and singular names cross over
        // between the Java and native sides.
        nativeClearAllTracks(strNodeName);
    }

    /**
     * Only the given track index is passed, and Java does not check its range.
     */
    public static void onClearTrack(String strNodeName, int iTrackIndex) {
        nativeClearTracks(strNodeName, iTrackIndex);
    }

    /* 重新开启连续播放 */
    public static void onReSetSkeletonAnim(
            String strNodeName,
            int iTrackIndex,
            String strAnimName,
            boolean bLoopNext,
            float fDelayTime) {
        // Same argument order as onAddSkeletonAnim, ending with the loop flag and then the delay.
        nativeReSetSkeletonAnim(
                strNodeName,
                iTrackIndex,
                strAnimName,
                bLoopNext,
                fDelayTime
        );
    }

    /* 开启定时器 */
    public static void onScheduleUpdate(String strNodeName) {
        // Takes only the node name, so any update timing lives natively.
        nativeScheduleUpdate(strNodeName);
    }

    /* 骨骼信息调试开关 */
    public static void onSetDebugBonesEnabled(String strNodeName, boolean enabled) {
        nativeSetDebugBonesEnabled(strNodeName, enabled);
    }

    /* skeleton 节点操作 */
    public static void onSetTimeScale(String strNodeName, float fScale) {
        // The scale value is forwarded as is; zero or negative values are not rejected in Java.
        nativeSetTimeScale(strNodeName, fScale);
    }

    /* 销毁 */
    public static void onNativeDirectorEnd() {
        // Takes no node name, unlike most node calls above.
        nativeDirectorEnd();
    }

    public static void onNativeSetPosition(String strNodeName, float fSizeX, float fSizeY) {
        // fSizeX and fSizeY go to nativeSetPosition as its second and third arguments, in that
        // order.
        nativeSetPosition(strNodeName, fSizeX, fSizeY);
    }

    public static void onNativeInitWithColor(String strNodeN, int iSizeX, int iSizeY, int iISize, int iScale) {
        // All five ints are forwarded in order without range checks.
        nativeInitWithColor(strNodeN, iSizeX, iSizeY, iISize, iScale);
    }

    public static void onNativeSetMix(String strNodeN, String strAnimNameB, String strAnimNameC, float fSizeX) {
        // Forwards the node name, two animation names and a float, in that order; Java does not
        // check that the names exist.
        nativeSetMix(strNodeN, strAnimNameB, strAnimNameC, fSizeX);
    }

    public static void onNativeSetScale(float fSizeX, float fSizeY) {
        // Scale calls carry no node name, so which node they affect is settled natively.
        nativeSetScale(fSizeX, fSizeY);
    }

    public static void onNativeSetScaleX(float scaleX) {
        nativeSetScaleX(scaleX);
    }

    public static void onNativeSetScaleY(float scaleY) {
        nativeSetScaleY(scaleY);
    }

    public static void onNativeSetGlobalZOrder(float fSizeX) {
        // Also carries no node name; the float is forwarded as is.
        nativeSetGlobalZOrder(fSizeX);
    }

    public static SPBone onGetBone(String strNodeN, String strBoneN) {
        // Returns whatever object native code builds; Java adds no null check of its own.
        SPBone spBone = nativeGetBone(strNodeN, strBoneN);

        return spBone;
    }

    public static FrameSize onGetFrameSize() {
        // The FrameSize comes straight from native code, with no copy or check.
        FrameSize frameSize = nativeGetFrameSize();

        return frameSize;
    }

    public static FrameSize onGetDesignResolutionSize() {
        // Same return type as onGetFrameSize, but filled by a different native query.
        FrameSize frameSize = nativeGetDesignResolutionSize();

        return frameSize;
    }

    public static SPPoint onConvertToScreenSize(float pointX, float pointY) {
        // The input point is forwarded and the SPPoint result is returned unchanged.
        SPPoint spPoint = nativeConvertToScreenSize(pointX, pointY);

        return spPoint;
    }


    // 创建骨骼
    private static native void nativeCreateScene(String strFileName);

    private static native void nativeReplaceScene(String strFileName);

    // 删除骨骼
    private static native void nativeDeleteScene(String strFileName);

    // 开始播放动画
    private static native void nativeSetSkeletonAnim(
            String strNodeName,
            String strSkinName,
            String strAnimName,
            int iTrackIndex,
            String strAnimNameNext,
            boolean bLoopNext,
            float fDelayTime);

    // 添加播放动画
    private static native void nativeAddSkeletonAnim(
            String strNodeName,
            int iTrackIndex,
            String strAnimName,
            boolean bLoopNext,
            float fDelayTime);

    // 清除动画
    private static native void nativeClearAllTracks(String strNodeName);

    private static native void nativeClearTracks(String strNodeName, int iTrackIndex);

    // 清除动画之后，重新添加动画
    private static native void nativeReSetSkeletonAnim(
            String strNodeName,
            int iTrackIndex,
            String strAnimName,
            boolean bLoopNext,
            float fDelayTime);

    // 开始定时器
    private static native void nativeScheduleUpdate(String strNodeName);

    // skeleton 节点操作
    private static native void nativeSetTimeScale(String strNodeName, float fScale);

    // 设置debug是否开启
    private static native void nativeSetDebugBonesEnabled(String strNodeName, boolean enabled);

    // 清理引擎
    private static native void nativeDirectorEnd();

    private static native void nativeSetPosition(String strNodeN, float fSizeX, float fSizeY);

    private static native void nativeInitWithColor(String strNodeN, int iSizeX, int iSizeY, int iISize, int iScale);

    private static native void nativeSetMix(String strNodeN, String strAnimNameB, String strAnimNameC, float fSizeX);

    private static native void nativeSetScale(float fSizeX, float fSizeY);

    private static native void nativeSetScaleX(float scaleX);

    private static native void nativeSetScaleY(float scaleY);

    private static native void nativeSetGlobalZOrder(float fSizeX);

    /**
     * Natives that return Java objects build them through JNI by class and field name, so renaming
     * SPBone, FrameSize or SPPoint, or their fields, can break these calls.
     */
    private static native SPBone nativeGetBone(String strNodeN, String strBoneN);

    private static native FrameSize nativeGetFrameSize();

    private static native FrameSize nativeGetDesignResolutionSize();

    private static native SPPoint nativeConvertToScreenSize(float pointX, float pointY);
}
