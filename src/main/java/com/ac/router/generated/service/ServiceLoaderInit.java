/*
 * Runs both service registries' static init methods in a fixed order, A first, then B.
 */
package com.ac.router.generated.service;

public class ServiceLoaderInit {

    public static void init() {
        ServiceRegistryA.init();
        ServiceRegistryB.init();
    }
}
