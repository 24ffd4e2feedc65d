// Stand-in for Play services' Api, the service a client is made for (the client reads nothing of it).
package app.ads;

public final class ApiDescriptor {
    public ApiDescriptor(String name) {
    }
}
