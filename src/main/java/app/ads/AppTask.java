package app.ads;

import android.app.LocaleManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * A bridge call posted to the main thread, by kind: 0 downloads the update APK at the URL and
 * hands it to the package installer; 1 switches the app's language to the given code.
 */
public final class AppTask implements Runnable {
    public static final String ACTION_INSTALL_STATUS = "com.dorvalor.app.INSTALL_STATUS";
    public final int kind;
    public final Context context;
    public final String value;

    public AppTask(int kind, Context context, String value) {
        this.kind = kind;
        this.context = context;
        this.value = value;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // The download is network I/O, which must not run on the main thread this task is
            // posted to.
            new Thread(this::downloadAndInstall, "apk-download").start();
            return;
        }
        // forLanguageTag takes BCP 47 codes such as "fr" or "pt-BR"; an ill-formed code gives an
        // empty locale rather than an error.
        Locale locale = Locale.forLanguageTag(value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the system keeps the per-app language itself.
            context.getSystemService(LocaleManager.class).setApplicationLocales(new LocaleList(locale));
        } else {
            // Older versions change the default locale and this process's resource configuration
            // only.
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    // Streams the APK into an installer session and commits it; the installer's answer comes back
    // as a broadcast, and when it needs the user's consent its confirmation screen is opened.
    private void downloadAndInstall() {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        try {
            // A full install replaces the whole app with the downloaded APK.
            int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(value).openConnection();
                // Length -1 means the size is not known in advance; the name only labels the entry
                // inside the session.
                try (InputStream in = connection.getInputStream(); OutputStream out = session.openWrite("update.apk", 0, -1)) {
                    byte[] buffer = new byte[8192];
                    for (int bytesRead; (bytesRead = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, bytesRead);
                    }
                    // fsync puts the bytes on disk before the session is committed.
                    session.fsync(out);
                } finally {
                    connection.disconnect();
                }
                // The receiver is registered before the commit, so the installer's first status
                // cannot arrive unheard.
                registerStatusReceiver();
                Intent status = new Intent(ACTION_INSTALL_STATUS).setPackage(context.getPackageName());
                // From Android 12 a PendingIntent must state its mutability; it must be mutable so
                // the installer can add its status extras.
                int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
                // The session ID as request code keeps each install's PendingIntent distinct.
                session.commit(PendingIntent.getBroadcast(context, sessionId, status, flags).getIntentSender());
            }
        } catch (IOException | RuntimeException e) {
            // Any failure, download or install, is only logged.
            Log.e("AppUpdate", "APK download or install failed", e);
        }
    }

    private void registerStatusReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // A missing status counts as a failure. The answer to the confirmation screen
                // comes as a later broadcast, so the receiver stays registered for it.
                if (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE) == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        // NEW_TASK is needed because the context need not be an activity.
                        context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    return;
                }
                // Any final status, success or failure, ends the listening.
                context.unregisterReceiver(this);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_INSTALL_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and up require the exported flag; the status broadcast is addressed to
            // this package only.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
