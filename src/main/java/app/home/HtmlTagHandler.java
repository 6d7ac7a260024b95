/*
 * Markwon node visitor that renders either headings or fenced code blocks, chosen by the kind
 * code. Kind 0 expects config to be a HeadingSizePlugin and sizes each heading by its level; any
 * other kind treats the node as a FencedCodeBlock.
 */
package app.home;

import heading.HeadingSizePlugin;

import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.SpannableBuilder;

import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.Heading;
import org.commonmark.node.Node;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;


public final class HtmlTagHandler implements MarkwonVisitor.NodeVisitor<Node> {
    public final int kind;
    public final MarkwonPlugin config;

    public HtmlTagHandler(MarkwonPlugin config, int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final void visit(MarkwonVisitor holder, Node node) {
        switch (kind) {
            case 0:
                Heading heading = (Heading) node;
                SpannableBuilder builder = holder.builder();
                // The builder's length before and after visiting the children marks the heading's
                // text, so the spans cover only what the children appended; an empty heading gets
                // no span.
                int length = builder.length();
                holder.visitChildren(heading);
                int length2 = builder.length();
                if (length < length2) {
                    int level = heading.getLevel();
                    // Levels 1 to 6 index sizes from zero: a level 2 heading uses sizes[1].
                    if (level >= 1 && level <= 6) {
                        float[] sizes = ((HeadingSizePlugin) this.config).sizes;
                        float size = sizes[level - 1];
                        // The true flag makes the size dp, style 1 is bold, and flag 33 is
                        // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
                        // covered.
                        builder.setSpan(new AbsoluteSizeSpan((int) size, true), length, length2, 33);
                        builder.setSpan(new StyleSpan(1), length, length2, 33);
                    }
                }
                return;
            default:
                FencedCodeBlock block = (FencedCodeBlock) node;
                String code = block.getLiteral();
                // The code block plugin (codeblock.CodeBlockPlugin) styles through the theme and
                // holds no extra handlers, so the literal is only appended.
                holder.builder().append(code);
                return;
        }
    }
}
