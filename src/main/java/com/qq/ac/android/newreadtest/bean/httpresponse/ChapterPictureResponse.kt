package com.qq.ac.android.newreadtest.bean.httpresponse

import com.qq.ac.android.bean.httpresponse.ApiResponse
import com.qq.ac.android.newreadtest.bean.ChapterPictureData
import com.qq.ac.android.newreadtest.bean.ReadInfo

class ChapterPictureResponse : ApiResponse() {
   var data: ChapterPictureData? = null
   /**
    * Callers get a mutable ArrayList; the cast also fails if the list has another List type.
    */
   fun getReadInfoList(): ArrayList<ReadInfo> {
      // Throws TypeCastException when there is no data or no list
      return data?.getReadInfoList() as ArrayList<ReadInfo>
   }
}
