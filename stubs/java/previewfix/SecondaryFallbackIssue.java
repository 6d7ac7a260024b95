package previewfix;

/**
 * Stand-in for a second CameraX device quirk that needs the compatible preview (not served).
 */
public class SecondaryFallbackIssue {
}
