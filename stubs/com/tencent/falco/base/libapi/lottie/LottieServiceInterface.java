package com.tencent.falco.base.libapi.lottie;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's lottie service type (outside SDK, not served).
 */
public interface LottieServiceInterface extends ServiceBaseInterface {
}
