/*
 * Holds one cartoon avatar's part selections, such as back and front hair, eyes, brows, face
 * shape, glasses, nose and mouth, plus hair colour and gender, each as a mutable nullable string.
 */
package com.qq.ac.android.bean

import java.io.Serializable

/**
 * As a data class, equals, hashCode, copy and toString cover all eleven properties; implementing
 * Serializable lets FaceFeatureBean serialize it as a field.
 */
data class Data(
        /*
         * 女性长发
         */
        var cartoon_avatar_backhair_female: String?,
        /*
         * 眼睛
         */
        var cartoon_avatar_eye: String?,
        /*
         * 眉毛
         */
        var cartoon_avatar_eyebrow: String?,
        /*
         * 脸型
         */
        var cartoon_avatar_faceshape: String?,
        /*
         * 脸部特征
         */
        var cartoon_avatar_feature: String?,
        /*
         * 刘海，女性头发
         */
        var cartoon_avatar_forehair_female: String?,
        /*
         * 眼镜
         */
        var cartoon_avatar_glass: String?,
        /*
         * 头发颜色
         */
        var cartoon_avatar_haircolor: String?,
        /*
         * 嘴巴
         */
        var cartoon_avatar_mouth: String?,
        /*
         * 鼻子
         */
        var cartoon_avatar_nose: String?,
        /*
         * 性别
         */
        var gender: String?
) : Serializable
