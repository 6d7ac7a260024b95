package provider;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

/**
 * Stand-in for the WebView provider factory's boundary interface as later webkit versions have it
 * (the served webkit 1.4.0 lacks getDropDataProvider): the WebView's handler for the drag-and-drop
 * content provider.
 */
public interface ProviderFactoryBoundary extends WebViewProviderFactoryBoundaryInterface {
    InvocationHandler getDropDataProvider();
}
