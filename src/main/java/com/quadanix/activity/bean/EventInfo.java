/*
 * Pairs an untyped payload with a string tag; whoever reads eventInfo must cast it back to the
 * concrete type it was given.
 */
package com.quadanix.activity.bean;

public class EventInfo {
    private Object eventInfo;

    /*标签*/
    private String tag;

    public Object getEventInfo() {
        return eventInfo;
    }

    public String getTag() {
        return tag;
    }

    public void setEventInfo(Object eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
