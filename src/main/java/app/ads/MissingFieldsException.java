package app.ads;

import java.util.List;

public final class MissingFieldsException extends SerializationError {
	public final List<String> missingFields;

	public MissingFieldsException(final List<String> missingFields, final String str,
	                              final MissingFieldsException e) {
		super(str, e);
		this.missingFields = missingFields;
	}
}
