/*
 * Collects the context, its ActivityManager and its display metrics at construction. It sets
 * multiplier, which starts at 1.0 and drops to 0.0 on devices that the ActivityManager reports as
 * low-RAM.
 */
package imagecache.disk;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import app.media.ActionHolder;

public final
class MemorySizeCalculator {

	public final Context context;

	public final ActivityManager activityManager;

	public final ActionHolder displayMetrics;

	public float multiplier;

	public MemorySizeCalculator(Context context) {
		this.multiplier = 1.0F;
		this.context = context;
		// "activity" is the value of Context.ACTIVITY_SERVICE, which is why the result can be cast
		// to ActivityManager.
		this.activityManager = (ActivityManager) context.getSystemService("activity");
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		this.displayMetrics = new ActionHolder(1, displayMetrics);
		if (this.activityManager.isLowRamDevice()) {
			this.multiplier = 0.0F;
		}
	}
}
