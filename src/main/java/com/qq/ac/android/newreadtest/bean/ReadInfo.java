/*
 * An empty Serializable type with no fields, so instances carry no data.
 */
package com.qq.ac.android.newreadtest.bean;

import java.io.Serializable;

public class ReadInfo implements Serializable {
}
