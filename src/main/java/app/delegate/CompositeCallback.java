package app.delegate;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeCallback {
    public final ArrayList children;

    public CompositeCallback(ArrayList arrayList) {
        this.children = arrayList;
    }

    public final void dispatch(long value, E3.f attributes, L3.a_2 context) {
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((CompositeCallback) it.next()).dispatch(value, attributes, context);
        }
    }
}
