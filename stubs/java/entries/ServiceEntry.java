package entries;

import services.RegisteredService;

/**
 * Stand-in for a registry entry: the type a service is registered under, and the service.
 */
public class ServiceEntry {
    public final Class type;
    public final RegisteredService service;

    public ServiceEntry(Class type, RegisteredService service) {
        this.type = type;
        this.service = service;
    }
}
