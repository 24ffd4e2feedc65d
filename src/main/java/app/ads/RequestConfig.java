/*
 * Mutable holder for the settings, context, query info, screen mode, extras and request options of
 * an ad request, with a copy constructor and a copy method.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

public final class RequestConfig {

    public RequestSettings settings;
    public Context context;
    public QueryInfo queryInfo;
    public ScreenMode screenMode;
    public Bundle extras;
    public AdRequestOptions adRequestOptions;

    /**
     * A field-by-field shallow copy: referenced objects such as the Context and the extras Bundle
     * are shared, not cloned.
     */
    public RequestConfig(RequestConfig other) {
        this.context = other.context;
        this.screenMode = other.screenMode;
        this.extras = other.extras;
        this.adRequestOptions = other.adRequestOptions;
        this.settings = other.settings;
        this.queryInfo = other.queryInfo;
    }

    /**
     * Builds through the empty constructor and assigns the fields directly, again sharing
     * references with this object.
     */
    public RequestConfig copy() {
        RequestConfig copy = new RequestConfig();
        copy.context = this.context;
        copy.screenMode = this.screenMode;
        copy.extras = this.extras;
        copy.settings = this.settings;
        copy.queryInfo = this.queryInfo;
        return copy;
    }

    public RequestConfig() {
    }
}
