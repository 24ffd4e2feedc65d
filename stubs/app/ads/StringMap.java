// Stand-in for the string-to-string map Firebase Cloud Messaging gives a message's data in.
package app.ads;

import java.util.HashMap;

public final class StringMap extends HashMap<String, String> {
}
