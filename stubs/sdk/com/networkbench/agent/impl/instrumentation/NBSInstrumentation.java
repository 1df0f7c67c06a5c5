// Stand-in for the Tingyun (networkbench) agent's NBSInstrumentation; the agent is not served.
// The connection is handed back as it is, unwatched.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
