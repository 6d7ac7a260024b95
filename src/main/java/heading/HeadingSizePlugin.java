/*
 * Markwon plugin that gives every heading an absolute text size chosen by its level from the sizes
 * array.
 */
package heading;

import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.NonNull;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.core.CoreProps;

import org.commonmark.node.Heading;

/**
 * Markwon plugin: heading level n is drawn at sizes[n - 1] sp (the last size for deeper levels).
 */
public final class HeadingSizePlugin extends AbstractMarkwonPlugin {
    public final float[] sizes;

    public HeadingSizePlugin(float[] sizes) {
        this.sizes = sizes;
    }

    @Override
    public void configureSpansFactory(@NonNull MarkwonSpansFactory.Builder builder) {
        builder.appendFactory(Heading.class, (configuration, props) -> {
            int level = CoreProps.HEADING_LEVEL.require(props);
            // The level is capped at the array length before subtracting one. With sizes {24, 20,
            // 18}, level 2 gets 20 and level 5 gets 18. sizes must not be empty. The int cast
            // truncates, and true makes the size density independent.
            return new AbsoluteSizeSpan((int) sizes[Math.min(level, sizes.length) - 1], true);
        });
    }
}
