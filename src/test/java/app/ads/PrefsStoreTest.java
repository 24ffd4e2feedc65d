package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Security;

import keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Secure storage: entries under the keystore key read back, are removed, and an undecryptable one is dropped. */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    /**
     * The file name must match the one the store writes to, or the raw reads below find nothing.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences file = app.getSharedPreferences("dorvalor_secure_storage", 0);

    @Test
    public void whatIsWrittenReadsBackEncryptedAndRemoveClearsIt() {
        // Adding a provider that is already registered does nothing, so every test can add it
        // again.
        Security.addProvider(new AndroidKeyStoreProvider());
        PrefsStore.instance.write(app, "session_token", "tok-ż1");
        // Besides the 16-byte GCM tag, the stored blob holds 12 more bytes. "tok-ż1" is 7 UTF-8
        // bytes because ż takes two, so the blob is 12 + 7 + 16 = 35 bytes.
        assertEquals(12 + "tok-ż1".getBytes(StandardCharsets.UTF_8).length + 16, Base64.decode(file.getString("session_token", ""), 2).length);
        assertEquals("tok-ż1", PrefsStore.instance.read(app, "session_token"));
        PrefsStore.instance.remove(app, "session_token");
        assertNull(PrefsStore.instance.read(app, "session_token"));
    }

    @Test
    public void anEntryThatCannotBeDecryptedIsDroppedAndReadsAsAbsent() {
        Security.addProvider(new AndroidKeyStoreProvider());
        PrefsStore.instance.write(app, "fcm_token", "push-1");
        byte[] stored = Base64.decode(file.getString("fcm_token", null), 2);
        stored[stored.length - 1] ^= 1; // the GCM tag no longer matches
        file.edit().putString("fcm_token", Base64.encodeToString(stored, 2)).commit();
        assertNull(PrefsStore.instance.read(app, "fcm_token"));
        // A failed decryption deletes the entry as well as answering null, so the same bad entry
        // does not fail on every read.
        assertFalse(file.contains("fcm_token"));
    }
}
