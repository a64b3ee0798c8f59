/*
 * Holds a character's profile: text settings, avatars, background images and default story
 * pictures.
 */
package com.qq.ac.ac.tuiugc.create.model.data.bean

/**
 * No field carries SerializedName, so any JSON keys would have to match these property names
 * exactly.
 */
data class CharacterInfoBean (
    var characterId:String? = null,
    var type:String? = null,
    var avatar:String? = null,
    var backAvatar:String? = null,
    var name:String? = null,
    var gender:String? = null,
    var otherSetting:String? = null,
    var identity:String? = null,
    var prologue:String? = null,
    var simplePrologue:String? = null,
    var backgroundImage:String? = null,
    var verticalBackgroundImage:String? = null,
    var storyDefaultPictures:List<String>? = null
)
