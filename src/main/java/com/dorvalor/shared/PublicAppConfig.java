/*
 * Holds four integer settings, each with its own default: 5, 15, 15 and 24. All four elements are
 * optional. deserialize marks each element it reads in a bit mask, and the int-first constructor
 * uses the decoded value for a set bit and the default for a clear one, so empty input yields an
 * all-default config. serialize writes an element only when the format asks for defaults or the
 * value differs from its default, and decoding then restores any omitted value. No missing-field
 * check exists, so no input is rejected for absent elements.
 */
package com.dorvalor.shared;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.IntSerializer;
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
public final class PublicAppConfig {
    public static final Companion Companion = new Companion();
    public final int gpsRouteSampleSeconds;
    public final int gpsLocationPublishSeconds;
    public final int gpsNearbyRefreshSeconds;
    public final int hazardVisibilityHours;
    /**
     * The only constructor. Bit n of i decides field n: a set bit takes the argument and a clear
     * bit takes the default. For example, a mask of 6 keeps the decoded publish and nearby values
     * and sets route sample to 5 and hazard hours to 24.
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

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // Every element is marked optional, and the order of addElement calls sets indices 0
            // to 3.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.PublicAppConfig", INSTANCE, 4);
            builder.addElement("gps_route_sample_seconds", true);
            builder.addElement("gps_location_publish_seconds", true);
            builder.addElement("gps_nearby_refresh_seconds", true);
            builder.addElement("hazard_visibility_hours", true);
            descriptor = builder;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge for the interface method. Any other type fails the cast with
            // ClassCastException.
            serialize(encoder, (PublicAppConfig) value);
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
            return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public final PublicAppConfig deserialize(Decoder decoder) {
            // getClass() throws NullPointerException on a null decoder.
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);

            // Each bit in seen marks a field present in the input; missing fields take their defaults.
            int gpsRouteSampleSeconds = 0;
            int gpsLocationPublishSeconds = 0;
            int gpsNearbyRefreshSeconds = 0;
            int hazardVisibilityHours = 0;
            // The zeros above are never kept for a clear bit, because the constructor substitutes
            // the default.
            int seen = 0;
            while (true) {
                // -1 (CompositeDecoder.DECODE_DONE) ends the loop. A repeated element overwrites
                // the earlier value.
                int index = input.decodeElementIndex(descriptor);
                if (index == -1) break;

                if (index == 0) {
                    gpsRouteSampleSeconds = input.decodeIntElement(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    gpsLocationPublishSeconds = input.decodeIntElement(descriptor, 1);
                    seen |= 2;
                } else if (index == 2) {
                    gpsNearbyRefreshSeconds = input.decodeIntElement(descriptor, 2);
                    seen |= 4;
                } else if (index == 3) {
                    hazardVisibilityHours = input.decodeIntElement(descriptor, 3);
                    seen |= 8;
                } else {
                    // Any index outside 0 to 3 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // Defaults are applied inside this constructor, never in the loop.
            return new PublicAppConfig(seen, gpsRouteSampleSeconds, gpsLocationPublishSeconds, gpsNearbyRefreshSeconds, hazardVisibilityHours);
        }

        public final void serialize(Encoder encoder, PublicAppConfig value) {
            encoder.getClass();
            // Null check on the value before writing.
            value.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);

            // For example, in a format that omits defaults, 5 is skipped and 10 is written.
            // Decoding then sees bit 0 clear and restores 5, so the value survives the round trip.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.gpsRouteSampleSeconds != 5) {
                output.encodeIntElement(descriptor, 0, value.gpsRouteSampleSeconds);
            }

            // Uses the same rule with default 15, which must match the constructor's fallback for
            // bit 1.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.gpsLocationPublishSeconds != 15) {
                output.encodeIntElement(descriptor, 1, value.gpsLocationPublishSeconds);
            }

            // Default 15 again, paired with the constructor's fallback for bit 2.
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.gpsNearbyRefreshSeconds != 15) {
                output.encodeIntElement(descriptor, 2, value.gpsNearbyRefreshSeconds);
            }

            // If this 24 and the constructor's fallback for bit 3 ever differ, an omitted value
            // decodes to a different number than the one encoded.
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.hazardVisibilityHours != 24) {
                output.encodeIntElement(descriptor, 3, value.hazardVisibilityHours);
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
        // Integer.hashCode returns the value itself, so the result is a base-31 combination of the
        // fields. With the defaults, ((5*31+15)*31+15)*31+24 = 163859.
        int result = Integer.hashCode(gpsRouteSampleSeconds) * 31;
        result = (result + Integer.hashCode(gpsLocationPublishSeconds)) * 31;
        result = (result + Integer.hashCode(gpsNearbyRefreshSeconds)) * 31;
        return Integer.hashCode(hazardVisibilityHours) + result;
    }

    @Override
    public final String toString() {
        // Fields are labelled with their serial names, such as gps_route_sample_seconds.
        return "PublicAppConfig(gps_route_sample_seconds=" + gpsRouteSampleSeconds + ", gps_location_publish_seconds=" + gpsLocationPublishSeconds + ", gps_nearby_refresh_seconds=" + gpsNearbyRefreshSeconds + ", hazard_visibility_hours=" + hazardVisibilityHours + ")";
    }
}
