/*
 * Describes the reply to a location batch upload: a status string and an inserted count, together
 * with their kotlinx.serialization serializer. Like ChatMessage, it has only the mask-taking
 * constructor, so the shown code creates instances only through deserialize. deserialize sets bit
 * 1 for status and bit 2 for inserted, and the constructor throws unless both are present.
 * serialize writes both elements every time, in index order.
 */
package com.dorvalor.shared;

import kotlin.jvm.internal.Intrinsics;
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
public final class LocationBatchResponse {
    public static final Companion Companion = new Companion();
    public final String status;
    public final int inserted;

    /**
     * Example: a mask of 1 (status only) gives 1 & 3 = 1, not 3, so the call throws. The 0 default
     * for inserted in deserialize therefore never reaches the field.
     */
    public LocationBatchResponse(int seenMask, String status, int inserted) {
        // status and inserted are required
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, $serializer.INSTANCE.getDescriptor());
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
        if (!Intrinsics.areEqual(status, response.status)) {
            return false;
        }
        // status is compared with Intrinsics.areEqual, which accepts nulls, and inserted is
        // compared with plain int equality.
        return inserted == response.inserted;
    }

    @Override
    public final int hashCode() {
        // The hash is status hash * 31 + inserted. status.hashCode is called directly, so it needs
        // a non-null status.
        int statusHash = status.hashCode() * 31;
        return Integer.hashCode(inserted) + statusHash;
    }

    @Override
    public final String toString() {
        return "LocationBatchResponse(status=" + status + ", inserted=" + inserted + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Both elements are required, with status at index 0 and inserted at index 1.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.LocationBatchResponse", INSTANCE, 2);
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
            // Array positions match the element indices: a string serializer for status and an int
            // serializer for inserted.
            return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public final LocationBatchResponse deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String status = null;
            int running = 1;
            int seen = 0;
            int inserted = 0;
            while (running != 0) {
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            // Any index other than 0 or 1 throws UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                        inserted = input.decodeIntElement(descriptor, 1);
                        seen |= 2;
                        continue;
                    }
                    status = input.decodeStringElement(descriptor, 0);
                    seen |= 1;
                    continue;
                }
                running = 0;
            }
            input.endStructure(descriptor);
            // The constructor, not this method, rejects input that lacks either element.
            return new LocationBatchResponse(seen, status, inserted);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, LocationBatchResponse response) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeStringElement(descriptor, 0, response.status);
            // inserted is written as an int at index 1, right after status.
            output.encodeIntElement(descriptor, 1, response.inserted);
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
