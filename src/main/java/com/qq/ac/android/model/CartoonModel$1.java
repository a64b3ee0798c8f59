package com.qq.ac.android.model;
