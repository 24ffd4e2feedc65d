/*
 * Carries a tracker's location update (tracker id, a GeoPoint, a battery level and a walking flag)
 * and converts it to and from kotlinx.serialization formats through the nested $serializer.
 * Decoding takes elements in the order the decoder reports them, records each one in a bit mask,
 * and passes the values and the mask to the int-first constructor. That constructor rejects input
 * lacking any of the first three fields and sets isWalking to false when it is absent. Encoding
 * always writes the first three elements and writes is_walking only when the format asks for
 * defaults or the flag is true.
 */
package com.dorvalor.shared;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class LocationUpdateRequest {
    public static final Companion Companion = new Companion();
    public final String trackerId;
    public final GeoPoint location;
    public final int batteryLevel;
    public final boolean isWalking;
    /**
     * Called by deserialize. i is the mask of elements read, with bit n for descriptor index n. An
     * argument whose bit is clear still holds the placeholder that deserialize started with.
     */
    public LocationUpdateRequest(int i, String trackerId, GeoPoint location, int batteryLevel, boolean isWalking) {
        // Bits 0 to 2 of the mask mark tracker_id, location and battery_level as read; all three
        // must be set, so a mask of 5 (location missing) goes to throwMissingFieldException, which is not expected to
        // return.
        if (7 != (i & 7)) {
            PluginExceptionsKt.throwMissingFieldException(i, 7, $serializer.INSTANCE.getDescriptor());
            // This line is never reached when the helper throws. It ends the branch so that Java's
            // definite-assignment rules accept the final fields assigned below.
            throw null;
        }
        this.trackerId = trackerId;
        this.location = location;
        this.batteryLevel = batteryLevel;
        // Bit 3 is is_walking. A mask of 7 gives isWalking false, while a mask of 15 keeps the
        // decoded value.
        if ((i & 8) == 0) {
            this.isWalking = false;
        } else {
            this.isWalking = isWalking;
        }
    }

    /**
     * Builds a request directly, with no mask check. isWalking is always set to true, because
     * there is no parameter for it.
     */
    public LocationUpdateRequest(String trackerId, GeoPoint location, int batteryLevel) {
        this.trackerId = trackerId;
        this.location = location;
        this.batteryLevel = batteryLevel;
        this.isWalking = true;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // The order of these elements fixes indices 0 to 3, which deserialize, serialize and
            // childSerializers all depend on. The second addElement argument marks an element as
            // optional, so only is_walking may be absent from the input.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.LocationUpdateRequest", INSTANCE, 4);
            builder.addElement("tracker_id", false);
            builder.addElement("location", false);
            builder.addElement("battery_level", false);
            builder.addElement("is_walking", true);
            descriptor = builder;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (LocationUpdateRequest) value);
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
            // Lists one serializer per element, in descriptor index order: string, GeoPoint, int,
            // boolean.
            return new KSerializer[]{StringSerializer.INSTANCE, GeoPoint.$serializer.INSTANCE, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        public final LocationUpdateRequest deserialize(Decoder decoder) {
            // getClass() throws NullPointerException on a null decoder, so it works as a null
            // check.
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String trackerId = null;
            GeoPoint location = null;
            int batteryLevel = 0;
            boolean isWalking = false;

            // Each bit in seen marks a field present in the input, by descriptor index.
            int seen = 0;
            while (true) {
                // decodeElementIndex returns the next element's index, or -1
                // (CompositeDecoder.DECODE_DONE) at the end of the structure. Any other value
                // outside 0 to 3 reaches the final else branch.
                int index = input.decodeElementIndex(descriptor);
                if (index == -1) break;

                if (index == 0) {
                    trackerId = input.decodeStringElement(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    // The current location is passed in as the previous value, so a repeated
                    // location element is decoded with the earlier result available to GeoPoint's
                    // serializer.
                    location = (GeoPoint) input.decodeSerializableElement(descriptor, 1, GeoPoint.$serializer.INSTANCE, location);
                    seen |= 2;
                } else if (index == 2) {
                    batteryLevel = input.decodeIntElement(descriptor, 2);
                    seen |= 4;
                } else if (index == 3) {
                    isWalking = input.decodeBooleanElement(descriptor, 3);
                    seen |= 8;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // The constructor performs the required-field check, so a missing element fails at
            // this call and not inside the loop.
            return new LocationUpdateRequest(seen, trackerId, location, batteryLevel, isWalking);
        }

        public final void serialize(Encoder encoder, LocationUpdateRequest value) {
            encoder.getClass();
            // Null check on the value before anything is written.
            value.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);

            // Required fields (indices 0, 1, 2) are always written.
            output.encodeStringElement(descriptor, 0, value.trackerId);
            output.encodeSerializableElement(descriptor, 1, GeoPoint.$serializer.INSTANCE, value.location);
            output.encodeIntElement(descriptor, 2, value.batteryLevel);

            // Optional field (index 3): written when defaults are encoded or it differs from its default.
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.isWalking) {
                output.encodeBooleanElement(descriptor, 3, value.isWalking);
            }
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
        if (!(other instanceof LocationUpdateRequest)) {
            return false;
        }
        LocationUpdateRequest request = (LocationUpdateRequest) other;
        if (!Intrinsics.areEqual(trackerId, request.trackerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(location, request.location)) {
            return false;
        }
        if (batteryLevel != request.batteryLevel) {
            return false;
        }
        return isWalking == request.isWalking;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 before the next field is added, and int
        // overflow wraps. For example, trackerId hash 1, location hash 2, battery 50 and isWalking
        // false (Boolean hash 1237) give ((1*31+2)*31+50)*31+1237 = 34500.
        int result = trackerId.hashCode() * 31;
        result = (location.hashCode() + result) * 31;
        result = (result + Integer.hashCode(batteryLevel)) * 31;
        return Boolean.hashCode(isWalking) + result;
    }

    @Override
    public final String toString() {
        // The text uses the serial names, such as tracker_id, not the Java field names.
        return "LocationUpdateRequest(tracker_id=" + trackerId + ", location=" + location + ", battery_level=" + batteryLevel + ", is_walking=" + isWalking + ")";
    }
}
