/*
 * A singleton that sends like and unlike requests for a topic id, using a new CommentRequest for
 * each call, and reports to one PairView listener. The listener sits in a static WeakReference
 * that every load call replaces. So only the most recent listener hears results, even results of
 * earlier requests still in flight, and a listener that has been collected gets nothing. Successes
 * call onPairCleared, failures call onPairSet, and the code argument tells the like path from the
 * unlike path.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.model.CommentRequest;

import rx.functions.Action1;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.view.PairView;

public final class ItemListPresenter extends BasePresenter {
   /**
    * Created once in the static initializer. The private constructor keeps it the only instance.
    */
   @NotNull
   public static final ItemListPresenter instance;
   /**
    * Passed to onPairCleared after a successful like. getCodeFirst exposes it to callers.
    */
   private static final int CODE_FIRST = 1000;
   /**
    * Sent on both outcomes of the unlike path, so a listener tells unlike success from failure by
    * which method is called, not by the code.
    */
   private static final int CODE_SECOND = 2000;
   /**
    * Held weakly so the presenter does not keep the listener alive. It stays null until the first
    * load.
    */
   @Nullable
   private static WeakReference<PairView> listenerRef;

   static {
      instance = new ItemListPresenter();
   }

   private ItemListPresenter() {
   }

   /**
    * On success, or on error code 3, this calls onPairCleared(id, 1000). Any other response calls
    * onPairSet with its own error code; for example, error 5 gives onPairSet(id, 5). A null
    * response or a thrown error gives -1.
    */
   private final void loadByType(final String id, int type) {
      this.addSubscribes((new CommentRequest()).likeTopic(id, type).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
         public final void call(BaseResponse response) {
            // error code 3 is handled like a success
            if (response != null && (response.isSuccess() || response.getErrorCode() == 3)) {
               WeakReference<PairView> ref = ItemListPresenter.listenerRef;
               if (ref != null) {
                  PairView listener = ref.get();
                  if (listener != null) {
                     listener.onPairCleared(id, ItemListPresenter.CODE_FIRST);
                  }
               }
            } else {
               WeakReference<PairView> ref = ItemListPresenter.listenerRef;
               if (ref != null) {
                  PairView listener = ref.get();
                  if (listener != null) {
                     listener.onPairSet(id, response == null ? -1 : response.getErrorCode());
                  }
               }
            }

         }
      }, new Action1<Throwable>() {
         public final void call(Throwable error) {
            WeakReference<PairView> ref = ItemListPresenter.listenerRef;
            if (ref != null) {
               PairView listener = ref.get();
               if (listener != null) {
                  listener.onPairSet(id, -1);
               }
            }

         }
      }));
   }

   /**
    * On success, or on error code 3, this calls onPairCleared(id, 2000). Every other outcome calls
    * onPairSet(id, 2000) rather than passing an error code.
    */
   private final void loadSimple(final String id) {
      this.addSubscribes((new CommentRequest()).unlikeTopic(id).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
         public final void call(BaseResponse response) {
            if (response != null && (response.isSuccess() || response.getErrorCode() == 3)) {
               WeakReference<PairView> ref = ItemListPresenter.listenerRef;
               if (ref != null) {
                  PairView listener = ref.get();
                  if (listener != null) {
                     listener.onPairCleared(id, ItemListPresenter.CODE_SECOND);
                  }
               }
            } else {
               WeakReference<PairView> ref = ItemListPresenter.listenerRef;
               if (ref != null) {
                  PairView listener = ref.get();
                  if (listener != null) {
                     listener.onPairSet(id, ItemListPresenter.CODE_SECOND);
                  }
               }
            }

         }
      }, new Action1<Throwable>() {
         public final void call(Throwable error) {
            WeakReference<PairView> ref = ItemListPresenter.listenerRef;
            if (ref != null) {
               PairView listener = ref.get();
               if (listener != null) {
                  listener.onPairSet(id, ItemListPresenter.CODE_SECOND);
               }
            }

         }
      }));
   }

   public final int getCodeFirst() {
      return CODE_FIRST;
   }

   /**
    * The listener is swapped in before the request starts, so the new listener also receives the
    * results of earlier calls still in flight. A null listener is still wrapped, and since get
    * then returns null, the results are dropped. isUpVote chooses between the like and unlike
    * requests.
    */
   public final void load(@Nullable String id, int type, @Nullable PairView listener, boolean isUpVote) {
      listenerRef = new WeakReference<>(listener);
      if (isUpVote) {
         this.loadByType(id, type);
      } else {
         this.loadSimple(id);
      }

   }
}
