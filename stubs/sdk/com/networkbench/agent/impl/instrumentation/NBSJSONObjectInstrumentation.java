// Stand-in for the Tingyun (networkbench) agent's NBSJSONObjectInstrumentation; the agent is not served.
// Parses and prints with org.json, unwatched.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject json) {
        return json.toString();
    }
}
