package com.qq.ac.android.view.fragment.channel
