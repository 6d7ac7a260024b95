/* Stand-in for the Tencent COS (object storage) Android SDK, which is not served: members that the app calls only. */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.util.ArrayList;
import java.util.List;

public class CosXmlBaseService {
    public final Context context;
    public final CosXmlServiceConfig config;
    public final ShortTimeCredentialProvider credentialProvider;
    private final List<COSXMLTask> tasks = new ArrayList<>();

    public CosXmlBaseService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public synchronized void add(COSXMLTask task) {
        tasks.add(task);
    }

    /** Cancels every upload still running; a cancelled upload reports nothing more. */
    public synchronized void cancelAll() {
        for (COSXMLTask task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }
}
