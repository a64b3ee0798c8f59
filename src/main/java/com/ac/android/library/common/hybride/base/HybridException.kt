/*
 * Wraps an optional cause in an Exception; a null cause leaves both message and cause null.
 */
package com.ac.android.library.common.hybride.base

class HybridException(throwable: Throwable?) : Exception(throwable)
