package androidx.biometric;

/**
 * Stand-in for BiometricFragment's internal tasks (package-private there): kind 0 reports a failed
 * attempt to the client, which the stand-in fragment records on its view model.
 */
public final class g_2 implements Runnable {
    public final m_2 fragment;
    public final int kind;

    public g_2(m_2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The library instead calls the client's onAuthenticationFailed.
        if (fragment.d != null) {
            fragment.d.n = false;
        }
    }
}
