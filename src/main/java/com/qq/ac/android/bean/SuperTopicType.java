/*
 * Topic subtype whose type string is set by the constructor and only read afterwards.
 */
package com.qq.ac.android.bean;

public final class SuperTopicType extends Topic {

    private String type;

    public SuperTopicType(String msg) {
        type = msg;
    }

    public final String getType() {
        return type;
    }

}
