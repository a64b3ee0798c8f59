/*
 * Stub league source that builds fixed sample leagues in memory; LeagueRepository.test() swaps it
 * in.
 */
package com.qq.ac.android.data.league;

import com.qq.ac.android.bean.LeagueInfo;

import java.util.ArrayList;
import java.util.List;

public class LeagueDataSourceTestImpl implements LeagueDataSource {

    @Override
    public List<LeagueInfo> getSubscribeList(String uin, String st) {
        // The returned list holds four entries: the same two objects, each added twice, so editing
        // one entry also edits its repeat.
        List<LeagueInfo> list=new ArrayList<>();
        LeagueInfo league0=new LeagueInfo();
        LeagueInfo league1=new LeagueInfo();

        league0.administrator="管理员" ;
        // create_time is the current Unix time in whole seconds, written as a decimal string.
        league0.create_time=""+System.currentTimeMillis()/1000;
        league0.name="高压锅八卦(爆炸)组";
        league0.description="我萌固我在";
        league0.icon="http://img.example/manhua_detail/0/14_18_15_ae9ce74420cb1d08985dee916fe21c04.png/0";
        league0.league_id="4";

        league1.administrator="示例画师";
        league1.create_time=""+System.currentTimeMillis()/1000;
        league1.description="示例画师在";
        league1.name="北鼻我要开吃了";
        league1.icon="http://img.example/manhua_detail/0/14_18_14_738e6e79398045dbd0ac7cf73941a694.png/0";
        league1.league_id="1";

        list.add(league0);
        list.add(league1);
        list.add(league0);
        list.add(league1);
        return list;
    }

    @Override
    public List<LeagueInfo> getMoreLeagueList(int pa) {
        // Ignores the page number, so every page yields a new copy of the same four-entry list.
        return getSubscribeList("","");
    }
}
