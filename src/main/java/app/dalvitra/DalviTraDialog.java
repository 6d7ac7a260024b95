/*
 * Full-screen, non-cancelable dialog with an edit field and a circular panel. Touches passed to
 * onPanelTouch are moved into panel coordinates and classified as the inner circle or one of two
 * ring arcs. On release they are reported to the panel's state listener. show and startTimeout
 * mark the dialog active, and startTimeout also arms a five-minute task that starts the panel's
 * expand animation. dismiss resets the panel, the field, the bottom bar and the timeout. Several
 * ArcDialogTask jobs posted to views keep stored sizes, positions and scrolling in step after each
 * layout.
 */
package app.dalvitra;

import insets.InsetsListener;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quadanix.R;
import com.quadanix.views.DalviTraPanel;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import app.delegate.ArcStateListener;
import app.delegate.ComponentAdapter;
import app.dialog.TextWatcherAdapter;

public final class DalviTraDialog extends Dialog implements View.OnClickListener {
    /**
     * Decor view position on screen, filled by ArcDialogTask kind 1 after the first layout; it
     * holds zeros until then.
     */
    public final int[] panelLocation = new int[2];
    public final int[] panelLocationInWindow = new int[2];
    public int lastState = -1;
    public View panelArea;
    public DalviTraPanel panel;
    public DalviTraListener listener;
    public EditText editText;
    public View cancelButton;
    public View sendOptionView;
    public View sendButton;
    public View bottomBar;
    public Handler handler;
    /**
     * The timeout job (ArcDialogTask kind 0). The same instance is posted by startTimeout and
     * removed by cancelPendingTask, show and dismiss.
     */
    public ArcDialogTask pendingTask;
    public int panelWidth = 0;
    public int panelHeight = 0;
    /**
     * Animator that is resizing the edit field. dismiss cancels it, and AnimatorResetListener
     * clears it when that same animator ends or is cancelled.
     */
    public ValueAnimator runningAnimator = null;
    /**
     * True from show or startTimeout until dismiss. onPanelTouch, the timeout job and
     * AnimatorResetListener all check it before acting.
     */
    public boolean active = false;

    public DalviTraDialog(FragmentActivity context) {
        super(context, R.style.DalviTraDialogTheme);
        // The back key cannot cancel the dialog; it closes through dismiss, from the cancel or
        // send button.
        setCancelable(false);
    }

