/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.eventcon.util;

public class TccCryptor {
}
