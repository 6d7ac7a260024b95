/*
 * Describes one digital voice for a toy as parsed by Gson: the ids of its normal and fast-response
 * audio, a voice id, a name, an image and a type in which "0" means system-recorded and "1"
 * user-uploaded. It has the same fields and JSON keys as VoiceInfo, and ToyInfo holds it under the
 * key "nvoiceInfo".
 */
package com.quadanix.activity.bean;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

/**
 * @Description : 玩具音色
 */
public class NVoiceInfo {

    /*数字音色音频id*/
    @Option(true)
    @SerializedName("audioId")
    private String audioId;

    /*数字音色快速响应音频id*/
    @Option(true)
    @SerializedName("fastAudioId")
    private String fastAudioId;

    /*图片*/
    @Option(true)
    @SerializedName("image")
    private String image;

    /*音色名称*/
    @Option(true)
    @SerializedName("name")
    private String name;

    /*0,系统录制 1:用户上传*/
    @Option(true)
    @SerializedName("type")
    private String type;

    /*语音id*/
    @Option(true)
    @SerializedName("voiceId")
    private String voiceId;

    public String getAudioId() {
        return audioId;
    }

    /**
     * Id of the separate audio used for fast responses, distinct from audioId.
     */
    public String getFastAudioId() {
        return fastAudioId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setFastAudioId(String fastAudioId) {
        this.fastAudioId = fastAudioId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }
}
