/*
 * A kotlinx serialization exception that carries the list of missing field names along with its
 * message and an optional cause of the same type.
 */
package app.ads;

import java.util.List;

import kotlinx.serialization.SerializationException;

public final class MissingFieldsException extends SerializationException {
	public final List<String> missingFields;

	public MissingFieldsException(final List<String> missingFields, final String message,
	                              final MissingFieldsException e) {
		super(message, e);
		this.missingFields = missingFields;
	}
}
