// Stand-in for the User Messaging Platform's OnConsentInfoUpdateFailureListener.
package app.ads;

public interface ConsentFailureListener {
    void onConsentInfoUpdateFailure(String message);
}
