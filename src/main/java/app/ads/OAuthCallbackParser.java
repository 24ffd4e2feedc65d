/*
 * Validates an OAuth callback URI and extracts either a primary value or an sso_error value from
 * its query, returning null unless every check passes. The URI must use https on the expected
 * host, on the default port or 443, with the exact raw path and no user info. The query is decoded
 * into a map from each key to all of its values. Exactly one of the two keys must carry a single
 * non-blank value, and that value must match its pattern.
 */
package app.ads;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class OAuthCallbackParser {
	public static final Pattern primaryPattern;
	public static final Pattern errorPattern;

	static {
		primaryPattern = Pattern.compile("");
		errorPattern = Pattern.compile("");
	}

	public static OAuthCallbackResult parseCallback(final URI uri) throws UnsupportedEncodingException {
		if (uri != null) {
			if (!Intrinsics.areEqual(uri.getScheme(), "https")) return null;
			if (!Intrinsics.areEqual(uri.getHost(), "service-host.example")) return null;
			// getPort returns -1 when the URI has no port, so both an implied port and an explicit
			// 443 pass.
			if (!ArraysKt.asList(new Integer[]{-1, 443}).contains(uri.getPort())) return null;
			if (!Intrinsics.areEqual(uri.getRawPath(), "/mobile/oauth/callback")) return null;
			if (uri.getRawUserInfo() != null) return null;
			final String rawQuery = uri.getRawQuery();
			if (rawQuery != null) {
				final Map<String, List<String>> map = new LinkedHashMap<>();
				// The split limit of 6 caps the query at six pieces, so anything after the fifth
				// '&' stays inside the sixth piece. The limit of 2 on "=" keeps "a=b=c" as key "a"
				// and value "b=c".
				for (final String param : StringsKt.split(rawQuery, new String[]{"&"}, false, 6)) {
					final List<String> pair = StringsKt.split(param, new String[]{"="}, false, 2);
					if (pair.isEmpty()) continue;
					// URLDecoder turns '+' into a space and %XX escapes into UTF-8 bytes; a
					// malformed escape throws IllegalArgumentException out of this method.
					final String decodedKey = URLDecoder.decode(pair.get(0), StandardCharsets.UTF_8.name());
					String decodedValue;
					if (pair.size() > 1) {
						decodedValue = URLDecoder.decode(pair.get(1), StandardCharsets.UTF_8.name());
					} else {
						decodedValue = "";
					}
					map.computeIfAbsent(decodedKey, k -> new ArrayList<>()).add(decodedValue);
				}
				List<String> primaryValues;
				if ((primaryValues = map.get("")) == null) primaryValues = CollectionsKt.emptyList();
				List<String> errorValues;
				if ((errorValues = map.get("sso_error")) == null) errorValues = CollectionsKt.emptyList();
				// A key repeated in the query rejects the whole callback, even when its values are
				// identical.
				if (primaryValues.size() > 1) return null;
				if (errorValues.size() > 1) return null;
				String primaryValue = CollectionsKt.firstOrNull(primaryValues);
				// Values are trimmed before the emptiness check, so a value of only whitespace
				// counts as missing.
				if (primaryValue != null) primaryValue = StringsKt.trim(primaryValue).toString();
				String errorValue = CollectionsKt.firstOrNull(errorValues);
				if (errorValue != null) errorValue = StringsKt.trim(errorValue).toString();
				final boolean primaryMissing = primaryValue == null || primaryValue.length() == 0;
				final boolean errorMissing = errorValue == null || errorValue.length() == 0;
				// Exactly one of the two values has to be present.
				if (primaryMissing && errorMissing) return null;
				if (!primaryMissing && !errorMissing) return null;
				// Since exactly one value is present at this point, a value failing its pattern
				// leaves both null, and the check below returns null.
				if (primaryValue != null) {
					if (!primaryPattern.matcher(primaryValue).matches()) primaryValue = null;
				}
				if (errorValue != null) {
					if (!errorPattern.matcher(errorValue).matches()) errorValue = null;
				}
				if (primaryValue == null && errorValue == null) return null;
				return new OAuthCallbackResult(primaryValue, errorValue);
			}
		}
		return null;
	}
}
