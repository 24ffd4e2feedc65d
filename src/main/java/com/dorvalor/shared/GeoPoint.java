/*
 * Holds a latitude and longitude pair of doubles, together with a kotlinx.serialization serializer
 * that names the two elements "lat" and "lon" in encoded form. deserialize accepts the elements in
 * any order and sets one bit per element, then passes the mask to the mask-taking constructor,
 * which throws unless both are present. The plain two-argument constructor builds points directly
 * in code. Equality and hashing both work on the raw double values.
 */
package com.dorvalor.shared;

import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class GeoPoint {
    public static final Companion Companion = new Companion();
    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Bit 1 means lat was read and bit 2 lon. Example: a mask of 1 (lat only) gives 1 & 3 = 1, not
     * 3, so a missing-field exception is thrown.
     */
    public GeoPoint(int seenMask, double latitude, double longitude) {
        // both coordinates are required
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint point = (GeoPoint) o;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches the behaviour of Double.hashCode.
        if (Double.compare(latitude, point.latitude) != 0) {
            return false;
        }
        return Double.compare(longitude, point.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        // The result is Double.hashCode(latitude) * 31 + Double.hashCode(longitude), so swapping
        // the two coordinates usually changes the hash.
        int latitudeHash = Double.hashCode(latitude) * 31;
        return Double.hashCode(longitude) + latitudeHash;
    }

    @Override
    public final String toString() {
        // Labels the values lat and lon, matching the serialized element names.
        return "GeoPoint(lat=" + latitude + ", lon=" + longitude + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The descriptor fixes the encoded names "lat" and "lon" at indices 0 and 1; neither
            // is optional.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.GeoPoint", INSTANCE, 2);
            builder.addElement("lat", false);
            builder.addElement("lon", false);
            descriptor = builder;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (GeoPoint) o);
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[2];
            // Both slots hold the same DoubleSerializer instance, one per coordinate index.
            serializers[1] = serializers[0] = DoubleSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public final GeoPoint deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int seen = 0;
            // The coordinates start at 0.0, but the constructor's mask check ensures these
            // defaults never survive as the value of a missing field.
            double latitude = 0.0;
            double longitude = 0.0;
            int running = 1;
            while (running != 0) {
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }
                        longitude = input.decodeDoubleElement(descriptor, 1);
                        seen |= 2;
                        continue;
                    }
                    latitude = input.decodeDoubleElement(descriptor, 0);
                    seen |= 1;
                    continue;
                }
                running = 0;
            }
            input.endStructure(descriptor);
            return new GeoPoint(seen, latitude, longitude);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, GeoPoint point) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Both coordinates are written every time, latitude at index 0 and then longitude at
            // index 1.
            output.encodeDoubleElement(descriptor, 0, point.latitude);
            output.encodeDoubleElement(descriptor, 1, point.longitude);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
