// Stand-in for androidx.webkit's AssetHelper: the context whose assets are opened, and the MIME
// type of a path, from Android's own MimeTypeMap, else the JDK's file-name map, else text/plain.
package app.ads;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.net.URLConnection;

public final class AssetOpener {
    public final Context context;

    public AssetOpener(Context context) {
        this.context = context;
    }

    public static String guessMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(path);
        }
        return type != null ? type : "text/plain";
    }
}
