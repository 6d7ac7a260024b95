// Stand-in for com.andrognito.patternlockview's PatternLockView (library not served): a 3x3 grid
// of dots that a touch path connects; listeners hear start, progress, completion and clearing.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    /** How the current pattern is shown. */
    public interface PatternViewMode {
        int CORRECT = 0;
        int AUTO_DRAW = 1;
        int WRONG = 2;
    }

    /** One dot of the grid, by row and column. */
    public static final class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * 3 + column;
        }
    }

    /**
     * The grid is fixed at three by three in this stub, while the library reads its dot count from
     * the dotCount attribute.
     */
    private static final int DOT_COUNT = 3;

    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = PatternViewMode.CORRECT;
    private boolean inputEnabled = true;
    private boolean drawing;
    private int normalColor = 0xFFFFFFFF;
    private int correctColor = 0xFFFFFFFF;
    private int wrongColor = 0xFFF4511E;

    /**
     * The attribute set goes to the View only, so every color keeps its default until a setter
     * runs; the library reads its dot count and state colors from these XML attributes.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public int getPatternViewMode() {
        return mode;
    }

    /** A copy of the dots drawn so far, in order. */
    public List<Dot> getPattern() {
        return new ArrayList<>(pattern);
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void setNormalStateColor(int color) {
        normalColor = color;
    }

    public void setCorrectStateColor(int color) {
        correctColor = color;
    }

    public void setWrongStateColor(int color) {
        wrongColor = color;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void setPattern(int patternViewMode, List<Dot> dots) {
        pattern.clear();
        pattern.addAll(dots);
        mode = patternViewMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        mode = PatternViewMode.CORRECT;
        drawing = false;
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onCleared();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                mode = PatternViewMode.CORRECT;
                drawing = true;
                for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                    l.onStarted();
                }
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        addDotAt(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    addDotAt(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    addDotAt(event.getX(), event.getY());
                    drawing = false;
                    List<Dot> done = getPattern();
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                        l.onComplete(done);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** Adds the dot whose centre lies within a third of a cell of (x, y), once per drawing. */
    private void addDotAt(float x, float y) {
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
        float cellH = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
        if (cellW <= 0 || cellH <= 0) {
            return;
        }
        int column = (int) ((x - getPaddingLeft()) / cellW);
        int row = (int) ((y - getPaddingTop()) / cellH);
        if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT) {
            return;
        }
        float dx = x - (getPaddingLeft() + (column + 0.5f) * cellW);
        float dy = y - (getPaddingTop() + (row + 0.5f) * cellH);
        float reach = Math.min(cellW, cellH) / 3f;
        Dot dot = new Dot(row, column);
        if (dx * dx + dy * dy > reach * reach || pattern.contains(dot)) {
            return;
        }
        pattern.add(dot);
        List<Dot> progress = getPattern();
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onProgress(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
        float cellH = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
        int accent = mode == PatternViewMode.WRONG ? wrongColor : correctColor;
        float radius = Math.min(cellW, cellH) / 8f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                paint.setColor(pattern.contains(new Dot(row, column)) ? accent : normalColor);
                canvas.drawCircle(getPaddingLeft() + (column + 0.5f) * cellW,
                        getPaddingTop() + (row + 0.5f) * cellH, radius, paint);
            }
        }
        paint.setColor(accent);
        paint.setStrokeWidth(radius / 2f);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1);
            Dot b = pattern.get(i);
            canvas.drawLine(getPaddingLeft() + (a.column + 0.5f) * cellW, getPaddingTop() + (a.row + 0.5f) * cellH,
                    getPaddingLeft() + (b.column + 0.5f) * cellW, getPaddingTop() + (b.row + 0.5f) * cellH, paint);
        }
    }
}
