/*
 * Holds the shared list of outputs that HttpDnsLog writes to, starting with a single logcat node.
 */
package app.httpdns.log;

import com.tencent.msdk.dns.base.log.ILogNode;

import java.util.ArrayList;
import java.util.List;

public final class LogNodes {
	
	public static final List<ILogNode> nodes;
	
	static {
		nodes = new ArrayList<ILogNode>();
		nodes.add(new LogcatNode());
	}
	
}
