/*
 * Loads three parts of the wait page from WaitModel: the head, a special section and paged comics.
 * Each load wires a small callback object to this presenter, runs the model call on the IO thread,
 * delivers on the main looper and registers the subscription. Results go to the matching IWait
 * method.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.model.WaitModel;
import com.qq.ac.android.view.interfacev.IWait;

/**
 * 我的等待
 */
public final class WaitPresenter extends BasePresenter {
    public IWait view;
    private final WaitModel model = new WaitModel();

    public WaitPresenter(IWait view) {
        this.view = view;
    }

    /**
     * The page's head: background, cards and today's comics; a failure shows the error page.
     */
    public final void loadWaitList() {
        WaitPresenter$onShowListView$1<Object> onShow = new WaitPresenter$onShowListView$1<>();
        // Callbacks read the view through this field, so it must be set before subscribing.
        onShow.presenter = this;
        WaitPresenter$onShowError$1<Object> onError = new WaitPresenter$onShowError$1<>();
        onError.presenter = this;
        addSubscribes(model.getWaitHomeData().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(onShow, onError));
    }

    public final void loadSpecial() {
        WaitPresenter$onShowSpecial$1<Object> onShow = new WaitPresenter$onShowSpecial$1<>();
        onShow.presenter = this;
        addSubscribes(model.getWaitSpecialData().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(onShow, defaultErrorAction()));
    }

    /**
     * page goes to the model unchanged, with no range check here.
     */
    public final void loadComics(int page) {
        WaitPresenter$onShowComic$1<Object> onShow = new WaitPresenter$onShowComic$1<>();
        onShow.presenter = this;
        addSubscribes(model.getWaitComicData(page).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(onShow, defaultErrorAction()));
    }

    public static final IWait getView(WaitPresenter waitPresenter) {
        return waitPresenter.view;
    }
}
