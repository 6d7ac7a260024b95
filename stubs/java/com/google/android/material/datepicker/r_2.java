package com.google.android.material.datepicker;

/**
 * Stand-in for Material's MaterialCalendar selector toggle (not public API): i is the shown
 * selector (1 day grid, 2 year grid), c(int) switches to the given one.
 */
public class r_2 {
    public int i = 1;

    public void c(int selector) {
        i = selector;
    }
}
