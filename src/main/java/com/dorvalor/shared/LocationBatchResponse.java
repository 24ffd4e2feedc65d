package com.dorvalor.shared;

import codec.Checks;
import codec.FieldErrors;
import codec.GeneratedCodec;
import codec.GeneratedDescriptor;
import codec.IntCodec;
import codec.SerializableClass;
import codec.SerializerArrays;
import codec.StringCodec;
import codec.StructureDecoder;
import codec.StructureEncoder;
import codec.UnknownIndexException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Reply to a location batch: a status string and the number of points inserted, both required.
 */
@SerializableClass
public final class LocationBatchResponse {
    public static final Companion Companion = new Companion();
    public final String status;
    public final int inserted;

    /**
     * The only constructor, fed the decoder's mask: bit 1 is status, bit 2 is inserted. The
     * decoder starts inserted at 0, so this check separates an absent count from a real 0.
     */
    public LocationBatchResponse(int seenMask, String status, int inserted) {
        // status and inserted are required
        if (3 != (seenMask & 3)) {
            FieldErrors.throwMissingFields(seenMask, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.status = status;
        this.inserted = inserted;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationBatchResponse)) {
            return false;
        }
        LocationBatchResponse response = (LocationBatchResponse) o;
        if (!Checks.areEqual(status, response.status)) {
            return false;
        }
        return inserted == response.inserted;
    }

    @Override
    public final int hashCode() {
        int statusHash = status.hashCode() * 31;
        // Computes 31 * h(status) + inserted, because Integer.hashCode returns the value itself;
        // for example, inserted 5 adds 5.
        return Integer.hashCode(inserted) + statusHash;
    }

    @Override
    public final String toString() {
        return "LocationBatchResponse(status=" + status + ", inserted=" + inserted + ")";
    }

    public static final class $serializer implements GeneratedCodec {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            GeneratedDescriptor builder = new GeneratedDescriptor("com.dorvalor.shared.LocationBatchResponse", INSTANCE, 2);
            // Index 0 is status and index 1 is inserted; this order is shared with deserialize,
            // serialize and the mask bits.
            builder.addElement("status", false);
            builder.addElement("inserted", false);
            descriptor = builder;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (LocationBatchResponse) o);
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{StringCodec.STRING, IntCodec.INT};
        }

        @Override
        public final LocationBatchResponse deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            StructureDecoder input = decoder.b(descriptor);
            String status = null;
            int running = 1;
            int seen = 0;
            int inserted = 0;
            // Either element may come first. -1 ends the loop, an unknown index throws, and a
            // repeated element keeps the last value read.
            while (running != 0) {
                int index = input.nextIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownIndexException(index);
                        }
                        inserted = input.decodeInt(descriptor, 1);
                        seen |= 2;
                        continue;
                    }
                    status = input.decodeString(descriptor, 0);
                    seen |= 1;
                    continue;
                }
                running = 0;
            }
            input.endDecoding(descriptor);
            return new LocationBatchResponse(seen, status, inserted);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, LocationBatchResponse response) {
            SerialDescriptor descriptor = $serializer.descriptor;
            StructureEncoder output = encoder.b(descriptor);
            // Both elements are always written.
            output.encodeString(descriptor, 0, response.status);
            output.encodeInt(1, response.inserted, descriptor);
            output.endEncoding(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return SerializerArrays.EMPTY_SERIALIZERS;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
