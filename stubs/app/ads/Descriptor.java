// Stand-in for the descriptor type AppUtils.descriptor() returns (a library type with no member called).
package app.ads;

public interface Descriptor {
}
