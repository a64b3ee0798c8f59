package com.qq.ac.android.library.manager;

public class UserManager {
}
