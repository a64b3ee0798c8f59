/*
 * Adds a nullable SolriNiaCardBean data field to ApiResponse; only code inside this class can
 * assign it.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.SolriNiaCardBean

class SolriNiaCardResponse : ApiResponse(){
    var data : SolriNiaCardBean?=null
        private set
}
