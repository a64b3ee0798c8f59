/*
 * Integer report result codes: zero for success, six-digit values for specific failures.
 */
package com.tencent.paysdk.report

class ReportCode {
    companion object{
        const val Code_Success = 0;
        const val Code_Http_Empty_Body = 510001
        const val Code_No_Permission = 510002
        const val Code_Http_Socket_Timeout = 510003
    }
}
