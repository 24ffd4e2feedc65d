package app.ads;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class OAuthCallbackParser {
	public static final RegexPattern primaryPattern;
	public static final RegexPattern errorPattern;

	static {
		primaryPattern = new RegexPattern("");
		errorPattern = new RegexPattern("");
	}

	public static OAuthCallbackResult parseCallback(final URI uri) throws UnsupportedEncodingException {
		if (uri != null) {
			if (!StringChecks.textEquals(uri.getScheme(), "https")) return null;
			if (!StringChecks.textEquals(uri.getHost(), "service-host.example")) return null;
			if (!ArrayHelpers.asList(new Integer[]{-1, 443}).contains(uri.getPort())) return null;
			if (!Comparisons.areEqual(uri.getRawPath(), "/mobile/oauth/callback")) return null;
			if (uri.getRawUserInfo() != null) return null;
			final String rawQuery = uri.getRawQuery();
			if (rawQuery != null) {
				final Map map = new LinkedHashMap<>();
				for (final String param : (List<String>) TextHelpers.split(rawQuery, new String[]{"&"}, 6)) {
					final List<String> pair = (List<String>) TextHelpers.split(param, new String[]{"="}, 2);
					if (pair.isEmpty()) continue;
					final String decodedKey = URLDecoder.decode(pair.get(0), StandardCharsets.UTF_8.name());
					String decodedValue;
					if (pair.size() > 1) {
						decodedValue = URLDecoder.decode(pair.get(1), StandardCharsets.UTF_8.name());
					} else {
						decodedValue = "";
					}
					((List) map.computeIfAbsent(decodedKey, (new LambdaDispatcher(4))::invoke)).add(decodedValue);
				}
				List<String> list;
				if ((list = (List<String>) map.get("")) == null) list = EmptyLists.EMPTY;
				List<String> list2;
				if ((list2 = (List<String>) map.get("sso_error")) == null) list2 = EmptyLists.EMPTY;
				if (list.size() > 1) return null;
				if (list2.size() > 1) return null;
				String primaryValue = (String) ListHelpers.firstOrNull(list);
				if (primaryValue != null) primaryValue = TextHelpers.trim(primaryValue).toString();
				String errorValue = (String) ListHelpers.firstOrNull(list2);
				if (errorValue != null) errorValue = TextHelpers.trim(errorValue).toString();
				final boolean primaryMissing = primaryValue == null || primaryValue.length() == 0;
				final boolean errorMissing = errorValue == null || errorValue.length() == 0;
				// Exactly one of the two values has to be present.
				if (primaryMissing && errorMissing) return null;
				if (!primaryMissing && !errorMissing) return null;
				if (primaryValue != null) {
					final RegexPattern primaryPattern = OAuthCallbackParser.primaryPattern;
					if (!primaryPattern.pattern.matcher(primaryValue).matches()) primaryValue = null;
				}
				if (errorValue != null) {
					final RegexPattern errorPattern = OAuthCallbackParser.errorPattern;
					if (!errorPattern.pattern.matcher(errorValue).matches()) errorValue = null;
				}
				if (primaryValue == null && errorValue == null) return null;
				return new OAuthCallbackResult(primaryValue, errorValue);
			}
		}
		return null;
	}
}
