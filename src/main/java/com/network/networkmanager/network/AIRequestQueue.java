/*
 * Extends Volley's RequestQueue and keeps its own reference to the Network passed in, so besides
 * normal queued requests it can run one synchronously with performRequestDirectly.
 */
package com.network.networkmanager.network;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;
import com.android.volley.VolleyError;

/**
 * 对原有请求队列进行扩展
 * 增加了同步的网络请求接口
 */
public class AIRequestQueue extends RequestQueue {
    private Network mNetwork;

    public AIRequestQueue(Cache cache, Network network) {
        super(cache, network);
        mNetwork = network;
    }

    public AIRequestQueue(Cache cache, Network network, int threadPoolSize) {
        super(cache, network, threadPoolSize);
        mNetwork = network;
    }

    public AIRequestQueue(Cache cache, Network network, int threadPoolSize, ResponseDelivery delivery) {
        super(cache, network, threadPoolSize, delivery);
        mNetwork = network;
    }

    /**
     * Only delegates to RequestQueue.add.
     */
    @Override
    public <T> Request<T> add(Request<T> request) {
        return super.add(request);
    }

    /**
     * Runs the request on the calling thread through the Network, skipping the queue, cache and
     * delivery; the caller gets the raw NetworkResponse to parse itself, and failures are thrown
     * as VolleyError.
     */
    public NetworkResponse performRequestDirectly(Request<?> request) throws VolleyError {
        return mNetwork.performRequest(request);
    }
}
