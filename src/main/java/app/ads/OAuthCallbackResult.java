package app.ads;

/**
 * What the OAuth callback link carried: the authorisation code or the error, exactly one of them.
 */
public final class OAuthCallbackResult {
    public final String code;
    public final String error;

    /**
     * Both values are stored as given, without checks.
     */
    public OAuthCallbackResult(String code, String error) {
        this.code = code;
        this.error = error;
    }
}
