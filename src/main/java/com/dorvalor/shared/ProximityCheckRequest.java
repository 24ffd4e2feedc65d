/*
 * Wraps a single GeoPoint and converts it to and from kotlinx.serialization formats through the
 * nested $serializer. Decoding accepts only element 0, notes it in a one-bit mask and passes the
 * mask to the int-first constructor, which rejects input without location. Encoding always writes
 * location as a nested GeoPoint structure. A second constructor takes the point directly, without
 * the mask check.
 */
package com.dorvalor.shared;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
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
public final class ProximityCheckRequest {
    public static final Companion Companion = new Companion();
    public final GeoPoint location;
    /**
     * Called by deserialize. i is 1 when location was read and 0 when it was absent, and 0 leads
     * to the missing-field helper.
     */
    public ProximityCheckRequest(int i, GeoPoint location) {
        // The single required bit is location; without it construction goes to throwMissingFieldException and never
        // completes.
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, $serializer.INSTANCE.getDescriptor());
            // Never reached when the helper throws. It ends the branch so that the final field
            // counts as assigned below.
            throw null;
        }
        this.location = location;
    }

    /**
     * Direct construction that skips any presence check.
     */
    public ProximityCheckRequest(GeoPoint location) {
        this.location = location;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // A single required element at index 0.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.ProximityCheckRequest", INSTANCE, 1);
            builder.addElement("location", false);
            descriptor = builder;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge for the interface method. Any other type fails the cast with
            // ClassCastException.
            serialize(encoder, (ProximityCheckRequest) value);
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
            return new KSerializer[]{GeoPoint.$serializer.INSTANCE};
        }

        @Override
        public final ProximityCheckRequest deserialize(Decoder decoder) {
            // getClass() throws NullPointerException on a null decoder.
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            GeoPoint location = null;

            // Bit 0 of seen marks that location was present in the input.
            int seen = 0;
            while (true) {
                // -1 (CompositeDecoder.DECODE_DONE) ends the loop.
                int index = input.decodeElementIndex(descriptor);
                if (index == -1) break;

                if (index == 0) {
                    // The earlier location is passed as the previous value if the element repeats.
                    location = (GeoPoint) input.decodeSerializableElement(descriptor, 0, GeoPoint.$serializer.INSTANCE, location);
                    // Plain assignment is enough here, because bit 0 is the only bit in use.
                    seen = 1;
                } else {
                    // Any index other than 0 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // Input with no location element reaches this call with a mask of 0 and fails inside
            // the constructor.
            return new ProximityCheckRequest(seen, location);
        }

        public final void serialize(Encoder encoder, ProximityCheckRequest value) {
            encoder.getClass();
            // Null check on the value before writing.
            value.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);

            // All fields are required and always serialized.
            output.encodeSerializableElement(descriptor, 0, GeoPoint.$serializer.INSTANCE, value.location);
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
        if (!(other instanceof ProximityCheckRequest)) {
            return false;
        }
        ProximityCheckRequest request = (ProximityCheckRequest) other;
        // Intrinsics.areEqual treats two null locations as equal and otherwise calls
        // GeoPoint.equals.
        if (!Intrinsics.areEqual(location, request.location)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Delegates to the location's hashCode, so objects that are equal under equals hash alike.
        return location.hashCode();
    }

    @Override
    public final String toString() {
        // The location is rendered through GeoPoint's own toString.
        return "ProximityCheckRequest(location=" + location + ")";
    }
}
