package androidx.core.widget;

/**
 * Stand-in for AutoScrollHelper's ClampedScroller (private, not public API), as the scroll
 * animation runnable copy in app/task/DispatchRunnable kind 9 reads it: start (e), last delta (f)
 * and stop (g) times, the stop value (h), the ramp-down (i) and ramp-up durations, the target
 * vertical velocity (d) and the ramp value at a time (a).
 */
public class a_2 {
    public long e = Long.MIN_VALUE;
    public long f;
    public long g = -1L;
    public float h;
    public int i;
    public int rampUpDuration;
    public float d;

    /** 0 before the start, ramping to 0.5 while running, then from 1 - h up to 1 after the stop. */
    public float a(long now) {
        if (now < e) {
            return 0f;
        }
        if (g < 0 || now < g) {
            return 0.5f * clamp((now - e) / (float) rampUpDuration);
        }
        return (1f - h) + h * clamp((now - g) / (float) i);
    }

    private static float clamp(float value) {
        return value < 0f ? 0f : Math.min(value, 1f);
    }
}
