// Stand-in for the Tingyun (networkbench) agent's NBSTraceEngine; the agent is not served.
// Tracing records nothing here.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }
}
