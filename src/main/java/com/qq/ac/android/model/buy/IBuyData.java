/*
 * Contract for the purchase data source: buy a read bag by its id, and load read-bag messages,
 * each as an Observable.
 */
package com.qq.ac.android.model.buy;

import com.qq.ac.android.bean.httpresponse.GetReadBagMsgResponse;
import com.qq.ac.android.bean.httpresponse.GetReadIdResponse;

import rx.Observable;

public interface IBuyData {
    Observable<GetReadIdResponse> buyReadBag(String read_bag_id);
    Observable<GetReadBagMsgResponse> getReadBagMsg();
}
