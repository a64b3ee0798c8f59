package app.comic.api;

import com.qq.ac.android.bean.httpresponse.SolriNiaResponse;

import org.jetbrains.annotations.NotNull;

import rx.b_2;

/**
 * fetchGrade takes a comic id and an int value; the returned b_2 is never null.
 */
public interface SolriNiaApi {
    @NotNull
    b_2<SolriNiaResponse> fetchGrade(@NotNull String comicId, int value);
}
