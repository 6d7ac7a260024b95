/*
 * Marker interface that extends Quirk and adds no members of its own.
 */
package platform.interceptor;

import quirk.Quirk;

public interface Interceptor
    extends Quirk {
}
