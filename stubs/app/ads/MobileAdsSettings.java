// Stand-in for the Mobile Ads SDK's settings service: starts the SDK and reports the start to
// its listener, after telling the adapters' listener.
package app.ads;

import android.content.Context;
import android.os.RemoteException;

public final class MobileAdsSettings {
    private InitListener listener;
    private EmptyListener adaptersListener;

    public MobileAdsSettings(Context context) {
    }

    public void setListener(InitListener listener) throws RemoteException {
        this.listener = listener;
    }

    public void setOptions(EmptyListener adaptersListener) throws RemoteException {
        this.adaptersListener = adaptersListener;
    }

    public void initialize() {
        if (adaptersListener != null) {
            adaptersListener.onAdaptersInitialized();
        }
        if (listener != null) {
            listener.onInitialized();
        }
    }
}
