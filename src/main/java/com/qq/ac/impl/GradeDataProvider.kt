/*
 * Serves SolriNiaApi fetches with a new GradeModel per call and returns its grade-detail
 * observable unchanged.
 */
package com.qq.ac.impl

import com.qq.ac.android.bean.httpresponse.SolriNiaResponse
import com.qq.ac.android.model.GradeModel
import solrinia.SolriNiaApi

class GradeDataProvider : SolriNiaApi {
    override fun fetchSolriNia(targetID: String, type: Int): rx.Observable<SolriNiaResponse> {
        return GradeModel().getGradeDetail(targetID, type)
    }
}
