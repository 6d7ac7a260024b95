package w;

/**
 * Stand-in for CameraX's UseCaseConfig (not served): a use case's configuration, carried as is.
 */
public class c0_2 {
}
