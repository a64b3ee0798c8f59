package ui.view;

import com.qq.ac.android.bean.ComicRank;
import com.qq.ac.android.bean.httpresponse.RankResponse;

import java.util.ArrayList;

/**
 * The rank list page that RankPresenter reports to: the rank types, then each rank's page.
 */
public interface RankView {

   void onShowLoading();

   void onRankListReceived(ArrayList<ComicRank> comicRanks);

   void onLoadFailed();

   void onRankLoaded(int rankId, int typeIndex, RankResponse response);

   void onRankLoadError();
}
