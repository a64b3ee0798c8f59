/*
 * Joins Response with Serializable and adds no members; subclasses carry their own serializable
 * fields.
 */
package com.qq.ac.android.request.local;

import com.qq.ac.android.request.Response;

import java.io.Serializable;

/**
 * 逻辑层的response
 */
public abstract class LocalResponse implements Response, Serializable {

    private static final long serialVersionUID = 1L;
    
    
}
