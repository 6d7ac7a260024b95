/*
 * Quirk implementation with no members, which Interceptors adds first on two specific device
 * models only.
 */
package platform.interceptor;

import quirk.Quirk;

public final class HuaweiInterceptor
    implements Quirk {
}
