/*
 * Keeps a synchronized queue of air tickets and a synchronized set of the notice ids seen so far.
 * addUniqueNotice only records ids and reports whether one is new; queuing is the separate
 * addNotice call, so callers decide whether to enqueue after the check. pollAirTicket draws one
 * ticket at random, preferring those of the requested user, and then empties the queue.
 */
package com.qq.ac.android.live.notice;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.random.Random;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class AirTicketServiceImpl implements AirTicketService {
    @Override
    public boolean addUniqueNotice(AirTicketBean bean) {
        String noticeId;
        if (bean != null && bean.getNoticeInfo() != null) {
            AirTicketBean.NoticeInfo info = bean.getNoticeInfo();
            // Beans without notice info or without a notice id count as not unique, and nothing is
            // recorded for them.
            if (info != null && (noticeId = info.getNoticeId()) != null) {
                if (noticeIds.contains(noticeId)) {
                    return false;
                } else {
                    // Ids are never removed, so a given notice id is accepted only once for the
                    // lifetime of this service.
                    noticeIds.add(noticeId);
                    return true;
                }
            }
        }

        return false;

    }


    public final List<AirTicketBean> airTicketQueue;

    public final Set<String> noticeIds = Collections.synchronizedSet(new HashSet<>());

    @Override
    public void addNotice(AirTicketBean airTicketBean) {
        // A null bean throws here before anything is queued.
        Intrinsics.checkNotNullParameter(airTicketBean, "airTicketBean");
        if (this.airTicketQueue != null) {
            this.airTicketQueue.add(airTicketBean);
        }

    }


    // Picks a random ticket of the given user, else any queued one, then empties the queue
    @Override
    public AirTicketBean pollAirTicket(Long uin) {
        ArrayList<AirTicketBean> mArrayList = new ArrayList<>();
        Iterator<AirTicketBean> iterator = airTicketQueue.iterator();
        while (iterator.hasNext()) {
            AirTicketBean bean = iterator.next();
            Long id = null;
            if (bean != null){
                AirTicketBean.UserInfo userInfo = bean.getUserInfo();
                if (userInfo != null) {
                    id = Long.valueOf(userInfo.getUin());
                }
            }
            // A null uin matches null beans and beans without user info, since their id stays
            // null. Example: with tickets from users 7, 7 and 9, polling 7 picks one of the two
            // from user 7, while polling 8 falls back to any of the three.
            if (Intrinsics.areEqual(uin, id)) {
               mArrayList.add(bean);
            }

        }

        AirTicketBean result = null;
        if (!mArrayList.isEmpty()) {
            result = CollectionsKt.random(mArrayList, Random.Default);
        }
        if (result == null) {
            Collection<AirTicketBean> queue = this.airTicketQueue;
            if (queue != null && !queue.isEmpty()) {
                result = CollectionsKt.random(this.airTicketQueue, Random.Default);
            }
        }
        List<AirTicketBean> queue = this.airTicketQueue;
        if (queue != null) {
            // Clearing after the pick means unselected tickets are discarded, not kept for a later
            // poll.
            queue.clear();
        }
        return result;

    }

    @Override
    public void clearEventOutput() {

    }


    @Override
    public void onCreate ( Context context){

    }

    @Override
    public void onDestroy () {

    }

    public AirTicketServiceImpl() {
        // Synchronized wrapper makes single add and clear calls thread-safe; iteration and random
        // selection still read the list without holding its lock.
        this.airTicketQueue = Collections.synchronizedList(new ArrayList<>());
    }
}
