/*
 * Combines two CompletableResultCode outcomes into a third. run() settles result: it succeeds only
 * when both primary and secondary already report success, and fails otherwise. DispatchRunnable
 * passes instances to whenComplete on a close or shutdown code, so run() executes after that code
 * finishes. The caseId picks a switch branch, but all four branches perform the same check.
 */
package app.dispatch;

import io.opentelemetry.sdk.common.CompletableResultCode;

public final class CompletionRunnable implements java.lang.Runnable {
    /**
     * Any caseId value gives the same behaviour, because the three numbered branches and default
     * are identical.
     */
    public final int caseId;
    public final CompletableResultCode primary;
    public final CompletableResultCode secondary;
    /**
     * Each run() call settles this code once, through either succeed() or fail().
     */
    public final CompletableResultCode result;

    public CompletionRunnable(CompletableResultCode primary, CompletableResultCode secondary, CompletableResultCode result, int caseId) {
        this.caseId = caseId;
        this.primary = primary;
        this.secondary = secondary;
        this.result = result;
    }

    // 两个 Completion 都成功时标记 result 成功，否则标记失败
    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                {
                    // isSuccess() is read when run() executes. A code that is still pending
                    // reports false, so a primary that has not completed yet makes the result
                    // fail.
                    boolean succeeded = primary.isSuccess();
                    CompletableResultCode target = this.result;
                    // Both checks must hold. For example, primary succeeded and secondary failed
                    // leads to fail(), while both succeeded leads to succeed().
                    if (succeeded && secondary.isSuccess()) {
                        target.succeed();
                    } else {
                        target.fail();
                    }
                    return;
                }
            case 1:
                {
                    boolean succeeded = primary.isSuccess();
                    CompletableResultCode target = this.result;
                    if (succeeded && secondary.isSuccess()) {
                        target.succeed();
                    } else {
                        target.fail();
                    }
                    return;
                }
            case 2:
                {
                    boolean succeeded = primary.isSuccess();
                    CompletableResultCode target = this.result;
                    if (succeeded && secondary.isSuccess()) {
                        target.succeed();
                    } else {
                        target.fail();
                    }
                    return;
                }
            default:
                {
                    boolean succeeded = primary.isSuccess();
                    CompletableResultCode target = this.result;
                    if (succeeded && secondary.isSuccess()) {
                        target.succeed();
                    } else {
                        target.fail();
                    }
                    return;
                }
        }
    }
}
