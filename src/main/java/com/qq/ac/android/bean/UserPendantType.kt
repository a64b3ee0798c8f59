package com.qq.ac.android.bean

/**
 * The kinds of pendant that the decoration jumps name (decoration/theme/topic and
 * decoration/theme/component), handed to JumpHelper.openCapsuleDetail as its type.
 */
object UserPendantType {
    const val PENDANT_TYPE_COMMAND = "command"
    const val PENDANT_TYPE_COMPONENT = "component"
}
