/*
 * Holds a location update record of six fields (numeric id, dog id, tracker id, GeoPoint, battery
 * level and status string) and converts it to and from kotlinx.serialization formats through the
 * nested $serializer. All six elements are required. deserialize gathers them in any order and
 * marks each one in a six-bit mask, and the int-first constructor calls throwMissingFieldException
 * unless every bit is set. serialize writes all six in descriptor order with no default check, so
 * encoding never omits a field. equals and hashCode both cover every field.
 */
package com.dorvalor.shared;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class LocationUpdateResponse {
    public static final Companion Companion = new Companion();
    public final long id;
    public final String dogId;
    public final String trackerId;
    public final GeoPoint location;
    public final int batteryLevel;
    public final String status;
    /**
     * The class's only constructor, called by deserialize with the mask as i, followed by the six
     * decoded values. For example, input without status gives a mask of 31, and 31 & 63 is 31
     * rather than 63, so construction fails.
     */
    public LocationUpdateResponse(int i, long id, String dogId, String trackerId, GeoPoint location, int batteryLevel, String status) {
        // 63 is bits 0 to 5, one per field; any field absent from the input sends the mask to
        // throwMissingFieldException, which is not expected to return.
        if (63 != (i & 63)) {
            PluginExceptionsKt.throwMissingFieldException(i, 63, $serializer.INSTANCE.getDescriptor());
            // This throw is never reached when the helper throws. It lets Java's
            // definite-assignment rules accept the final fields below.
            throw null;
        }
        this.id = id;
        this.dogId = dogId;
        this.trackerId = trackerId;
        this.location = location;
        this.batteryLevel = batteryLevel;
        this.status = status;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // Six elements, none of them optional. Their order sets indices 0 to 5, which
            // deserialize, serialize and childSerializers share.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.LocationUpdateResponse", INSTANCE, 6);
            builder.addElement("id", false);
            builder.addElement("dog_id", false);
            builder.addElement("tracker_id", false);
            builder.addElement("location", false);
            builder.addElement("battery_level", false);
            builder.addElement("status", false);
            descriptor = builder;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge for the interface method. Any other type fails the cast with
            // ClassCastException.
            serialize(encoder, (LocationUpdateResponse) value);
        }

        private $serializer() {}

        @Override
        public final SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Index order is long, string, string, GeoPoint, int, string, so the three string
            // elements sit at indices 1, 2 and 5.
            return new KSerializer[]{LongSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, GeoPoint.$serializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public final LocationUpdateResponse deserialize(Decoder decoder) {
            // getClass() throws NullPointerException on a null decoder, which makes it a null
            // check.
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // These starting values never survive. An element left unread also leaves its bit
            // clear, and the constructor then throws.
            long id = 0L;
            String dogId = null;
            String trackerId = null;
            GeoPoint location = null;
            int batteryLevel = 0;
            String status = null;

            // Each bit in seen marks a field present in the input, by descriptor index.
            int seen = 0;
            while (true) {
                // -1 (CompositeDecoder.DECODE_DONE) marks the end of the structure. Repeated
                // indices simply overwrite the earlier value.
                int index = input.decodeElementIndex(descriptor);
                if (index == -1) break;

                if (index == 0) {
                    id = input.decodeLongElement(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    dogId = input.decodeStringElement(descriptor, 1);
                    seen |= 2;
                } else if (index == 2) {
                    trackerId = input.decodeStringElement(descriptor, 2);
                    seen |= 4;
                } else if (index == 3) {
                    // The earlier location is passed as the previous value when a location element
                    // is repeated.
                    location = (GeoPoint) input.decodeSerializableElement(descriptor, 3, GeoPoint.$serializer.INSTANCE, location);
                    seen |= 8;
                } else if (index == 4) {
                    batteryLevel = input.decodeIntElement(descriptor, 4);
                    seen |= 16;
                } else if (index == 5) {
                    status = input.decodeStringElement(descriptor, 5);
                    seen |= 32;
                } else {
                    // Any index outside 0 to 5 stops decoding with UnknownFieldException, and
                    // endStructure is then never called.
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // The required-field check happens inside this constructor call, after the input has
            // been consumed.
            return new LocationUpdateResponse(seen, id, dogId, trackerId, location, batteryLevel, status);
        }

        public final void serialize(Encoder encoder, LocationUpdateResponse value) {
            encoder.getClass();
            // Null check on the value before beginStructure opens the output.
            value.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);

            // All fields are required and always written.
            output.encodeLongElement(descriptor, 0, value.id);
            output.encodeStringElement(descriptor, 1, value.dogId);
            output.encodeStringElement(descriptor, 2, value.trackerId);

            // The GeoPoint is written as a nested structure by its own serializer.
            output.encodeSerializableElement(descriptor, 3, GeoPoint.$serializer.INSTANCE, value.location);
            output.encodeIntElement(descriptor, 4, value.batteryLevel);
            output.encodeStringElement(descriptor, 5, value.status);
            output.endStructure(descriptor);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocationUpdateResponse)) {
            return false;
        }
        LocationUpdateResponse response = (LocationUpdateResponse) other;
        if (id != response.id) {
            return false;
        }
        if (!Intrinsics.areEqual(dogId, response.dogId)) {
            return false;
        }
        if (!Intrinsics.areEqual(trackerId, response.trackerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(location, response.location)) {
            return false;
        }
        if (batteryLevel != response.batteryLevel) {
            return false;
        }
        if (!Intrinsics.areEqual(status, response.status)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds id into an int as (int)(id ^ (id >>> 32)), so id 1 contributes 1.
        // Each later field is added after the running value is multiplied by 31, and overflow
        // wraps.
        int result = ((Long.hashCode(id) * 31 + dogId.hashCode()) * 31 + trackerId.hashCode()) * 31;
        result = (location.hashCode() + result) * 31;
        result = (result + Integer.hashCode(batteryLevel)) * 31;
        return status.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Fields are labelled with their serial names, such as dog_id and battery_level.
        return "LocationUpdateResponse(id=" + id + ", dog_id=" + dogId + ", tracker_id=" + trackerId + ", location=" + location + ", battery_level=" + batteryLevel + ", status=" + status + ")";
    }
}
