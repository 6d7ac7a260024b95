package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/**
 * Stand-in for Material's DateFormatTextWatcher (not public API): the field it checks, the date
 * format it expects, and what happens on an invalid date.
 */
public abstract class i_2 {
    public final TextInputLayout b;
    public final DateFormat d;

    protected i_2(TextInputLayout layout, DateFormat format) {
        this.b = layout;
        this.d = format;
    }

    /** Called once the invalid-date error is shown. */
    public abstract void a();
}
