/*
 * Quirk implementation with no members. Interceptors adds one as the last list entry on every
 * device.
 */
package platform.interceptor;

import quirk.Quirk;

public final class DefaultInterceptor
    implements Quirk {
}
