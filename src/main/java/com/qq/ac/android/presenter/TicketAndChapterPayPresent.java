/*
 * Drives the comic payment screens. Each public method starts one request from ComicPayModel or
 * ComicInterceptModel, subscribes on getIOThread, delivers on getMainLooper and registers the
 * subscription through addSubscribes. Each result goes to one ITicketAndChapterPay callback on
 * success and another on failure. A thrown error reaches a failure callback with code 0, and with
 * an empty message where that callback takes one. The three check methods share one pattern: they
 * stamp the returned EvroVikInfo with the request's comic id, chapter id, picture list and an
 * error code, then hand it to the view.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.DqPayInfo;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;
import com.qq.ac.android.bean.httpresponse.DqPayInfoResponse;
import com.qq.ac.android.bean.httpresponse.EvroVikResopnse;
import com.qq.ac.android.library.manager.usertask.UserTaskHelper;
import com.qq.ac.android.model.ComicInterceptModel;
import com.qq.ac.android.model.DqPayModel;
import com.qq.ac.android.model.ComicPayModel;
import com.qq.ac.android.view.interfacev.ITicketAndChapterPay;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public final class TicketAndChapterPayPresent extends BasePresenter {
    /**
     * Receives every result; all callbacks here run after observeOn(getMainLooper()).
     */
    public final ITicketAndChapterPay iView;
    public ComicPayModel ticketModel;
    public ComicInterceptModel interceptModel;
    public DqPayModel dqPayModel;

    public TicketAndChapterPayPresent(ITicketAndChapterPay iview) {
        this.iView = iview;
        this.ticketModel = new ComicPayModel();
        this.interceptModel = new ComicInterceptModel();
        this.dqPayModel = new DqPayModel();
    }

    public final ITicketAndChapterPay getView() {
        return this.iView;
    }

    /**
     * Buys a chapter through buyChapterByWaitTime. On success the view gets the expiry as text;
     * for example, a data expireTime of 3600 is shown as "3600".
     */
    public final void buyChapter(String comicId, String chapterId) {
        addSubscribes(this.ticketModel.buyChapterByWaitTime(comicId, chapterId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BuyChapterResponse>() {
            @Override
            public final void call(BuyChapterResponse buyChapterResponse) {
                if (buyChapterResponse.isSuccess()) {
                    ITicketAndChapterPay view = TicketAndChapterPayPresent.this.getView();
                    // Stays empty when the response has no data, whereas buyChapterByTicket falls
                    // back to "0".
                    String expireTime = "";
                    BuyChapterResponse.BuyChapterData buyChapterData = buyChapterResponse.data;
                    if (buyChapterData != null) {
                        expireTime = String.valueOf(buyChapterData.expireTime);
                    }
                    view.showPayMessage(expireTime);
                    // Returning here keeps a successful response out of the showPayWarn path
                    // below.
                    return;
                }
                ITicketAndChapterPay view2 = TicketAndChapterPayPresent.this.getView();
                int errorCode = buyChapterResponse.getErrorCode();
                String msg = buyChapterResponse.msg;
                view2.showPayWarn(errorCode, msg);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                // A thrown error reaches showPayWarn in the same shape as a failed response, with
                // code 0 and an empty message.
                TicketAndChapterPayPresent.this.getView().showPayWarn(0, "");
            }
        }));
    }

    /**
     * Spends a ticket of ticketType on one chapter, and flag goes unchanged to
     * ComicPayModel.buyChapter. ticketType is final so the success callback can hand it back to
     * showPaySuccess.
     */
    public final void buyChapterByTicket(final String comicId, final String chapterId, final String ticketType, boolean flag) {
        addSubscribes(this.ticketModel.buyChapter(comicId, chapterId, ticketType, flag).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BuyChapterResponse>() {
            @Override
            public final void call(BuyChapterResponse buyChapterResponse) {
                if (buyChapterResponse.isSuccess()) {
                    // The user task state is refreshed only after a successful ticket purchase,
                    // and before the view is told.
                    UserTaskHelper.refreshUserTask();
                    ITicketAndChapterPay view = TicketAndChapterPayPresent.this.getView();
                    String type = ticketType;
                    // With no data in the response, showPaySuccess receives "0" as the expiry.
                    String expireTime = "0";
                    BuyChapterResponse.BuyChapterData buyChapterData = buyChapterResponse.data;
                    if (buyChapterData != null) {
                        expireTime = String.valueOf(buyChapterData.expireTime);
                    }
                    view.showPaySuccess(type, expireTime);
                    return;
                }
                ITicketAndChapterPay view2 = TicketAndChapterPayPresent.this.getView();
                int errorCode = buyChapterResponse.getErrorCode();
                String msg = buyChapterResponse.msg;
                // Failed ticket purchases and thrown errors both go to showPayTip, not to
                // showPayWarn as in buyChapter.
                view2.showPayTip(errorCode, msg);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                TicketAndChapterPayPresent.this.getView().showPayTip(0, "");
            }
        }));
    }

    /**
     * Passes null for the last two arguments of ComicPayModel.buyVolume. Success hands the whole
     * BaseResponse to showPayResponse, and failure goes to showPayFail.
     */
    public final void buyVolume(String comicId, String volumeId, String sourceId, String buySource) {
        addSubscribes(this.ticketModel.buyVolume(comicId, volumeId, sourceId, buySource, null, null).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public final void call(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    TicketAndChapterPayPresent.this.getView().showPayResponse(baseResponse);
                } else {
                    ITicketAndChapterPay view = TicketAndChapterPayPresent.this.getView();
                    int errorCode = baseResponse.getErrorCode();
                    String msg = baseResponse.msg;
                    view.showPayFail(errorCode, msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                TicketAndChapterPayPresent.this.getView().showPayFail(0, "");
            }
        }));
    }

    /**
     * Buys ticketCount tickets of ticketType. Success echoes that same type and count to
     * showDqPayResult rather than values from the response. Failure shares showPayFail with
     * buyVolume.
     */
    public final void buyWithTicketType(String comicId, final String ticketType, final int ticketCount, String sourceId, String buySource) {
        addSubscribes(this.ticketModel.buyReadTicket(comicId, ticketType, ticketCount, sourceId, buySource, null, null).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public final void call(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    TicketAndChapterPayPresent.this.getView().showDqPayResult(ticketType, ticketCount);
                } else {
                    ITicketAndChapterPay view = TicketAndChapterPayPresent.this.getView();
                    int errorCode = baseResponse.getErrorCode();
                    String msg = baseResponse.msg;
                    view.showPayFail(errorCode, msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                TicketAndChapterPayPresent.this.getView().showPayFail(0, "");
            }
        }));
    }

    public final void checkEvroVik(final String comicId, final String chapterId, final List<Picture> picList) {
        // buyAllIntercept receives only comicId, so chapterId and picList are attached to the
        // returned info here rather than sent with the request.
        addSubscribes(this.interceptModel.buyAllIntercept(comicId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<EvroVikResopnse>() {
            @Override
            public final void call(EvroVikResopnse evroVikResopnse) {
                // A response without data, whether or not it succeeded, falls through to
                // showPayLoading, which receives no error code.
                if (evroVikResopnse.getData() != null) {
                    EvroVikInfo data4 = evroVikResopnse.getData();
                    if (data4 != null) {
                        data4.setComicId(comicId);
                    }
                    EvroVikInfo data5 = evroVikResopnse.getData();
                    if (data5 != null) {
                        data5.setChapterId(chapterId);
                    }
                    EvroVikInfo data6 = evroVikResopnse.getData();
                    if (data6 != null) {
                        data6.setPictureList(picList);
                    }
                    EvroVikInfo data7 = evroVikResopnse.getData();
                    if (data7 != null) {
                        // Every info shown by this method carries the fixed code -123.
                        // checkEvroVikFree uses -119, and checkEvroVikWithCode uses the caller's
                        // code.
                        data7.setErrCode(-123);
                    }
                    ITicketAndChapterPay view = TicketAndChapterPayPresent.this.getView();
                    EvroVikInfo data8 = evroVikResopnse.getData();
                    if (data8 == null) {
                        return;
                    }
                    view.showPayInfo(data8);
                    return;
                }
                TicketAndChapterPayPresent.this.getView().showPayLoading();
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                // A thrown error is treated like a response with no data.
                TicketAndChapterPayPresent.this.getView().showPayLoading();
            }
        }));
    }

    /**
     * Unlike checkEvroVik, this query covers one chapter through evroVikIntercept. Its info is
     * stamped with -119 and goes to showPayDialog along with chapterId.
     */
    public final void checkEvroVikFree(final String comicId, final String chapterId, final List<Picture> picList) {
        // Only when data is missing does the response's own error code reach the view, through
        // onPayCountChanged. A thrown error passes 0 instead.
        addSubscribes(this.interceptModel.evroVikIntercept(comicId, chapterId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<EvroVikResopnse>() {
            @Override
            public final void call(EvroVikResopnse evroVikResopnse) {
                if (evroVikResopnse.getData() != null) {
                    EvroVikInfo data = evroVikResopnse.getData();
                    if (data != null) {
                        data.setComicId(comicId);
                    }
                    EvroVikInfo data2 = evroVikResopnse.getData();
                    if (data2 != null) {
                        data2.setChapterId(chapterId);
                    }
                    EvroVikInfo data3 = evroVikResopnse.getData();
                    if (data3 != null) {
                        data3.setPictureList(picList);
                    }
                    EvroVikInfo data4 = evroVikResopnse.getData();
                    if (data4 != null) {
                        data4.setErrCode(-119);
                    }
                    ITicketAndChapterPay view = TicketAndChapterPayPresent.this.getView();
                    EvroVikInfo data5 = evroVikResopnse.getData();
                    if (data5 == null) {
                        return;
                    }
                    // chapterId reaches the view twice: inside the info and as a separate
                    // argument.
                    view.showPayDialog(data5, chapterId);
                    return;
                }
                ITicketAndChapterPay view2 = TicketAndChapterPayPresent.this.getView();
                view2.onPayCountChanged(evroVikResopnse.getErrorCode());
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                TicketAndChapterPayPresent.this.getView().onPayCountChanged(0);
            }
        }));
    }

    /**
     * errCode is sent to payIntercept and also written back onto the returned info, so the view
     * sees the code the call used; for example, a call with 5 yields an info whose errCode is 5. A
     * missing info sends the response's error code to showPayAmount, and a thrown error sends 0.
     */
    public final void checkEvroVikWithCode(final String comicId, final String chapterId, final List<Picture> picList, final int errCode) {
        addSubscribes(this.interceptModel.payIntercept(comicId, chapterId, errCode).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<EvroVikResopnse>() {
            @Override
            public final void call(EvroVikResopnse evroVikResopnse) {
                if (evroVikResopnse.getData() != null) {
                    EvroVikInfo data = evroVikResopnse.getData();
                    if (data != null) {
                        data.setComicId(comicId);
                    }
                    EvroVikInfo data2 = evroVikResopnse.getData();
                    if (data2 != null) {
                        data2.setChapterId(chapterId);
                    }
                    EvroVikInfo data3 = evroVikResopnse.getData();
                    if (data3 != null) {
                        data3.setPictureList(picList);
                    }
                    EvroVikInfo data4 = evroVikResopnse.getData();
                    if (data4 != null) {
                        data4.setErrCode(errCode);
                    }
                    ITicketAndChapterPay view = TicketAndChapterPayPresent.this.getView();
                    EvroVikInfo data5 = evroVikResopnse.getData();
                    if (data5 == null) {
                        return;
                    }
                    view.showChapterPay(data5, chapterId);
                    return;
                }
                ITicketAndChapterPay view2 = TicketAndChapterPayPresent.this.getView();
                view2.showPayAmount(evroVikResopnse.getErrorCode());
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                TicketAndChapterPayPresent.this.getView().showPayAmount(0);
            }
        }));
    }

    /**
     * Claims gift tickets of ticketType for comicId. ticketCount is not sent to the model; it is
     * only echoed to showPayProgress on success.
     */
    public final void giveTicket(String comicId, final int ticketType, final int ticketCount) {
        addSubscribes(this.ticketModel.receiveGiftTickets(comicId, ticketType).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public final void call(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    TicketAndChapterPayPresent.this.getView().showPayProgress(ticketType, ticketCount);
                } else {
                    // Failures and thrown errors both report through showPayResult together with
                    // the ticket type, so the view knows which claim failed.
                    TicketAndChapterPayPresent.this.getView().showPayResult(ticketType, baseResponse.getErrorCode(), baseResponse.msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                TicketAndChapterPayPresent.this.getView().showPayResult(ticketType, 0, "");
            }
        }));
    }

    public final void loadDqPayInfo(String comicId) {
        addSubscribes(this.ticketModel.getDqPayInfo(comicId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<DqPayInfoResponse>() {
            @Override
            public final void call(DqPayInfoResponse dqPayInfoResponse) {
                DqPayInfo data;
                DqPayInfo data2;
                ArrayList<DqPayInfo.DqTypeInfo> arrayList;
                // Every path reports getDqPayError unless the response succeeds, data exists and
                // payTypeList is non-null and non-empty. Only then does showDqTypes get the list.
                if (!dqPayInfoResponse.isSuccess() || (data = dqPayInfoResponse.getData()) == null) {
                    TicketAndChapterPayPresent.this.getView().getDqPayError();
                } else if (data.payTypeList == null || (data2 = dqPayInfoResponse.getData()) == null || (arrayList = data2.payTypeList) == null) {
                    TicketAndChapterPayPresent.this.getView().getDqPayError();
                } else {
                    // An empty type list counts as an error, so showDqTypes never receives an
                    // empty list.
                    if (arrayList.size() == 0) {
                        TicketAndChapterPayPresent.this.getView().getDqPayError();
                        return;
                    }
                    ITicketAndChapterPay view = TicketAndChapterPayPresent.this.getView();
                    DqPayInfo data3 = dqPayInfoResponse.getData();
                    if (data3 != null) {
                        ArrayList<DqPayInfo.DqTypeInfo> arrayList2 = data3.payTypeList;
                        if (arrayList2 != null) {
                            view.showDqTypes(arrayList2);
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                // Thrown errors use the same getDqPayError callback as a bad response, and it
                // takes no code or message.
                TicketAndChapterPayPresent.this.getView().getDqPayError();
            }
        }));
    }

    /**
     * Buys the whole comic through buyComic. Success only closes the dialog through hidePayDialog,
     * and nothing from the response is passed on.
     */
    public final void payComic(String comicId) {
        addSubscribes(this.ticketModel.buyComic(comicId).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BaseResponse>() {
            @Override
            public final void call(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    TicketAndChapterPayPresent.this.getView().hidePayDialog();
                } else {
                    ITicketAndChapterPay view = TicketAndChapterPayPresent.this.getView();
                    int errorCode = baseResponse.getErrorCode();
                    String msg = baseResponse.msg;
                    view.showPayError(errorCode, msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                TicketAndChapterPayPresent.this.getView().showPayError(0, "");
            }
        }));
    }
}
