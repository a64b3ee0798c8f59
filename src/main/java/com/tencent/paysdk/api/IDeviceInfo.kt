/*
 * Device identifiers; only qimei36 is non-null, guid and omgId may be null.
 */
package com.tencent.paysdk.api

interface IDeviceInfo {
    val qimei36: String
    val guid: String?
    val omgId: String?
}
