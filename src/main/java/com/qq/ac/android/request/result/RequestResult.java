/*
 * Empty serializable root type; subclasses such as SuccessResult and ApiErrResult add the
 * payloads.
 */
package com.qq.ac.android.request.result;

import java.io.Serializable;

/**
 * 1.接口响应结果
 * 2. 与ApiSuccessResult/ApiErrResult具有继承关系
 */
public abstract class RequestResult implements Serializable{

    private static final long serialVersionUID = 1L;

}
