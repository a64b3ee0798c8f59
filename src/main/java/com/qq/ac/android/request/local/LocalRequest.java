/*
 * Adds no members to Request; subclasses such as InitRequest supply their own thread class.
 */
package com.qq.ac.android.request.local;

import com.qq.ac.android.request.Request;

/**
 * 逻辑层的request
 */
public abstract class LocalRequest extends Request {
    private static final long serialVersionUID = 1L;
}
