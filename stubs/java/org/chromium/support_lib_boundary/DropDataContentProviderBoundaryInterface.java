package org.chromium.support_lib_boundary;

/**
 * Stand-in for the WebView boundary interface of the drag-and-drop content provider, which the
 * served webkit 1.4.0 does not have yet: only its type is used (as a proxy's interface).
 */
public interface DropDataContentProviderBoundaryInterface {
}
