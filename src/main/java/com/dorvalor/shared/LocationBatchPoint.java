/*
 * Represents one location sample: a position, a battery level and a timestamp string. Its
 * kotlinx.serialization serializer writes the sample as the elements lat, lon, battery_level and
 * timestamp. Decoding loops over element indices and records a bit for each element read. It
 * passes the mask to the mask-taking constructor, which throws a missing-field exception unless
 * all four bits (mask 15) are set. The four-argument constructor builds samples directly, and
 * LocationBatchRequest reads and writes lists of these through this serializer's INSTANCE.
 */
package com.dorvalor.shared;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class LocationBatchPoint {
    public static final Companion Companion = new Companion();
    public final double latitude;
    public final double longitude;
    public final int batteryLevel;
    public final String timestamp;

    public LocationBatchPoint(double latitude, double longitude, int batteryLevel, String timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.batteryLevel = batteryLevel;
        this.timestamp = timestamp;
    }

    /**
     * The bits are 1 for lat, 2 for lon, 4 for battery_level and 8 for timestamp. Example: lat,
     * lon and timestamp alone give 1 + 2 + 8 = 11, and 11 & 15 is 11, not 15, so the call throws
     * for the missing battery_level.
     */
    public LocationBatchPoint(int seenMask, double latitude, double longitude, int batteryLevel, String timestamp) {
        // all four fields are required
        if (15 != (seenMask & 0xf)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 15, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.latitude = latitude;
        this.longitude = longitude;
        this.batteryLevel = batteryLevel;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationBatchPoint)) {
            return false;
        }
        LocationBatchPoint point = (LocationBatchPoint) o;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, keeping
        // equals consistent with Double.hashCode.
        if (Double.compare(latitude, point.latitude) != 0) {
            return false;
        }
        if (Double.compare(longitude, point.longitude) != 0) {
            return false;
        }
        if (batteryLevel != point.batteryLevel) {
            return false;
        }
        // Intrinsics.areEqual handles a null timestamp on either side without throwing.
        if (!Intrinsics.areEqual(timestamp, point.timestamp)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is ((lat * 31 + lon) * 31 + battery) * 31 + timestamp hash. timestamp.hashCode
        // is called directly, so it needs a non-null timestamp.
        int latitudeHash = Double.hashCode(latitude) * 31;
        int coordinatesHash = (Double.hashCode(longitude) + latitudeHash) * 31;
        int batteryHash = (coordinatesHash + Integer.hashCode(batteryLevel)) * 31;
        return timestamp.hashCode() + batteryHash;
    }

    @Override
    public final String toString() {
        // Uses the serialized element names lat, lon and battery_level as labels, not the field
        // names.
        return new StringBuilder("LocationBatchPoint(lat=").append(latitude).append(", lon=").append(longitude)
                .append(", battery_level=").append(batteryLevel).append(", timestamp=").append(timestamp).append(")").toString();
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The element order sets the indices 0 to 3 that deserialize and serialize use. All
            // four elements are required, so none may be omitted.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.LocationBatchPoint", INSTANCE, 4);
            builder.addElement("lat", false);
            builder.addElement("lon", false);
            builder.addElement("battery_level", false);
            builder.addElement("timestamp", false);
            descriptor = builder;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (LocationBatchPoint) o);
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[4];
            // Indices 0 and 1 share one DoubleSerializer; index 2 is an int and index 3 a string.
            serializers[1] = serializers[0] = DoubleSerializer.INSTANCE;
            serializers[2] = IntSerializer.INSTANCE;
            serializers[3] = StringSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public final LocationBatchPoint deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int seen = 0;
            // These zero and null starting values reach the constructor only alongside a mask that
            // records whether each element was actually read.
            int batteryLevel = 0;
            double latitude = 0.0;
            double longitude = 0.0;
            String timestamp = null;
            int running = 1;
            while (running != 0) {
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    // Any index outside 0 to 3 is rejected with
                                    // UnknownFieldException.
                                    throw new UnknownFieldException(index);
                                }
                                timestamp = input.decodeStringElement(descriptor, 3);
                                seen |= 8;
                                continue;
                            }
                            // battery_level is decoded as a plain int; this code does not check
                            // its range.
                            batteryLevel = input.decodeIntElement(descriptor, 2);
                            seen |= 4;
                            continue;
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
            // The structure is closed before construction, so a missing-field exception is raised
            // only after the whole input has been read.
            input.endStructure(descriptor);
            return new LocationBatchPoint(seen, latitude, longitude, batteryLevel, timestamp);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, LocationBatchPoint point) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // All four elements are written every time, in index order, and there are no optional
            // defaults to check.
            output.encodeDoubleElement(descriptor, 0, point.latitude);
            output.encodeDoubleElement(descriptor, 1, point.longitude);
            output.encodeIntElement(descriptor, 2, point.batteryLevel);
            output.encodeStringElement(descriptor, 3, point.timestamp);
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
