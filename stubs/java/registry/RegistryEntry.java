package registry;

/**
 * Stand-in for one entry of a type-keyed library registry (a CameraX quirk entry).
 */
public class RegistryEntry {
}
