package com.dorvalor.shared;

import a.bs2;
import a.c51;
import a.ew3;
import a.fx2;
import a.hs2;
import a.ir3;
import a.j32;
import a.j41;
import a.lz;
import a.nr0;
import a.ol2;
import a.u35;
import a.uj1;
import a.v81;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Serializable response carrying a stored location update; all six fields are required.
 */
@ol2
public final class LocationUpdateResponse {
    public static final Companion Companion = new Companion();
    public final long id;
    public final String dogId;
    public final String trackerId;
    public final GeoPoint location;
    public final int batteryLevel;
    public final String status;
    public LocationUpdateResponse(int i, long id, String dogId, String trackerId, GeoPoint location, int batteryLevel, String status) {
        // 63 is bits 0 to 5, one per field; any field absent from the input sends the mask to
        // ew3.x, which is not expected to return.
        if (63 != (i & 63)) {
            ew3.x(i, 63, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.dogId = dogId;
        this.trackerId = trackerId;
        this.location = location;
        this.batteryLevel = batteryLevel;
        this.status = status;
    }

    public static final class $serializer implements nr0 {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // Field indices follow this registration order and are shared by the decode loop, the
            // encode calls and the seen bits.
            j32 j32Var = new j32("com.dorvalor.shared.LocationUpdateResponse", INSTANCE, 6);
            j32Var.l("id", false);
            j32Var.l("dog_id", false);
            j32Var.l("tracker_id", false);
            j32Var.l("location", false);
            j32Var.l("battery_level", false);
            j32Var.l("status", false);
            descriptor = j32Var;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (LocationUpdateResponse) value);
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
            return new KSerializer[]{uj1.a_3, hs2.a_3, hs2.a_3, GeoPoint.$serializer.INSTANCE, j41.a_3, hs2.a_3};
        }

        @Override
        public final LocationUpdateResponse deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            lz output = decoder.b(descriptor);
            long id = 0L;
            String dogId = null;
            String trackerId = null;
            GeoPoint location = null;
            int batteryLevel = 0;
            String status = null;

            // Each bit in seen marks a field present in the input, by descriptor index.
            int seen = 0;
            while (true) {
                // Index -1 ends decoding; indices above 5 are rejected, so unknown keys are not
                // silently skipped here.
                int index = output.l(descriptor);
                if (index == -1) break;

                if (index == 0) {
                    // id is read as a long, so it must stay the 64-bit read used here and in
                    // serialize.
                    id = output.m(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    dogId = output.g(descriptor, 1);
                    seen |= 2;
                } else if (index == 2) {
                    trackerId = output.g(descriptor, 2);
                    seen |= 4;
                } else if (index == 3) {
                    location = (GeoPoint) output.s(descriptor, 3, GeoPoint.$serializer.INSTANCE, location);
                    seen |= 8;
                } else if (index == 4) {
                    batteryLevel = output.u(descriptor, 4);
                    seen |= 16;
                } else if (index == 5) {
                    status = output.g(descriptor, 5);
                    seen |= 32;
                } else {
                    throw new v81(index);
                }
            }
            output.n(descriptor);
            return new LocationUpdateResponse(seen, id, dogId, trackerId, location, batteryLevel, status);
        }

        public final void serialize(Encoder encoder, LocationUpdateResponse value) {
            encoder.getClass();
            value.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            bs2 input = encoder.b(descriptor);

            // All fields are required and always written.
            input.s(descriptor, 0);
            input.m(value.id);
            input.x(descriptor, 1, value.dogId);
            input.x(descriptor, 2, value.trackerId);

            input.w(descriptor, 3, GeoPoint.$serializer.INSTANCE, value.location);
            input.u(4, value.batteryLevel, descriptor);
            input.x(descriptor, 5, value.status);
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
        if (!(other instanceof LocationUpdateResponse)) {
            return false;
        }
        LocationUpdateResponse response = (LocationUpdateResponse) other;
        if (id != response.id) {
            return false;
        }
        if (!c51.p(dogId, response.dogId)) {
            return false;
        }
        if (!c51.p(trackerId, response.trackerId)) {
            return false;
        }
        if (!c51.p(location, response.location)) {
            return false;
        }
        if (batteryLevel != response.batteryLevel) {
            return false;
        }
        if (!c51.p(status, response.status)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds fields in declaration order with multiplier 31, matching the fields
        // compared in equals.
        int result = fx2.h(fx2.h(Long.hashCode(id) * 31, dogId, 31), trackerId, 31);
        result = (location.hashCode() + result) * 31;
        result = ir3.i(batteryLevel, result, 31);
        return status.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "LocationUpdateResponse(id=" + id + ", dog_id=" + dogId + ", tracker_id=" + trackerId + ", location=" + location + ", battery_level=" + batteryLevel + ", status=" + status + ")";
    }
}
