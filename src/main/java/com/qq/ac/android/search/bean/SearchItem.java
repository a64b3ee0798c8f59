/*
 * Empty Serializable type for the items passed to showSearchItems.
 */
package com.qq.ac.android.search.bean;

import java.io.Serializable;

public class SearchItem implements Serializable {
}
