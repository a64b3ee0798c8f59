/*
 * Stores an integer state and posts each update to LiveData observers.
 */
package com.qq.ac.android.teen.fragment

import androidx.lifecycle.LiveData

class TeenPwdData : LiveData<Int>() {
    private var state: Int = -1

    fun clearState() {
        // Observers are not notified of the reset; they keep the last posted value.
        this.state = -1
    }

    fun updateState(state: Int) {
        this.state = state
        postValue(state)
    }

    companion object
}
