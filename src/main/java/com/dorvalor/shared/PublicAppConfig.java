package com.dorvalor.shared;

import a.bs2;
import a.ir3;
import a.j32;
import a.j41;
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
 * Serializable client configuration in which every field is optional and has a fixed default.
 */
@ol2
public final class PublicAppConfig {
    public static final Companion Companion = new Companion();
    public final int gpsRouteSampleSeconds;
    public final int gpsLocationPublishSeconds;
    public final int gpsNearbyRefreshSeconds;
    public final int hazardVisibilityHours;
    /**
     * The constructor does not check a required mask; each missing bit selects the default, so an
     * empty object yields 5, 15, 15 and 24.
     */
    public PublicAppConfig(int i, int gpsRouteSampleSeconds, int gpsLocationPublishSeconds, int gpsNearbyRefreshSeconds, int hazardVisibilityHours) {
        if ((i & 1) == 0) {
            this.gpsRouteSampleSeconds = 5;
        } else {
            this.gpsRouteSampleSeconds = gpsRouteSampleSeconds;
        }
        if ((i & 2) == 0) {
            this.gpsLocationPublishSeconds = 15;
        } else {
            this.gpsLocationPublishSeconds = gpsLocationPublishSeconds;
        }
        if ((i & 4) == 0) {
            this.gpsNearbyRefreshSeconds = 15;
        } else {
            this.gpsNearbyRefreshSeconds = gpsNearbyRefreshSeconds;
        }
        if ((i & 8) == 0) {
            this.hazardVisibilityHours = 24;
        } else {
            this.hazardVisibilityHours = hazardVisibilityHours;
        }
    }

    public static final class $serializer implements nr0 {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // All four fields register as optional; indices 0 to 3 match the seen bits 1, 2, 4 and
            // 8.
            j32 j32Var = new j32("com.dorvalor.shared.PublicAppConfig", INSTANCE, 4);
            j32Var.l("gps_route_sample_seconds", true);
            j32Var.l("gps_location_publish_seconds", true);
            j32Var.l("gps_nearby_refresh_seconds", true);
            j32Var.l("hazard_visibility_hours", true);
            descriptor = j32Var;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PublicAppConfig) value);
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
            return new KSerializer[]{j41.a_3, j41.a_3, j41.a_3, j41.a_3};
        }

        @Override
        public final PublicAppConfig deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            lz output = decoder.b(descriptor);

            // Each bit in seen marks a field present in the input; missing fields take their defaults.
            int gpsRouteSampleSeconds = 0;
            int gpsLocationPublishSeconds = 0;
            int gpsNearbyRefreshSeconds = 0;
            int hazardVisibilityHours = 0;
            int seen = 0;
            while (true) {
                int index = output.l(descriptor);
                if (index == -1) break;

                if (index == 0) {
                    gpsRouteSampleSeconds = output.u(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    gpsLocationPublishSeconds = output.u(descriptor, 1);
                    seen |= 2;
                } else if (index == 2) {
                    gpsNearbyRefreshSeconds = output.u(descriptor, 2);
                    seen |= 4;
                } else if (index == 3) {
                    hazardVisibilityHours = output.u(descriptor, 3);
                    seen |= 8;
                } else {
                    throw new v81(index);
                }
            }
            output.n(descriptor);
            return new PublicAppConfig(seen, gpsRouteSampleSeconds, gpsLocationPublishSeconds, gpsNearbyRefreshSeconds, hazardVisibilityHours);
        }

        public final void serialize(Encoder encoder, PublicAppConfig value) {
            encoder.getClass();
            value.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            bs2 input = encoder.b(descriptor);

            // A field is written only when defaults are encoded or it differs from its default, so
            // these constants must match the ones in the constructor or values change across a
            // round trip.
            if (input.z(descriptor) || value.gpsRouteSampleSeconds != 5) {
                input.u(0, value.gpsRouteSampleSeconds, descriptor);
            }

            if (input.z(descriptor) || value.gpsLocationPublishSeconds != 15) {
                input.u(1, value.gpsLocationPublishSeconds, descriptor);
            }

            if (input.z(descriptor) || value.gpsNearbyRefreshSeconds != 15) {
                input.u(2, value.gpsNearbyRefreshSeconds, descriptor);
            }

            // hazard_visibility_hours counts hours while the other three count seconds; its
            // default is 24.
            if (input.z(descriptor) || value.hazardVisibilityHours != 24) {
                input.u(3, value.hazardVisibilityHours, descriptor);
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
        if (!(other instanceof PublicAppConfig)) {
            return false;
        }
        PublicAppConfig config = (PublicAppConfig) other;
        if (gpsRouteSampleSeconds != config.gpsRouteSampleSeconds) {
            return false;
        }
        if (gpsLocationPublishSeconds != config.gpsLocationPublishSeconds) {
            return false;
        }
        if (gpsNearbyRefreshSeconds != config.gpsNearbyRefreshSeconds) {
            return false;
        }
        return hazardVisibilityHours == config.hazardVisibilityHours;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(gpsRouteSampleSeconds) * 31;
        result = ir3.i(gpsLocationPublishSeconds, result, 31);
        result = ir3.i(gpsNearbyRefreshSeconds, result, 31);
        return Integer.hashCode(hazardVisibilityHours) + result;
    }

    @Override
    public final String toString() {
        return "PublicAppConfig(gps_route_sample_seconds=" + gpsRouteSampleSeconds + ", gps_location_publish_seconds=" + gpsLocationPublishSeconds + ", gps_nearby_refresh_seconds=" + gpsNearbyRefreshSeconds + ", hazard_visibility_hours=" + hazardVisibilityHours + ")";
    }
}
