package com.dorvalor.shared;

import a.bs2;
import a.c51;
import a.ew3;
import a.hs2;
import a.ir3;
import a.j32;
import a.j41;
import a.jm;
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
 * Serializable request pairing a tracker with its current position and battery level; is_walking
 * is the only field the wire format may omit.
 */
@ol2
public final class LocationUpdateRequest {
    public static final Companion Companion = new Companion();
    public final String trackerId;
    public final GeoPoint location;
    public final int batteryLevel;
    public final boolean isWalking;
    public LocationUpdateRequest(int i, String trackerId, GeoPoint location, int batteryLevel, boolean isWalking) {
        // Bits 0 to 2 of the mask mark tracker_id, location and battery_level as read; all three
        // must be set, so a mask of 5 (location missing) goes to ew3.x, which is not expected to
        // return.
        if (7 != (i & 7)) {
            ew3.x(i, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.trackerId = trackerId;
        this.location = location;
        this.batteryLevel = batteryLevel;
        // Bit 3 absent means is_walking was not in the input, so it falls back to false regardless
        // of the passed argument.
        if ((i & 8) == 0) {
            this.isWalking = false;
        } else {
            this.isWalking = isWalking;
        }
    }

    /**
     * This constructor sets isWalking to true, while a decode that omits is_walking yields false;
     * the two defaults differ.
     */
    public LocationUpdateRequest(String trackerId, GeoPoint location, int batteryLevel) {
        this.trackerId = trackerId;
        this.location = location;
        this.batteryLevel = batteryLevel;
        this.isWalking = true;
    }

    public static final class $serializer implements nr0 {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // Descriptor order fixes the field indices used by deserialize, serialize and the seen
            // bits; reordering these calls changes every index.
            j32 j32Var = new j32("com.dorvalor.shared.LocationUpdateRequest", INSTANCE, 4);
            j32Var.l("tracker_id", false);
            j32Var.l("location", false);
            j32Var.l("battery_level", false);
            // The true flag marks is_walking optional, matching bit 3 being excused from the
            // required mask 7.
            j32Var.l("is_walking", true);
            descriptor = j32Var;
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
            return u35.c;
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{hs2.a_3, GeoPoint.$serializer.INSTANCE, j41.a_3, jm.a_3};
        }

        @Override
        public final LocationUpdateRequest deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            lz output = decoder.b(descriptor);
            String trackerId = null;
            GeoPoint location = null;
            int batteryLevel = 0;
            boolean isWalking = false;

            // Each bit in seen marks a field present in the input, by descriptor index.
            int seen = 0;
            while (true) {
                // Fields may arrive in any order; -1 ends the object and any index beyond 3 is
                // rejected.
                int index = output.l(descriptor);
                if (index == -1) break;

                if (index == 0) {
                    trackerId = output.g(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    location = (GeoPoint) output.s(descriptor, 1, GeoPoint.$serializer.INSTANCE, location);
                    seen |= 2;
                } else if (index == 2) {
                    batteryLevel = output.u(descriptor, 2);
                    seen |= 4;
                } else if (index == 3) {
                    isWalking = output.d(descriptor, 3);
                    seen |= 8;
                } else {
                    throw new v81(index);
                }
            }
            output.n(descriptor);
            // The constructor checks seen, so a missing required field fails here rather than
            // leaving a null in a final field.
            return new LocationUpdateRequest(seen, trackerId, location, batteryLevel, isWalking);
        }

        public final void serialize(Encoder encoder, LocationUpdateRequest value) {
            encoder.getClass();
            value.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            bs2 input = encoder.b(descriptor);

            // Required fields (indices 0, 1, 2) are always written.
            input.x(descriptor, 0, value.trackerId);
            input.w(descriptor, 1, GeoPoint.$serializer.INSTANCE, value.location);
            input.u(2, value.batteryLevel, descriptor);

            // Optional field (index 3): written when defaults are encoded or it differs from its default.
            if (input.z(descriptor) || value.isWalking) {
                input.q(descriptor, 3, value.isWalking);
            }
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
        if (!(other instanceof LocationUpdateRequest)) {
            return false;
        }
        LocationUpdateRequest request = (LocationUpdateRequest) other;
        if (!c51.p(trackerId, request.trackerId)) {
            return false;
        }
        if (!c51.p(location, request.location)) {
            return false;
        }
        if (batteryLevel != request.batteryLevel) {
            return false;
        }
        return isWalking == request.isWalking;
    }

    @Override
    public final int hashCode() {
        int result = trackerId.hashCode() * 31;
        result = (location.hashCode() + result) * 31;
        result = ir3.i(batteryLevel, result, 31);
        return Boolean.hashCode(isWalking) + result;
    }

    @Override
    public final String toString() {
        return "LocationUpdateRequest(tracker_id=" + trackerId + ", location=" + location + ", battery_level=" + batteryLevel + ", is_walking=" + isWalking + ")";
    }
}
