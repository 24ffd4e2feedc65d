// Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener: status maps each adapter
// to whether it has started.
package app.ads;

import java.util.Map;

public interface InitCompleteListener {
    void onComplete(Map<String, Boolean> status);
}
