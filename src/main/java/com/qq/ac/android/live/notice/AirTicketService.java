/*
 * Service contract for queuing air-ticket notices, rejecting repeated notice ids, and polling a
 * ticket for a given user id.
 */
package com.qq.ac.android.live.notice;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface AirTicketService extends ServiceBaseInterface {


    boolean addUniqueNotice(AirTicketBean bean);

    void addNotice(AirTicketBean airTicketBean);

    AirTicketBean pollAirTicket(Long uin);
}
