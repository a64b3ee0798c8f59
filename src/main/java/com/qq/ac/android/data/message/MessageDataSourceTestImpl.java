/*
 * Serves fake system and comment messages from memory. Both the remote sample lists and the local
 * store live in static fields, so every instance shares them. The constructor seeds the sample
 * lists once through dataFactory. On later constructions, if more than 300 seconds have passed
 * since the last seed, it adds one new message of each kind at the front. Remote reads filter the
 * samples by timestamp, history reads filter the local store by id, and saveLocal merges results
 * into the local store. Type 1 means comments; 0, or in some methods any other value, means system
 * messages.
 */
package com.qq.ac.android.data.message;

import com.qq.ac.android.bean.CommentMessage;
import com.qq.ac.android.bean.MessageCount;
import com.qq.ac.android.bean.MessageImageInfo;
import com.qq.ac.android.bean.SystemMessage;
import com.qq.ac.android.library.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class MessageDataSourceTestImpl implements MessageDataSource {

    /**
     * Remote sample lists, null until the first instance seeds them.
     */
    static List<SystemMessage> sysList ;
    static List<CommentMessage> cmtList ;
    /**
     * Seconds of the last seed or insertion, compared against the 300-second window.
     */
    static long freshTime;
    /**
     * Local store: saveLocal appends to these lists, then swaps in a new deduplicated, sorted
     * list.
     */
    static List<SystemMessage> sysLocalList = new ArrayList<>();
    static List<CommentMessage> cmtLocalList = new ArrayList<>();

    /**
     * Sample cover image and event link addresses used as attachment data.
     */
    String cover1 ="http://img.example/manhua_detail/0/24_09_53_94399f433ac14ce16eb17b122a990b1f.jpg/0";
    String cover2 ="http://img.example/manhua_detail/0/26_09_57_69c15fa0a0c9bf683ccc683768b7020a.jpg/0";
    String cover3 ="http://img.example/manhua_detail/0/26_09_56_0cd85e42d7d50b804d7fc4cde8bbd409.jpg/0";
    String url ="http://m.example/event/loginRedirect/index.html?" +
            "target=http%3A%2F%2Fcharity.example%2Fsuccor%2Fdetail.htm%3Fid%3D18156";


    /**
     * Each construction may insert fresh messages, so creating instances can grow the shared
     * sample data.
     */
    public MessageDataSourceTestImpl() {
        dataFactory();
    }


    @Override
    public MessageCount getCountNewRemote(long systemMaxTimestamp, long commentMaxTimestamp) {
        MessageCount notice = new MessageCount();
        // Counts only entries strictly newer than each given timestamp; a message at the same
        // second is not counted.
        for (SystemMessage mes : sysList) {
            if (mes.getTimestamp() > systemMaxTimestamp) {
                ++notice.system_notice_count;
            }
        }

        for (CommentMessage mes : cmtList) {
            if (mes.getTimestamp() > commentMaxTimestamp) {
                ++notice.user_notice_count;
            }
        }
        return notice;
    }

    @Override
    public int getUnreadCountLocal(int messageType, String uin) {
        int count=0;
        // Type 1 reads the comment store; every other value reads the system store.
        if (messageType == 1) {
            if(cmtLocalList==null) return 0;
            for (CommentMessage mes : cmtLocalList) {
                if (!mes.isRead()) {
                    ++count;
                }
            }
        } else {
            if(sysLocalList==null) return 0;
            for (SystemMessage mes : sysLocalList) {
                if (!mes.isRead()) {
                    ++count;
                }
            }
        }
        return count;
    }

    @Override
    public int getMaxTimeLocal(int messageType, String uin) {
        // Finds the largest id in the chosen local store, not a time: ids 3, 7 and 5 give 7, and
        // an empty store gives 0.
        long maxid=0;
        if (messageType == 1) {
            if(cmtLocalList==null) return (int) System.currentTimeMillis()/1000;
            for (CommentMessage mes : cmtLocalList) {
                if(maxid> mes.getId()) continue;
                maxid= mes.getId();
            }
        } else {
            if(sysLocalList==null) return (int) System.currentTimeMillis()/1000;
            for (SystemMessage mes : sysLocalList) {
                if(maxid> mes.getId()) continue;
                maxid= mes.getId();
            }
        }

        return (int) maxid;
    }

    @Override
    public void setAllRead(String uin, long commentMaxId, int messageType) {
        // Marks every local message of the type as read; commentMaxId is not consulted.
        if (messageType == 1) {
            for (CommentMessage mes : cmtLocalList) {
                    mes.setIsRead(true);
            }
        } else {
            for (SystemMessage mes : sysLocalList) {
                    mes.setIsRead(true);
            }
        }
    }

    @Override
    public void setRead(String uin, int messageType, long messageId) {
        // Every entry with a matching id is marked; types other than 0 and 1 change nothing.
        if (messageType == 0) {
            for (SystemMessage mes : sysList) {
                if(mes.getId()==messageId){
                    mes.setIsRead(true);
                }
            }
        }else if(messageType==1){
            for (CommentMessage mes : cmtList) {
                if(mes.getId()==messageId){
                    mes.setIsRead(true);
                }
            }
        }
    }

    @Override
    public void saveLocal(List commentMessageList, int messageType, String uin) {
        if(messageType==1) {
            // Passing the appended list through a HashSet drops duplicates as defined by the
            // message classes' equals and hashCode, and the sort uses their own ordering. Types
            // other than 0 and 1 are ignored.
            cmtLocalList.addAll(commentMessageList);
            HashSet set=  new HashSet<>(cmtLocalList);
            ArrayList list=new ArrayList(set);
            Collections.sort(list);
            cmtLocalList=list;
        }else if(messageType==0){
            sysLocalList.addAll(commentMessageList);
            HashSet set=  new HashSet<>(sysLocalList);
            ArrayList list=new ArrayList(set);
            Collections.sort(list);
            sysLocalList=list;
        }
    }

    @Override
    public List<SystemMessage> getSystemHistoryLocal(String uin, long messageId) {
        List<SystemMessage> list=new ArrayList<>();
        // Returns a new list of local system messages whose ids are strictly below messageId, in
        // store order.
        if(sysLocalList==null) list= null;
        else {
            for (SystemMessage mes : sysLocalList) {
                if (mes.getId() < messageId) {
                    list.add(mes);
                }
            }
        }
        return list;
    }

    @Override
    public List<SystemMessage> getSystemRemote(int requestType, long check_time) {
        List<SystemMessage> list=new ArrayList<>();

        for(SystemMessage mes:sysList){
            // Request type 2 keeps messages newer than check_time and type 1 keeps older ones,
            // both strictly; any other type yields an empty list.
            if(requestType==2){
                if (mes.getTimestamp()> check_time)
                    list.add(mes);
            }else if(requestType==1){
                if (mes.getTimestamp()< check_time)
                    list.add(mes);
            }
        }
        return list;
    }

    @Override
    public List<CommentMessage> getCommentHistoryLocal(String uin, long messageId) {
        List<CommentMessage> list=new ArrayList<>();
        if(cmtLocalList==null) list= null;
        else {
            for (CommentMessage mes : cmtLocalList) {
               if(mes.getId()<messageId){
                   list.add(mes);
               }
            }
        }
        return list;
    }

    @Override
    public List<CommentMessage> getCommentRemote(int requestType, long check_time) {
        // Waits two seconds, then filters the comment samples the same way getSystemRemote filters
        // system samples.
        sleep();
        List<CommentMessage> list=new ArrayList<>();

        for(CommentMessage mes:cmtList){
            if(requestType==2){
                if (mes.getTimestamp()> check_time)
                    list.add(mes);
            }else if(requestType==1){
                if (mes.getTimestamp()< check_time)
                    list.add(mes);
            }
        }
        return list;
    }

    void dataFactory(){
        // Seeds only while either static list is null, so only the first construction in the
        // process fills them.
        if(sysList==null||cmtList==null) {
               sysList = new ArrayList<SystemMessage>();
               cmtList = new ArrayList<CommentMessage>();
           // Timestamps step back one second per message: built at second 1000, gaps 0 to 4 give
           // roughly 1000 down to 996, so mes is the newest.
           SystemMessage mes=new BuilderS()
                   .addInfo(0)
                   .build();
           SystemMessage mes1=new BuilderS()
                   .addInfo(1)
                   .addComic(17114,cover1)
                   .build();
           SystemMessage mes2=new BuilderS()
                   .addInfo(2)
                   .addComic(17114,cover1)
                   .addEvent("",cover2)
                   .build();
           SystemMessage mes3=new BuilderS()
                   .addInfo(3)
                   .addComic(511915,cover2)
                   .addEvent(url,cover3)
                   .addTopic("12",cover3)
                   .build();
           SystemMessage mes4=new BuilderS()
                   .addInfo(4)
                   .addEvent(url,cover1)
                   .addTopic("12",cover3)
                   .addVideo("sdf12a",cover2)
                   .build();

           sysList.add(mes);
           sysList.add(mes1);
           sysList.add(mes2);
           sysList.add(mes3);
           sysList.add(mes4);

           // Comment samples use gaps 0 and 1, so cmes is the newer one.
           CommentMessage cmes=new BuilderC().addInfo(17114,"323",0)
                   .build();
           CommentMessage cmes2=new BuilderC().addInfo(17114,"323",1)
                   .build();

           cmtList.add(cmes);
           cmtList.add(cmes2);

           freshTime=System.currentTimeMillis()/1000;
        }else {
           // 超过5分钟时插入一条新的测试消息
           if(System.currentTimeMillis()/1000- freshTime >300) {
               CommentMessage cmes = new BuilderC().addInfo(17114, "323", 2).build();
               SystemMessage mes=new BuilderS()
                       .addInfo(1)
                       .addComic(511915,cover2)
                       .addEvent(url,cover3)
                       .addTopic("12",cover3)
                       .build();
               cmtList.add(0, cmes);
               sysList.add(0,mes);
               freshTime=System.currentTimeMillis()/1000;
           }
        }

    }

    /**
     * Builds one SystemMessage; timeStamp is fixed at construction, and every later time is
     * derived from it.
     */
    class BuilderS {
        SystemMessage sys=new SystemMessage();
        long timeStamp;
        BuilderS(){
            ArrayList<MessageImageInfo> list=new ArrayList();
            // Starts with an empty attachment list so the add methods can append to it.
            sys.setAttach(list);
             timeStamp=System.currentTimeMillis()/1000;
        }
        SystemMessage build(){
            return sys;
        }

        /**
         * Text fields come from StringUtil generators. Both the display time and the timestamp use
         * timeStamp minus timeGap, so addInfo(3) at second 1000 gives 997.
         */
        BuilderS addInfo(int timeGap){
            String title= StringUtil.getRandomLengthChinese(2,10);
            String content=StringUtil.getRandomLengthChinese(5,50);
            String nick=StringUtil.getFixedLengthChinese(5);

            sys.setContent(content);
            sys.setTitle(title);
            sys.setIsRead(false);
            sys.setNick_name(nick);
            sys.setTime(StringUtil.getTime(timeStamp-timeGap));
            sys.setTimestamp(timeStamp-timeGap);
            return this;
        }
        /**
         * Each add method appends one attachment with a type code: 1 for comics, 3 for events, and
         * 5 for both videos and topics.
         */
        BuilderS addComic(int comic_id,String cover_url){
            MessageImageInfo image =new MessageImageInfo();
            image.setEvent_info(comic_id+"");
            image.setCover_url(cover_url);
            image.setType(1);
            sys.getAttach().add(image);
            return this;
        }
        BuilderS addEvent(String special_event_url,String cover_url){
            MessageImageInfo image =new MessageImageInfo();
            image.setType(3);
            image.setEvent_info(special_event_url);
            image.setCover_url(cover_url);
            sys.getAttach().add(image);
            return this;
        }
        BuilderS addVideo(String video_id,String cover_url){
            MessageImageInfo image =new MessageImageInfo();
            image.setCover_url(cover_url);
            image.setType(5);
            sys.getAttach().add(image);
            return this;
        }
        BuilderS addTopic(String topic_id,String cover_url){
            MessageImageInfo image =new MessageImageInfo();
            image.setType(5);
            image.setCover_url(cover_url);
            sys.getAttach().add(image);
            return this;
        }
    }

    /**
     * Builds one CommentMessage from fixed ids and settings plus generated text; as in BuilderS,
     * times are timeStamp minus timeGap.
     */
    class BuilderC{
        CommentMessage cmes=new CommentMessage();
        long timeStamp;
        BuilderC(){
            timeStamp=System.currentTimeMillis()/1000;
        }
        CommentMessage build(){
            return cmes;
        }

        /**
         * comicId and commentId are stored as given, while the type, target type, parent id, topic
         * id, sender and cover URL are fixed.
         */
        BuilderC addInfo(int comicId, String commentId,int timeGap){
            String title= StringUtil.getRandomLengthChinese(2,10);
            String content=StringUtil.getRandomLengthChinese(5,50);
            String nick=StringUtil.getFixedLengthChinese(5);
            String topic=StringUtil.getFixedLengthChinese(8);

            cmes.setTime(StringUtil.getTime(timeStamp-timeGap));
            cmes.setTimestamp(timeStamp-timeGap);
            cmes.setType(2);
            cmes.setNick_name(nick);
            cmes.setIsRead(false);
            cmes.setComic_id(comicId);
            cmes.setComment_id(commentId);
            cmes.setContent(content);
            cmes.setCover_url("http://avatar.example/g?b=qq&k=PLACEHOLDER_AVATAR_KEY&s=100&t=1471160510");
            cmes.setFrom_uin("10000001");
            cmes.setParent_id("121");
            cmes.setTarget_type(2);
            cmes.setTitle(title);
            cmes.setTopic_id(121);
            cmes.setTopic(topic);
            return this;
        }

    }

    /**
     * Blocks the calling thread for 2000 ms; an interrupt ends the wait early and is only logged.
     */
    private void sleep(){
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
