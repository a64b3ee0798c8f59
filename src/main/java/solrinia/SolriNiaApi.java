/*
 * Fetches a SolriNiaResponse for a comic id and integer type as an RxJava Observable.
 */
package solrinia;

import com.qq.ac.android.bean.httpresponse.SolriNiaResponse;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public interface SolriNiaApi {
    @NotNull
    Observable<SolriNiaResponse> fetchSolriNia(@NotNull String comicId, int type);
}
