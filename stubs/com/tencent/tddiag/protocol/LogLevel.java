// Stand-in for the diagnosis SDK's log level marker (outside code, not served): marks an int that
// holds a log level.
package com.tencent.tddiag.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogLevel {
}
