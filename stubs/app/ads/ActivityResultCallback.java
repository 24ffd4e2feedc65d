// Stand-in for androidx.activity.result.ActivityResultCallback: gets the contract's parsed result.
package app.ads;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
