/*
 * Runs one small deferred job chosen by kind, on a target whose type depends on that kind. The
 * jobs are: ticking or resetting a countdown view, storing a display id for a camera view, passing
 * an activity's intent to setCameraConfig, setting a TextView's text again, cancelling a delayed
 * task, draining an executor queue, cancelling a future, or clearing a view holder. A target of
 * the wrong type fails at the cast.
 */
package app.dalvitra;

import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.quadanix.R;
import com.quadanix.views.AICountDownView;
import com.google.common.util.concurrent.ListenableFuture;
import com.luck.lib.camerax.CustomCameraView;
import com.luck.lib.camerax.PictureCameraActivity;

import scheduling.CancelHolder;
import executor.DelayedCancelTask;
import executor.ExecutorQueue;
import holders.ViewHolder;

import java.util.ArrayDeque;

public final class DeferredTask implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs queued tasks on the calling thread until the queue is empty. On its first pass under
     * the queue lock it stops if the executor state is already 4; otherwise it counts a run and
     * sets state 4. When poll returns null it sets state 1 and ends. Tasks run outside the lock,
     * so other threads can add work meanwhile.
     */
    public void drainQueue() {
        boolean hasSetRunning = false;
        boolean interrupted = false;

        try {
            while (true) {
                ArrayDeque queue = ((ExecutorQueue) target).queue;
                Runnable task;
                synchronized (queue) {
                    if (!hasSetRunning) {
                        ExecutorQueue executor = (ExecutorQueue) target;
                        if (executor.state == 4) {
                            break;
                        }
                        executor.runCount++;
                        executor.state = 4;
                        hasSetRunning = true;
                    }

                    task = (Runnable) ((ExecutorQueue) target).queue.poll();
                    if (task == null) {
                        ((ExecutorQueue) target).state = 1;
                        break;
                    }
                }

                // Reads and clears the interrupt flag before each task, so an interrupt does not
                // carry into the next task. The flag is restored when the loop ends, including
                // when a Throwable escapes.
                interrupted |= Thread.interrupted();

                try {
                    task.run();
                } catch (RuntimeException e) {
                    android.util.Log.e("SequentialExecutor", "Exception while executing runnable " + task, e);
                }
            }

            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        } catch (Throwable throwable) {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }

            throw throwable;
        }
    }

    @Override
    public final void run() {
        int i = kind;

        switch (i) {
            case 0:
                AICountDownView countDownView = (AICountDownView) target;
                // At 1 or below the countdown is over: the label and colour are reset, the count
                // returns to 60 and isCountDowning is cleared. Otherwise tick advances it.
                if (countDownView.countDown <= 1) {
                    countDownView.tvCountDown.setText("重新发送");
                    countDownView.tvCountDown.setTextColor(countDownView.context.getColor(R.color.blue_light));
                    countDownView.countDown = 60;
                    countDownView.isCountDowning = false;
                } else {
                    countDownView.tick();
                }

                return;
            case 1:
                CustomCameraView cameraView = (CustomCameraView) target;
                View decorView = cameraView.c;
                if (decorView != null) {
                    Display display = decorView.getDisplay();
                    if (display != null) {
                        cameraView.h = display.getDisplayId();
                    }
                }

                return;
            case 2:
                PictureCameraActivity activity = (PictureCameraActivity) target;
                activity.d.setCameraConfig(activity.getIntent());
                return;
            case 3:
                TextView textView = (TextView) target;
                textView.setText(textView.getText());
                return;
            case 4:
                CancelHolder holder = (CancelHolder) target;
                DelayedCancelTask task = (DelayedCancelTask) holder.task;
                // getAndSet makes the removal happen once: only the caller that takes the non-null
                // value removes the callback.
                if (task.pending.getAndSet(null) != null) {
                    ((Handler) holder.handler).removeCallbacks(task);
                }

                return;
            case 5:
                try {
                    this.drainQueue();
                } catch (Error e) {
                    // On an Error the state goes back to 1 under the queue lock before the Error
                    // is rethrown, so the state 4 set at the start of the drain does not remain.
                    synchronized (((ExecutorQueue) target).queue) {
                        ((ExecutorQueue) target).state = 1;
                    }

                    throw e;
                }
                break;
            case 6:
                ((ListenableFuture) target).cancel(true);
                return;
            default:
                ViewHolder viewHolder = (ViewHolder) target;
                viewHolder.secondary = null;
                viewHolder.primary = null;
        }
    }
}
