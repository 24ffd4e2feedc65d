// Stand-in for the User Messaging Platform's OnConsentFormDismissedListener: error is null when
// the form closed normally.
package app.ads;

public interface ConsentFormListener {
    void onConsentFormDismissed(String error);
}
