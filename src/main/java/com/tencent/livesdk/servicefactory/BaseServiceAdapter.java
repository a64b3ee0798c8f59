/*
 * Empty interface that declares no methods for its implementers.
 */
package com.tencent.livesdk.servicefactory;

public interface BaseServiceAdapter {
}
