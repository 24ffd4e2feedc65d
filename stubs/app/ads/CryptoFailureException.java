// Stand-in for the library exception that PrefsStore's merged AES-CBC encrypt and decrypt role throws.
package app.ads;

import java.security.GeneralSecurityException;

/**
 * Thrown when PrefsStore's encrypt or decrypt cannot do its work.
 */
public final class CryptoFailureException extends GeneralSecurityException {
    public CryptoFailureException() {
    }

    public CryptoFailureException(Throwable cause) {
        super(cause);
    }
}
