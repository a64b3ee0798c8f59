/*
 * Extends DynamicViewCallback with callbacks for the classify type list, a classify detail
 * response, an empty result and a retry; only the first two carry data.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.ClassifyTypeResponse;
import com.qq.ac.android.bean.httpresponse.ComicClassifyDetailResponse;

public interface ClassifyView extends DynamicViewCallback {

  void showClassifyTypes(ClassifyTypeResponse classifyTypeResponse);

  void showClassifyDetail(ComicClassifyDetailResponse comicClassifyDetailResponse);

  void onClassifyEmpty();

  void onClassifyRetry();
}
