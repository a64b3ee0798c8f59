package com.tencent.ilivesdk.ecommerceservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's ecommerce service type (outside SDK, not served).
 */
public interface ECommerceServiceInterface extends ServiceBaseInterface {
}
