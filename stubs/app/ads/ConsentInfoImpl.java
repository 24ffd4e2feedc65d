// Stand-in for the User Messaging Platform's ConsentInformation: the consent status that the
// last request found, and whether ads may be requested under it.
package app.ads;

public final class ConsentInfoImpl {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int OBTAINED = 3;

    public final Object lock = new Object();
    public final ConsentFactory factory;
    // The factory also keeps the log of request times.
    public final ConsentFactory store;
    public boolean gathered;
    // The parameters of the last request.
    public Object requestParameters;
    public volatile int consentStatus = UNKNOWN;

    public ConsentInfoImpl(ConsentFactory factory) {
        this.factory = factory;
        this.store = factory;
    }

    public boolean canRequestAds() {
        return consentStatus == NOT_REQUIRED || consentStatus == OBTAINED;
    }
}
