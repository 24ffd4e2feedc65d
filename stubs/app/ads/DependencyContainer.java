// Stand-in for Firebase's ComponentContainer: gives the component registered for a type.
package app.ads;

public interface DependencyContainer {
    Object get(Class<?> type);
}
