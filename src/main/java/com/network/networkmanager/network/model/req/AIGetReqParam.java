/*
 * Parameter object for requests that carry an arbitrary key/value map wrapped in a
 * SpecialMapDecor, which generateParams expands into individual parameters. It also holds a
 * per-request timeout that is kept out of the parameter list.
 */
package com.network.networkmanager.network.model.req;

import com.google.gson.SpecialMapDecor;
import com.google.gson.annotations.Expose;

import java.util.HashMap;

public class AIGetReqParam extends AIBaseReqParam {

    /**
     * Excluded from generateParams by its Expose setting. getmTimeOut is a separate getter and
     * does not override AIReqParam.getTimeOut.
     */
    @Expose(deserialize = false, serialize = false)
    private int mTimeOut = -1;

    private SpecialMapDecor mapDecor;

    public AIGetReqParam(HashMap<String, Object> values, int timeOut) {
        mapDecor = new SpecialMapDecor(values);
        mTimeOut = timeOut;
    }

    public SpecialMapDecor getMapDecor() {
        return mapDecor;
    }

    public int getmTimeOut() {
        return mTimeOut;
    }

    public void setMapDecor(SpecialMapDecor mapDecor) {
        this.mapDecor = mapDecor;
    }

    public void setmTimeOut(int mTimeOut) {
        this.mTimeOut = mTimeOut;
    }
}
