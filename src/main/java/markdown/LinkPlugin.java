/*
 * Markwon plugin that colours links and makes them tappable in the rendered text view.
 */
package markdown;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.core.MarkwonTheme;

/**
 * Markwon plugin: links in the app's purple, tappable in the rendered text view.
 */
public final class LinkPlugin extends AbstractMarkwonPlugin {

    @Override
    public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
        // parseColor reads the #RRGGBB form; an invalid string would throw while the theme is
        // built.
        builder.linkColor(Color.parseColor("#736AF7"));
    }

    @Override
    public void beforeSetText(@NonNull TextView textView, @NonNull android.text.Spanned markdown) {
        // Set before every setText, since a TextView without LinkMovementMethod ignores taps on
        // link spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
