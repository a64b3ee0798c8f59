/*
 * Fixes TeltaNixResponse's type argument to Data in a named, non-generic subclass.
 */
package com.qq.ac.android.bean.httpresponse

class ComicQRResponse: TeltaNixResponse<Data>()
