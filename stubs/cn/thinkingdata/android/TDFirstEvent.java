/* Stand-in for the ThinkingData SDK's TDFirstEvent (not served here): an event name and its properties. */
package cn.thinkingdata.android;

import org.json.JSONObject;

public class TDFirstEvent {
    private final String mEventName;
    private final JSONObject mProperties;

    public TDFirstEvent(String eventName, JSONObject properties) {
        mEventName = eventName;
        mProperties = properties;
    }

    public String getEventName() {
        return mEventName;
    }

    public JSONObject getProperties() {
        return mProperties;
    }
}
