// Stand-in for Firebase's ComponentFactory.
package app.ads;

/**
 * Makes a component from the dependency container (Firebase's component factory; PrefsStore's
 * analytics-connector role).
 */
public interface ComponentFactoryRef {
    Object create(DependencyContainer container);
}
