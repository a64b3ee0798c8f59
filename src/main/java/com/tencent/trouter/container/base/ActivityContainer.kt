package com.tencent.trouter.container.base

/**
 * Marks an activity that hosts router pages; the router's intent builder opens only such classes.
 */
interface ActivityContainer
