package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.SolriNiaRightBean

class SolriNiaRightResponse : ApiResponse(){
    /**
     * Unlike SolriNiaCardResponse, data has a public setter and stays null until assigned.
     */
    var data : SolriNiaRightBean?=null
}
