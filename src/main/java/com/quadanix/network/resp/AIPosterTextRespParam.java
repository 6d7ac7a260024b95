/*
 * Carries one "text" string from JSON with a getter and setter. Serializing defers to the base
 * class, and the deserialize hook is empty.
 */
package com.quadanix.network.resp;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.network.networkmanager.network.model.resp.AIRespParam;

public class AIPosterTextRespParam extends AIRespParam {

    /**
     * The text is stored exactly as received and nothing here changes it.
     */
    @Option(true)
    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    @Override
    public void onSerializeFinished() {
        super.onSerializeFinished();
    }

    @Override
    public void onDeserializeFinished() {

    }

}
