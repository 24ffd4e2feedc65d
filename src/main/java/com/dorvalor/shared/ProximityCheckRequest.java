package com.dorvalor.shared;

import a.bs2;
import a.c51;
import a.ew3;
import a.j32;
import a.lz;
import a.nr0;
import a.ol2;
import a.u35;
import a.v81;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Serializable request holding only the location to check nearby results against.
 */
@ol2
public final class ProximityCheckRequest {
    public static final Companion Companion = new Companion();
    public final GeoPoint location;
    public ProximityCheckRequest(int i, GeoPoint location) {
        // The single required bit is location; without it construction goes to ew3.x and never
        // completes.
        if (1 != (i & 1)) {
            ew3.x(i, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.location = location;
    }

    /**
     * This constructor performs no presence check and stores the given location as is.
     */
    public ProximityCheckRequest(GeoPoint location) {
        this.location = location;
    }

    public static final class $serializer implements nr0 {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            j32 j32Var = new j32("com.dorvalor.shared.ProximityCheckRequest", INSTANCE, 1);
            j32Var.l("location", false);
            descriptor = j32Var;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ProximityCheckRequest) value);
        }

        private $serializer() {}

        @Override
        public final SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return u35.c;
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{GeoPoint.$serializer.INSTANCE};
        }

        @Override
        public final ProximityCheckRequest deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            lz output = decoder.b(descriptor);
            GeoPoint location = null;

            // Bit 0 of seen marks that location was present in the input.
            int seen = 0;
            while (true) {
                int index = output.l(descriptor);
                if (index == -1) break;

                if (index == 0) {
                    location = (GeoPoint) output.s(descriptor, 0, GeoPoint.$serializer.INSTANCE, location);
                    // Plain assignment rather than OR is enough with one field; a repeated
                    // location key re-decodes with the earlier value passed in.
                    seen = 1;
                } else {
                    throw new v81(index);
                }
            }
            output.n(descriptor);
            return new ProximityCheckRequest(seen, location);
        }

        public final void serialize(Encoder encoder, ProximityCheckRequest value) {
            encoder.getClass();
            value.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            bs2 input = encoder.b(descriptor);

            // All fields are required and always serialized.
            input.w(descriptor, 0, GeoPoint.$serializer.INSTANCE, value.location);
            input.y(descriptor);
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
        if (!c51.p(location, request.location)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash and equality depend only on location, so two requests at the same point are equal.
        return location.hashCode();
    }

    @Override
    public final String toString() {
        return "ProximityCheckRequest(location=" + location + ")";
    }
}
