package provider;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;

/**
 * Stand-in for webkit's internal WebViewProviderFactory as later webkit versions have it: the
 * drag-and-drop content provider of the WebView.
 */
public interface ValueProvider {
    DropDataContentProviderBoundaryInterface getDropDataProvider();
}
