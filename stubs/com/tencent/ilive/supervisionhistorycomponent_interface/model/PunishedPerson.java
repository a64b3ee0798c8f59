package com.tencent.ilive.supervisionhistorycomponent_interface.model;

/**
 * Stand-in for the live SDK's supervision-history entry (outside SDK, not served), called members
 * only: the punished user's uid.
 */
public class PunishedPerson {
    public long uid;
}
