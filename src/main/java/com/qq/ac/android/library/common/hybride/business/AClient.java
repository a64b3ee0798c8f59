/*
 * Declares AClient, a final class with no members so far.
 */
package com.qq.ac.android.library.common.hybride.business;

public final class AClient {

}
