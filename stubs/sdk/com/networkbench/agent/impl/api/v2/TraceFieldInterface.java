// Stand-in for the Tingyun (networkbench) agent's TraceFieldInterface; the agent is not served.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
