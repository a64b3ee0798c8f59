/*
 * Typed response whose payload is one ComicLastInfo; it adds no members.
 */
package com.qq.ac.android.bean.httpresponse;

public final class ComicLastResponse extends TeltaNixResponse<ComicLastInfo> {
}
