// Stand-in for the User Messaging Platform's privacy options form
// (UserMessagingPlatform.showPrivacyOptionsForm): a plain dialog on the activity; closing it
// records the user's choice as given consent and tells the listener.
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;

public final class PrivacyOptionsForm {
    public static void show(Activity activity, ConsentFormListener listener) {
        ConsentInfoImpl info = (ConsentInfoImpl) ConsentFactory.from(activity).consentHolder.get();
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("Choose how your data is used for ads.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    info.consentStatus = ConsentInfoImpl.OBTAINED;
                    listener.onConsentFormDismissed(null);
                })
                .show();
    }
}
