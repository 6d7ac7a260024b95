/*
 * Receives COS transfer state changes and writes each one to the debug log as the state's enum
 * name under the CosUploader tag.
 */
package transfer;

import android.util.Log;

import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

/** COS transfer state listener; kind 14 logs the state of CosUploader's pending upload. */
public final class TransferStateCallback implements TransferStateListener {
    public final int kind;

    public TransferStateCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onStateChanged(TransferState state) {
        Log.d("CosUploader", "upload state " + state.name());
    }
}
