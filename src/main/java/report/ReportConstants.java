/*
 * Holds the event type that BuildReportTask compares against to decide whether a report also goes
 * to NativeWrapper.
 */
package report;

import com.ixlefen.knobs.StringArmor;

public abstract class ReportConstants {
    public static final String NATIVE_EVENT_TYPE = StringArmor.decrypt("3I?T~La!)2<#~7,%CxEA0L4=LMyB/0V9Hs/Hy),B");

    static {
        StringArmor.decrypt("d,8*^Nsm`ivz!c?YJ(B[N_L4|FPsaS(v|pLel$=A");
        StringArmor.decrypt("c2>D|sHBQ#5N?rvOc~YQcFWf%>0f,cv%SjVVb]XB");
        StringArmor.decrypt("]n^XjR_+i|z}8@],Z#ETD4$Ut@B5<[u4=Ae=ORXC");
    }
}
