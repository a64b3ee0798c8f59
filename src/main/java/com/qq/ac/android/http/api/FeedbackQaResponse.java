/*
 * Holds feedback question-and-answer pairs and tracks which ones the user has not yet seen. Every
 * pair starts flagged as new. mergeNewQa carries the read state over from an earlier response by
 * matching question plus answer text. hasNew then reports whether any pair is still unread, so
 * mergeNewQa must run first or pairs already seen are reported again.
 */
package com.qq.ac.android.http.api;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class FeedbackQaResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private List<FeedbackQABean> data;

    public List<FeedbackQABean> getData() {
        return data;
    }

    public void setData(List<FeedbackQABean> data) {
        this.data = data;
    }

    /**
     * 将旧Response中已读的问答对，在当前数据中也标记为已读
     */
    public void mergeNewQa(FeedbackQaResponse response){
        // Nothing is merged when either side has no list, and the current flags stay as they are.
        if(response == null || response.getData() == null || getData() == null){
            return;
        }

        Iterator<FeedbackQABean> oldIteritor = response.getData().iterator();
        HashSet<String> map = new HashSet<>();
        while (oldIteritor.hasNext()){
            FeedbackQABean oldBean = oldIteritor.next();
            if(!oldBean.isNew()){
                //只添加已读的
                map.add(oldBean.getQ() + oldBean.getA());
            }
        }

        Iterator<FeedbackQABean> newIteritor = getData().iterator();
        while (newIteritor.hasNext()){
            FeedbackQABean newBean = newIteritor.next();
            String key = newBean.getQ() + newBean.getA();
            // Only pairs found as read in the old list are cleared; pairs missing from it keep
            // their current flag.
            if(map.contains(key)){
                newBean.setNew(false);
            }
        }
    }

    public boolean hasNew(){
        if(getData() == null){
            return false;
        }
        Iterator<FeedbackQABean> iterator = getData().iterator();
        while (iterator.hasNext()){
            FeedbackQABean newbean = iterator.next();
            // Null entries are skipped rather than counted as new.
            if(newbean == null){
                continue;
            }

            if(newbean.isNew()){
                return true;
            }
        }
        return false;
    }

    public static class FeedbackQABean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String Q;
        private String A;

        private boolean isNew = true; // 是否为新问答，是则需要提示更新

        public String getQ() {
            return Q;
        }

        public String getA() {
            return A;
        }

        public void setA(String a) {
            A = a;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public String getShortQ(){
            String s=getQ();
            // Questions over 18 characters are cut to their first 18 plus "...", so a 25-character
            // question becomes 21 characters.
            if(s.length()>18){
                s = s.substring(0, 18)+"...";
            }
            return s;
        }
    }

}
