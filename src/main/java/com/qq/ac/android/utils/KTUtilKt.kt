package com.qq.ac.android.utils
