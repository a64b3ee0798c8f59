package com.tencent.falco.base.libapi.effect.sticker;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's sticker store service type (outside SDK, not served).
 */
public interface StickerStoreServiceInterface extends ServiceBaseInterface {
}
