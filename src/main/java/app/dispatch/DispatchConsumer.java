/*
 * A Consumer whose accept() behaviour is chosen by caseId, casting the constructor's target and
 * the accepted value to types that fit that branch. Branches 0 and 2 emit a signal from
 * DispatchState or RelayState and then perform an Action. Branch 1 registers a Handler in a
 * HandlerRegistry under a resolved type. Any other caseId adds a Map.Entry's String value to a
 * ValueCollector. The caseId must match the target and value types, or the casts throw
 * ClassCastException.
 */
package app.dispatch;

import action.Action;

import collection.TypeMap;

import registry.Handler;
import registry.HandlerRegistry;

import relay.RelayState;

import signal.Signals;

import util.Types;

import values.ValueCollector;

import java.lang.reflect.Type;
import java.util.AbstractQueue;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public final class DispatchConsumer implements java.util.function.Consumer {
    /**
     * The value is fixed at construction and selects the accept() branch. The value 0, 1 or 2
     * picks that branch, and anything else falls to default.
     */
    public final int caseId;
    public final Object target;

    public DispatchConsumer(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    // 按 caseId 分派到对应的处理逻辑
    @Override
    public final void accept(Object value) {
        switch (caseId) {
            case 0:
                {
                    Action action = (Action) value;
                    ((AbstractQueue) this.target).size();
                    // The signal is emitted before perform(), so it always comes before the
                    // action's work.
                    Signals.emit(DispatchState.source, DispatchState.tag);
                    action.perform();
                    return;
                }
            case 1:
                {
                    HandlerRegistry registry = (HandlerRegistry) this.target;
                    Handler handler = (Handler) value;
                    try {
                        // 以处理器的第一个泛型参数作为注册键
                        Type type = Types.typeArgument(handler == null ? null : handler.getClass(), 0);
                        // A handler whose type cannot be resolved is skipped without error, and
                        // nothing is put in the registry.
                        if (type != null) {
                            // This is double-checked lazy creation. The outer check avoids locking
                            // once the map exists, and the inner check under the registry lock
                            // stops two threads from each installing their own TypeMap and losing
                            // entries.
                            if (registry.handlers == null) {
                                synchronized (registry) {
                                    if (registry.handlers == null) {
                                        registry.handlers = new TypeMap();
                                    }
                                }
                            }
                            registry.handlers.put(type, handler);
                        }
                    } catch (Exception e) {}
                    return;
                }
            case 2:
                {
                    Action action = (Action) value;
                    ((ArrayBlockingQueue) this.target).size();
                    // This is the same order as branch 0, but the signal comes from RelayState and
                    // the target is cast to ArrayBlockingQueue.
                    Signals.emit(RelayState.source, RelayState.tag);
                    action.perform();
                    return;
                }
            default:
                {
                    Map.Entry entry = (Map.Entry) value;
                    ValueCollector collector = (ValueCollector) this.target;
                    // The entry's value must be a String or the cast throws. The key is not used.
                    collector.add((String) entry.getValue());
                    return;
                }
        }
    }
}