    public final String getText() {
        return editText.getText().toString();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.view_arc_record);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            // Stretches the window over the whole screen with a transparent background. Clearing
            // FLAG_NOT_TOUCH_MODAL keeps touches outside the content from reaching the windows
            // behind.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // Lays the content behind the system bars on old and new API levels alike, so insets
            // are handled by the listener set below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(window, false);
            } else {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        panel = findViewById(R.id.dalviTraPanel);
        cancelButton = findViewById(R.id.llDalviTraCancle);
        sendButton = findViewById(R.id.tvDalviTraSend);
        sendOptionView = findViewById(R.id.llDalviTraSendOption);
        editText = findViewById(R.id.etDalviTra);
        findViewById(R.id.arc_record_view);
        bottomBar = findViewById(R.id.llDalviTraBottom);
        panelArea = findViewById(R.id.flDalviTraPanelArea);

        editText.setMovementMethod(new ScrollingMovementMethod());
        handler = new Handler(Looper.getMainLooper());
        // Created once and reused, so removeCallbacks in cancelPendingTask can find the exact
        // instance that was posted.
        pendingTask = new ArcDialogTask(this, 0);
        setEditTextFocus(editText, false);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        View decorView = getWindow().getDecorView();
        InsetsListener insetsListener = new InsetsListener(29, this);
        ViewCompat.setOnApplyWindowInsetsListener(decorView, insetsListener);
        panel.setAnimationListener(new ComponentAdapter(27, this));
        // Posted so getLocationOnScreen and getLocationInWindow are read after the first layout,
        // when they hold real values.
        panel.post(new ArcDialogTask(this, 1));
        panel.setOnStateChangeListener(new ArcStateListener(28, this));
        // Kinds 3 and 4 both store the field's size after layout; kind 4 takes the default branch,
        // which does the same work.
        editText.post(new ArcDialogTask(this, 3));
        editText.addTextChangedListener(new TextWatcherAdapter(3, this));
        editText.post(new ArcDialogTask(this, 4));
    }

    /**
     * Moves a raw touch into panel coordinates by subtracting the decor's screen position and the
     * panel's window position; for example, raw x 500 with offsets 0 and 120 gives 380. Down and
     * move classify the point, and up or cancel report the state at release. Any change of state
     * restarts the angle animation toward 1 for states 1 to 3, or toward 0 otherwise. Nothing
     * happens before show or after dismiss.
     */
    public final void onPanelTouch(MotionEvent motionEvent) {
        if (panel == null || !active) {
            return;
        }
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        int[] screenLocation = this.panelLocation;
        int screenX = screenLocation[0];
        int[] windowLocation = this.panelLocationInWindow;
        MotionEvent panelEvent = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), rawX - (screenX + windowLocation[0]), rawY - (screenLocation[1] + windowLocation[1]), motionEvent.getMetaState());
        DalviTraPanel dalviTraPanel = this.panel;
        int oldState = dalviTraPanel.state;
        switch (panelEvent.getAction()) {
            // Case 0 is ACTION_DOWN. It stores the press time and falls through to the move
            // branch, so the first touch is classified as well.
            case 0:
                dalviTraPanel.startTime = System.currentTimeMillis();
            case MotionEvent.ACTION_MOVE:
                // While the panel's active flag is set, the state is frozen and moves do not
                // reclassify it.
                if (!dalviTraPanel.active) {
                    float x = panelEvent.getX() - dalviTraPanel.centerX;
                    float y = panelEvent.getY() - dalviTraPanel.centerY;
                    double distance = Math.sqrt((y * y) + (x * x));
                    // The ring counts as hit within half a stroke width of the line midway between
                    // the two radii. For example, radii 100 and 140 with stroke 20 accept
                    // distances from 110 to 130.
                    float ringRadius = (dalviTraPanel.outerRadius + dalviTraPanel.innerRadius) / 2.0f;
                    if (distance < dalviTraPanel.innerRadius - dalviTraPanel.circleInset) {
                        dalviTraPanel.state = 3;
                    } else if (!(distance < ringRadius - dalviTraPanel.strokeWidth / 2.0f) && !(distance > ringRadius + dalviTraPanel.strokeWidth / 2.0f)) {
                        // atan2 gives -180 to 180 degrees with y pointing down. Negative angles
                        // are moved into 0 to 360 before the arc bounds are compared, so -90
                        // becomes 270.
                        double degrees = Math.toDegrees(Math.atan2(y, x));
                        if (degrees < 0.0d) {
                            degrees += 360.0d;
                        }
                        if (degrees >= dalviTraPanel.firstArcStart && degrees <= dalviTraPanel.firstArcEnd) {
                            dalviTraPanel.state = 1;
                        } else if (degrees >= dalviTraPanel.secondArcStart && degrees <= dalviTraPanel.secondArcEnd) {
                            dalviTraPanel.state = 2;
                        } else {
                            dalviTraPanel.state = 0;
                        }
                    } else {
                        dalviTraPanel.state = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                long now = System.currentTimeMillis();
                long downTime = dalviTraPanel.startTime;
                // The state is captured before it may be reset to 0, so a long press reports the
                // region the finger was on when it lifted.
                int releasedState = dalviTraPanel.state;
                if (!dalviTraPanel.active) {
                    dalviTraPanel.state = 0;
                }
                // A release shortly after the press counts as a short click
                if (now - downTime < 500) {
                    // -1 marks a short click: a release 300 ms after down reports -1, while one at
                    // 800 ms reports the state held at release. The listener is cast to
                    // ArcStateListener, so any other RecordCallback type fails here.
                    RecordCallback recordCallback = dalviTraPanel.stateChangeListener;
                    if (recordCallback != null) {
                        ((ArcStateListener) recordCallback).onDialogAction(-1);
                    }
                } else {
                    RecordCallback recordCallback2 = dalviTraPanel.stateChangeListener;
                    if (recordCallback2 != null) {
                        ((ArcStateListener) recordCallback2).onDialogAction(releasedState);
                    }
                }
                break;
            default:
                break;
        }
        int newState = dalviTraPanel.state;
        if (oldState != newState) {
            // A running angle animation is cancelled first, so the new animation starts from the
            // current expandFraction instead of competing with it.
            ValueAnimator valueAnimator = dalviTraPanel.angleAnimator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                dalviTraPanel.angleAnimator.cancel();
            }
            if (newState == 1 || newState == 2 || newState == 3) {
                dalviTraPanel.animateAngle(dalviTraPanel.expandFraction, 1.0f);
            } else {
                dalviTraPanel.animateAngle(dalviTraPanel.expandFraction, 0.0f);
            }
            dalviTraPanel.invalidate();
        }
        panelEvent.recycle();
    }

    @Override
    public final void dismiss() {
        cancelPendingTask();
        // Cleared early, so callbacks fired during the reset, such as AnimatorResetListener when
        // the animator is cancelled, skip the work they do only for an open dialog.
        active = false;
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
            panel.reset();
        }
        if (sendOptionView != null) {
            sendOptionView.setVisibility(View.GONE);
        }
        if (editText != null) {
            if (runningAnimator != null && runningAnimator.isRunning()) {
                runningAnimator.cancel();
                runningAnimator = null;
            }
            editText.setText("");
            editText.setTranslationY(0.0f);
            setEditTextFocus(editText, false);
            ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            editText.setLayoutParams(layoutParams);
        }
        if (bottomBar != null) {
            bottomBar.animate()
                    .translationY(0.0f)
                    .setDuration(100L)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        }
        lastState = -1;
        if (editText != null) {
            float density = getContext().getResources().getDisplayMetrics().density;
            // 300 dp is converted to pixels with rounding; for example, density 2.625 gives 787.5
            // + 0.5, truncated to 788.
            editText.setMaxHeight((int) (300.0f * density + 0.5f));
        }
        super.dismiss();
    }

    @Override
    public final void show() {
        // Marks the dialog active and removes any pending timeout without arming a new one;
        // startTimeout arms it.
        super.show();
        active = true;
        cancelPendingTask();
    }

    /**
     * Switches the field between editable, with window focus allowed and the keyboard requested,
     * and read-only, with the keyboard hidden. Both paths set the same input type, so only focus
     * and clickability differ.
     */
    public final void setEditTextFocus(EditText editText, boolean focus) {
        Window window = getWindow();
        if (focus) {
            if (window != null) {
                // Clearing FLAG_NOT_FOCUSABLE lets the dialog window take input focus, which the
                // soft keyboard needs.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setClickable(true);
            editText.setLongClickable(true);
            editText.setInputType(131073);
            editText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
            return;
        }
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        editText.setLongClickable(false);
        editText.setInputType(131073);
        InputMethodManager inputMethodManager2 = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager2 != null) {
            inputMethodManager2.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Marks the dialog active and restarts a single 300000 ms (five-minute) timer. Cancelling
     * first stops repeated calls from stacking timers, so only the last call counts.
     */
    public final void startTimeout() {
        active = true;
        cancelPendingTask();
        if (handler != null && pendingTask != null) {
            handler.postDelayed(pendingTask, 300000L);
        }
    }

    public final void cancelPendingTask() {
        if (handler != null && pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
    }

    public final void scrollToBottom() {
        Layout layout;
        TextView textView = this.editText;
        if (textView != null && (layout = textView.getLayout()) != null) {
            int visibleHeight = this.editText.getHeight() - this.editText.getTotalPaddingTop() - this.editText.getTotalPaddingBottom();
            if (visibleHeight <= 0) {
                return;
            }
            int lineCount = layout.getLineCount();
            int lastLine = lineCount - 1;
            if (lastLine < 0) {
                return;
            }
            // getLineTop(lineCount) is the bottom of the last line, which is the full text height.
            int lineTop = layout.getLineTop(lineCount) - visibleHeight;
            if (lineTop <= 0) {
                this.editText.scrollTo(0, 0);
                return;
            }
            int lineForVertical = layout.getLineForVertical(lineTop);
            if (layout.getLineTop(lineForVertical) < lineTop) {
                lineForVertical = lineForVertical + 1;
            }
            this.editText.scrollTo(0, layout.getLineTop(lineForVertical));
        }
    }

    /**
     * Empty or null text is ignored and the current content stays. Otherwise the field is filled
     * and scrolled to its end after layout.
     */
    public final void setText(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.editText.setText(str);
            this.editText.post(new ArcDialogTask(this, 2));
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == R.id.llDalviTraCancle) {
            dismiss();
        } else if (view.getId() == R.id.tvDalviTraSend) {
            if (this.listener != null) {
                this.listener.onSend();
            }
            dismiss();
        }
    }

    /**
     * Sets the field's maximum height from the window insets. With no keyboard inset the cap is
     * 300 dp. With one, the cap is the window height minus the keyboard, the panel area,
     * bottomOffset and a 16 dp margin, kept between 120 dp and 300 dp. The field is re-laid out
     * only when the cap changes, but a scroll to the end is always posted.
     */
    public final void adjustEditHeight(int imeInset, int bottomOffset, int systemInset) {
        if (this.editText == null || this.panelArea == null) {
            return;
        }
        float density = getContext().getResources().getDisplayMetrics().density;
        int maxHeight = (int) ((300.0f * density) + 0.5f);
        if (imeInset > 0) {
            int windowHeight = getWindow().getDecorView().getHeight();
            if (windowHeight <= 0) {
                return;
            }
            int areaHeight = this.panelArea.getHeight();
            if (areaHeight <= 0) {
                // A panel area that has not been laid out yet is taken as 180 dp tall.
                areaHeight = (int) ((180.0f * density) + 0.5f);
            }
            // The system inset is subtracted from the IME inset to get the keyboard's own height,
            // never going below zero.
            int keyboardHeight = Math.max(0, imeInset - systemInset);
            int availableHeight = windowHeight - keyboardHeight;
            int reservedHeight = areaHeight + bottomOffset;
            reservedHeight += (int) ((16.0f * density) + 0.5f);
            int limitHeight = availableHeight - reservedHeight;
            int minHeight = (int) ((120.0f * density) + 0.5f);
            // At density 2, window 1400, IME inset 700, system inset 100, area 360 and offset 0:
            // keyboard 600, available 800, reserved 360 + 32 = 392. That gives a limit of 408,
            // which lies between 240 and 600, so the cap is 408.
            maxHeight = Math.max(minHeight, Math.min(maxHeight, limitHeight));
        }
        if (this.editText.getMaxHeight() != maxHeight) {
            ViewGroup.LayoutParams layoutParams = this.editText.getLayoutParams();
            // The height goes back to wrap content so the new cap, not a fixed height, decides the
            // field's size.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.editText.setLayoutParams(layoutParams);
            this.editText.setMaxHeight(maxHeight);
        }
        this.editText.post(new ArcDialogTask(this, 2));
    }
}
