package previewfix;

/**
 * Stand-in for a CameraX device quirk that needs the compatible preview (not served).
 */
public class FallbackIssue {
}
