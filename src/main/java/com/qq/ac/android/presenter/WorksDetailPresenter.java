/*
 * Fetches a work's detail and records it as reading history, without updating any view.
 * loadWorksDetail runs the model request on the IO thread with results on the main looper. The
 * success action converts the detail to a Comic, saves it through ComicFacade, posts a change
 * event, and clears the comic's marked flag if it is set. Both the success and error paths end by
 * calling unSubscribe, except for the early return on a response without data.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.WorksDetail;
import com.qq.ac.android.bean.httpresponse.WorksDetailResponse;
import com.qq.ac.android.eventbus.event.RecordComicAsyncData;
import com.qq.ac.android.eventbus.event.RecordEventType;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.model.WorksDetailModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public final class WorksDetailPresenter extends BasePresenter {
    public WorksDetailModel model = new WorksDetailModel();

    public final void loadWorksDetail(String type, String id, String cid, String offset) {
        this.addSubscribes(this.model.getWorksDetail(type, id, cid, offset).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(this.createSuccessAction(), this.createErrorAction()));
    }

    public final Action1<WorksDetailResponse> createSuccessAction() {
        return new Action1<WorksDetailResponse>() {

            public final void call(WorksDetailResponse response) {
                // A null response or null data returns here, which skips the unSubscribe call at
                // the end of this action.
                if ((response != null ? response.getData() : null) == null) {
                    return;
                }
                Comic comic = null;
                if (response != null) {
                    WorksDetail data = response.getData();
                    if (data != null) {
                        // changeToHisory may itself return null, in which case nothing is saved or
                        // posted.
                        comic = data.changeToHisory();
                    }
                }
                if (comic != null) {
                    // saveHistoryComics takes a list, so the single comic is wrapped in a new one.
                    ArrayList comics = new ArrayList();
                    comics.add(comic);
                    ComicFacade.saveHistoryComics(comics);
                    String comicId = comic.comicId;
                    // Announces a CHANGE_DATA_EVENT for this comic id on the event bus after the
                    // history save.
                    EventBus.getDefault().post(new RecordComicAsyncData(RecordEventType.CHANGE_DATA_EVENT, comicId));
                    // Only a comic whose mark is set gets its flag cleared and updateComic called.
                    // An unmarked comic is left as it is.
                    if (ComicFacade.isComicMarked(comicId)) {
                        ComicFacade.setComicMarked(comicId, false);
                        ComicFacade.updateComic(comicId);
                    }
                }
                WorksDetailPresenter.this.unSubscribe();
            }
        };
    }

    /**
     * Errors are not shown to any view; this handler only calls unSubscribe.
     */
    public final Action1<Throwable> createErrorAction() {
        return new Action1<Throwable>() {

            @Override
            public final void call(Throwable e) {
                WorksDetailPresenter.this.unSubscribe();
            }
        };
    }
}
