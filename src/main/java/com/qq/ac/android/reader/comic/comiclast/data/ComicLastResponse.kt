/*
 * Binds the generic TeltaNixResponse to ComicLastInfo as its payload.
 */
package com.qq.ac.android.reader.comic.comiclast.data

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse

class ComicLastResponse : TeltaNixResponse<ComicLastInfo>()
