package com.qq.ac.android.view.fragment;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.qq.ac.android.bean.httpresponse.ApiResponse;

public class HomeBaseFragment extends Fragment{
    public Gson gson;
    private String responseString;
    public HomeBaseFragment(){
        gson = new Gson();
    }

    /**
     * 判断相同网络请求缓存
     * @param response
     */
    public boolean isNetWorkSameCache(ApiResponse response){
        // The first call stores the JSON and returns false. Later calls compare the JSON with the
        // last one stored, which each different answer replaces.
        String cacheTemp = gson.toJson(response, response.getClass());
        if (cacheTemp.equals(responseString)) {
            return true;
        }
        responseString = cacheTemp;
        return false;
    }
}
