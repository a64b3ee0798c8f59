/*
 * Empty marker type; ModuleAppRecommendAPI implements it and passes itself to onModuleInit.
 */
package com.tencent.livetobsdk.module;

public interface LiveToBSDKModule {
}
