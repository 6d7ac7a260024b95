/*
 * A Markwon plugin that changes only the theme, giving inline code and fenced code one shared
 * background colour and one shared text colour.
 */
package codeblock;

import android.graphics.Color;

import androidx.annotation.NonNull;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.core.MarkwonTheme;

/**
 * Markwon plugin: code (inline and blocks) on a light grey background in dark text.
 */
public final class CodeBlockPlugin extends AbstractMarkwonPlugin {

    @Override
    public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
        // Each colour is set twice because Markwon themes inline code and code blocks separately;
        // parseColor reads the #RRGGBB form.
        builder.codeBackgroundColor(Color.parseColor("#F2F2F2"))
                .codeBlockBackgroundColor(Color.parseColor("#F2F2F2"))
                .codeTextColor(Color.parseColor("#333333"))
                .codeBlockTextColor(Color.parseColor("#333333"));
    }
}
