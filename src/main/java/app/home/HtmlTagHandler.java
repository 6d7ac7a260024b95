package app.home;

import loading.PageLoadListener;

import app.task.PopupHolder;

import heading.HeadingSizePlugin;

import codeblock.CodeBlockPlugin;

import node.CodeNode;
import node.HeadingNode;
import node.MarkupNode;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.Iterator;

import markup.MarkupPlugin;
import markup.NodeHandler;
import markup.SpanBuilder;

/**
 * Kind 0 handles heading nodes and any other value handles code blocks. The config must be the
 * matching plugin type, or the cast fails.
 */
public final class HtmlTagHandler implements NodeHandler {
    public final int kind;
    public final MarkupPlugin config;

    public HtmlTagHandler(MarkupPlugin config, int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final void visit(PopupHolder holder, MarkupNode node) {
        switch (kind) {
            case 0:
                HeadingNode heading = (HeadingNode) node;
                SpanBuilder builder = (SpanBuilder) holder.output;
                StringBuilder sb = builder.text;
                int length = sb.length();
                holder.visitChildren(heading);
                int length2 = sb.length();
                // A span is applied only over text the children actually appended, so empty
                // headings get no span.
                if (length < length2) {
                    int level = heading.level;
                    // Levels outside 1 to 6 stay unstyled. The sizes array is indexed at level
                    // minus one, so level 2 uses sizes[1]. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and
                    // style 1 is bold.
                    if (level >= 1 && level <= 6) {
                        float[] sizes = (float[]) ((HeadingSizePlugin) this.config).sizes;
                        float size = sizes[level - 1];
                        builder.setSpan(new AbsoluteSizeSpan((int) size, true), length, length2, 33);
                        builder.setSpan(new StyleSpan(1), length, length2, 33);
                    }
                }
                return;
            default:
                CodeNode block = (CodeNode) node;
                String code = block.literal;
                ((SpanBuilder) holder.output).text.append(code);
                ArrayList list = ((CodeBlockPlugin) this.config).handlers;

                if (!list.isEmpty()) {
                    holder.ensureNewLine();
                    code.getClass();
                    Iterator it = list.iterator();
                    if (it.hasNext()) {
                        throw PageLoadListener.failure(it);
                    }
                }
                return;
        }
    }
}
