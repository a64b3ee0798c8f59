package com.tencent.qqlive.module.videoreport.dtreport;

import com.tencent.qqlive.module.videoreport.IVideoReportComponent;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTParamProvider;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTReport;

/**
 * Stand-in for the data-tracking report SDK's component (outside SDK, not served): the parameter
 * source and the event sink that VideoReport sends events to. The page, element and heartbeat
 * settings are taken and not used: this stand-in tracks no pages or play time.
 */
public final class DTReportComponent implements IVideoReportComponent {
    private final IDTParamProvider paramProvider;
    private final IDTReport dtReport;

    private DTReportComponent(Builder b) {
        paramProvider = b.paramProvider;
        dtReport = b.dtReport;
    }

    public static Builder builder(IDTParamProvider provider) {
        return new Builder(provider);
    }


    public IDTReport getDtReport() {
        return dtReport;
    }

    public static final class Builder {
        private final IDTParamProvider paramProvider;
        private IDTReport dtReport;

        Builder(IDTParamProvider provider) {
            paramProvider = provider;
        }

        public Builder enableDebug(boolean on) {
            return this;
        }

        public Builder independentPageOut(boolean on) {
            return this;
        }

        public Builder elementFormatMode(int mode) {
            return this;
        }

        public Builder dtReport(IDTReport report) {
            dtReport = report;
            return this;
        }

        public Builder audioTimeReportHeartBeatInterval(int seconds) {
            return this;
        }

        public Builder audioTimePinInterval(int seconds) {
            return this;
        }

        public Builder appTimeReportHeartBeatInterval(int seconds) {
            return this;
        }

        public Builder appTimeReportTimePinInterval(int seconds) {
            return this;
        }

        public DTReportComponent build() {
            return new DTReportComponent(this);
        }
    }
}
