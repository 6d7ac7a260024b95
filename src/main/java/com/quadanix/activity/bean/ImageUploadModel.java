/*
 * Tracks one picked image through an upload: the LocalMedia entry and local path it came from, the
 * URL it was given, and its progress and status along the way.
 */
package com.quadanix.activity.bean;

import com.luck.picture.lib.entity.LocalMedia;

public class ImageUploadModel {

    /*本地媒体*/
    private LocalMedia localMedia;

    /*本地路径*/
    private String localPath = "";

    /*上传地址*/
    private String updateUrl;

    /*进度 0~100*/
    private int progress = 0;

    /*状态 0 成功 1 失败 2 上传中*/
    private String status = "0";

    /*model类型*/
    private int modelType;

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    /**
     * Starts as an empty string rather than null.
     */
    public String getLocalPath() {
        return localPath;
    }

    public int getModelType() {
        return modelType;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Status codes are text: "0" success, "1" failure, "2" uploading. A new model starts at "0",
     * so it reads as successful until a caller sets "2".
     */
    public String getStatus() {
        return status;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
