package services;

/**
 * Stand-in for a service registered by type (the OpenTelemetry / component registry copies).
 */
public class RegisteredService {
}
