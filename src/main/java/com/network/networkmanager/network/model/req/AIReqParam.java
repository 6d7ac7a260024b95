/*
 * Root of the request parameter types. It is serializable, getTimeOut reports a fixed 30000, and
 * getRespClass reports no response class; subclasses may override either.
 */
package com.network.networkmanager.network.model.req;

import java.io.Serializable;

public class AIReqParam implements Serializable {
    private static final long serialVersionUID = -7012633980638462758L;

    public static final int HTTP_TIME_OUT = 30000;

    public int getTimeOut() {
        return HTTP_TIME_OUT;
    }

    /**
     * 接收网络返回的实体类的class对象
     */
    public Class getRespClass() {
        return null;
    }
}
