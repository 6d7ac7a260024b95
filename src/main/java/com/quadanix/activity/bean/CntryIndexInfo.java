/*
 * Groups countries under one index letter as parsed by Gson. index holds the initial, and
 * cntryInfos holds the code and name of each country under that initial.
 */
package com.quadanix.activity.bean;

import com.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description : 索引数据
 */
public class CntryIndexInfo {


    /*国家及国家编码列表*/
    @Option(true)
    @SerializedName("cntryInfos")
    private List<CntryInfo> cntryInfos;

    /*国家首字母*/
    @Option(true)
    @SerializedName("index")
    private String index;

    public class CntryInfo {
        /*国家编码*/
        @SerializedName("cntryCode")
        private String cntryCode;

        /*国家名称*/
        @SerializedName("cntryName")
        private String cntryName;

        public String getCntryCode() {
            return cntryCode;
        }

        public String getCntryName() {
            return cntryName;
        }

        public void setCntryCode(String cntryCode) {
            this.cntryCode = cntryCode;
        }

        public void setCntryName(String cntryName) {
            this.cntryName = cntryName;
        }
    }

    public List<CntryInfo> getCntryInfos() {
        return cntryInfos;
    }

    public String getIndex() {
        return index;
    }

    public void setCntryInfos(List<CntryInfo> cntryInfos) {
        this.cntryInfos = cntryInfos;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
