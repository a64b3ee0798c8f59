/*
 * Fixes TeltaNixResponse's type argument to ComicDetailUserInfData in a named, non-generic class.
 */
package com.qq.ac.android.bean.httpresponse

class ComicDetailUserInfReponse : TeltaNixResponse<ComicDetailUserInfData>()
