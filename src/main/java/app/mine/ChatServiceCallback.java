/*
 * Opens the customer-service chat screen once the AI desk SDK reports success; onError has no
 * body.
 */
package app.mine;

import com.pelravik.tencentcloudcustomer.Callbacks.AIDeskCallback;
import com.pelravik.tencentcloudcustomer.TencentAiDeskCustomer;

public final class ChatServiceCallback extends AIDeskCallback {

    public final MineFragment fragment;

    public ChatServiceCallback(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onSuccess() {
        MineFragment mineFragment = this.fragment;
        // The chat intent is built from the fragment's activity and started from the fragment
        // itself.
        mineFragment.startActivity(TencentAiDeskCustomer.getInstance().getCustomerServiceChatIntent(mineFragment.getActivity()));
    }
}
