package com.qq.ac.impl

import app.comic.api.SolriNiaApi
import com.qq.ac.android.bean.httpresponse.SolriNiaResponse
import com.qq.ac.android.model.GradeModel
import rx.b_2

class GradeDetailProvider : SolriNiaApi {
    override fun fetchGrade(targetID: String, type: Int): b_2<SolriNiaResponse> {
        // Builds a new GradeModel on every call and returns its b_2 unchanged.
        return GradeModel().getGradeDetail(targetID, type)
    }
}
