/*
 * Paged response type whose items are CartoonCollectData; it adds no members.
 */
package com.qq.ac.android.bean.httpresponse;

public final class CartoonCollectListResponse extends TeltaNixPagingResponse<CartoonCollectData> {
}
