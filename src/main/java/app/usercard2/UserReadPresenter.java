/*
 * Loads a user's reading list through the repository on the IO scheduler and reports the response
 * or an error to the view on the main looper. Both actions skip delivery when the view is null,
 * and the subscription goes to addSubscribes.
 */
package app.usercard2;

import com.qq.ac.android.presenter.BasePresenter;
import com.qq.ac.android.usercard.model.UserReadRepository;
import com.qq.ac.android.usercard.view.bean.UserReadResponse;

import rx.functions.Action1;
import rx.Subscription;
import app.views.UserReadView;

public class UserReadPresenter extends BasePresenter {

    UserReadView readView;
    UserReadRepository model;

    public UserReadPresenter(UserReadView readView) {
        this.readView = readView;
        model = new UserReadRepository();
    }

    public void loadUserRead(int listType, String uid, boolean shouldRequestNet) {

        // listType, uid and shouldRequestNet pass straight to getUserRead. Each call starts a new
        // subscription and does not cancel earlier ones.
        Subscription subscribe = model.getUserRead(listType, uid, shouldRequestNet).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(createReadAction(), createErrorAction());

        addSubscribes(subscribe);
    }

    private Action1<? super UserReadResponse> createReadAction() {
        return new Action1<UserReadResponse>() {
            @Override
            public void call(UserReadResponse response) {
                // The view is checked when the result arrives, so a view cleared after the request
                // started receives nothing.
                if(readView != null){
                    readView.onUserReadLoaded(response);
                }
            }
        };
    }

    private Action1<Throwable> createErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (readView != null) {
                    readView.onUserReadError();
                }
            }
        };
    }

}
