package com.qq.ac.android.teen.fragment

import androidx.lifecycle.ViewModel

/**
 * Keeps one TeenPwdData as a process-wide object, so every fragment that reads pwdData shares the
 * same state.
 */
object TeenPwdModel : ViewModel() {
    val pwdData: TeenPwdData = TeenPwdData()
}
