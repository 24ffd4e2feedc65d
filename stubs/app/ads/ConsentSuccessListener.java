// Stand-in for the User Messaging Platform's OnConsentInfoUpdateSuccessListener.
package app.ads;

public interface ConsentSuccessListener {
    void onConsentInfoUpdateSuccess();
}
