// Stand-in for Play services' Api: names the service a client is made for.
package app.ads;

public final class ApiDescriptor {
    public final String name;

    public ApiDescriptor(String name) {
        this.name = name;
    }
}
