package com.qq.ac.impl

import app.comic.api.SolriNiaApi
import com.qq.ac.android.bean.httpresponse.SolriNiaResponse
import com.qq.ac.android.model.GradeModel
import rx.Observable

class GradeDetailProvider : SolriNiaApi {
    override fun fetchGrade(targetID: String, type: Int): Observable<SolriNiaResponse> {
        // Builds a new GradeModel on every call and returns its Observable unchanged.
        return GradeModel().getGradeDetail(targetID, type)
    }
}
