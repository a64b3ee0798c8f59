/*
 * Presenter that sends a danmu through DanmuModel2 and reports to a DanmuView2: success delivers
 * the returned data, and failure delivers an error code through onDanmuPosition.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.SendDanmuResponse;
import com.qq.ac.android.model.DanmuModel2;

import ui.view.DanmuView2;

public class SendDanmuPresenter extends BasePresenter {
    private DanmuView2 sendDanmuView;
    private DanmuModel2 sendDanmuModel;

    public SendDanmuPresenter(DanmuView2 danmuView) {
        this.sendDanmuView = danmuView;
        this.sendDanmuModel = new DanmuModel2();
    }

    private void handleSendDanmuResponse(String comicId, String chapterId, int imgId, SendDanmuResponse response) {
        if (response != null) {
            if (response.isSuccess() && response.getData() != null) {
                // Stamps the request's comic, chapter and image ids onto the returned data before
                // display; imgId becomes a string, e.g. 12 becomes "12".
                response.getData().comicId = comicId;
                response.getData().chapterId = chapterId;
                response.getData().imgId = imgId + "";
                sendDanmuView.onDanmuAdded(response.getData());
            } else {
                // An unsuccessful or data-less response passes the server's error code; a null
                // response and thrown errors pass 0.
                sendDanmuView.onDanmuPosition(response.getErrorCode());
            }

        } else {
            sendDanmuView.onDanmuPosition(0);
        }
    }

    /**
     * The throwable itself is ignored.
     */
    private void handleSendDanmuError(Throwable throwable) {
        sendDanmuView.onDanmuPosition(0);
    }

    public void sendDanmu(String content, final String comicId, final String chapterId, final int imgId, int auth, int type, String color) {
        // content, auth, type and color go only to the model; the ids are also captured for the
        // response handler.
        this.addSubscribes(this.sendDanmuModel.sendDanmu(content, comicId, chapterId, imgId, auth, type, color).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(response -> handleSendDanmuResponse(comicId, chapterId, imgId, response), throwable -> handleSendDanmuError(throwable)));
    }
}
