/*
 * Envelope that pairs a command string and a message version with a parameter object, serialized
 * by Gson as "cmd", "version" and "data". The two-argument constructor fixes the version at "1.0",
 * while the three-argument one takes it from the caller. onDeserializeFinished and
 * onSerializeFinished are empty hooks that do nothing in this class.
 */
package com.network.networkmanager.network.model.req;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AIRequest<T extends AIReqParam> implements Serializable {
    private static final long serialVersionUID = 1255435237023915652L;
    private static final String MESSAGE_VERSION = "1.0";

    @SerializedName(value = "cmd")
    private String mCommand = "";
    @SerializedName(value = "version")
    private String mVersion = "";
    @SerializedName(value = "data")
    private T mParams;

    public AIRequest(String command, T params) {
        super();
        this.mCommand = command;
        mVersion = MESSAGE_VERSION;
        this.mParams = params;
    }

    public AIRequest(String commandCode, String version, T params) {
        super();
        this.mCommand = commandCode;
        this.mVersion = version;
        this.mParams = params;
    }

    public String getCommand() {
        return this.mCommand;
    }

    public T getParams() {
        return mParams;
    }

    public String getVersion() {
        return this.mVersion;
    }

    public void onDeserializeFinished() {
    }

    public void onSerializeFinished() {
    }
}
