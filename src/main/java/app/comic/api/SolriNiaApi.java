package app.comic.api;

import com.qq.ac.android.bean.httpresponse.SolriNiaResponse;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * fetchGrade takes a comic id and an int value; the returned Observable is never null.
 */
public interface SolriNiaApi {
    @NotNull
    Observable<SolriNiaResponse> fetchGrade(@NotNull String comicId, int value);
}
