/*
 * Receives the outcome of an ad load: either an AdSpec result or an AdError.
 */
package app.ads;

public interface AdEventListener {

    public void onResult(AdSpec adResult);

    public void onError(AdError adError);
}
