/*
 * Holds one stamp as a long, in a class that implements Serializable.
 */
package com.qq.ac.android.bean.httpresponse;

import java.io.Serializable;

public class ServiceTimeInfo implements Serializable {

    public long stamp;

}
