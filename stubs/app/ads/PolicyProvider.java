// Stand-in for the library interface AppUtils' merged class implements (its select, descriptor and
// priority members are declared in AppUtils itself).
package app.ads;

public interface PolicyProvider {
}
