/*
 * Bundles location samples for one tracker into an upload, with an optional dog id, and provides
 * its kotlinx.serialization serializer. The points element uses a list serializer of
 * LocationBatchPoint, built lazily once and shared through the static lazySerializers array.
 * deserialize, serialize and childSerializers all read slot 1 of that array. Decoding sets a bit
 * for each element seen, and the mask-taking constructor throws unless tracker_id and points are
 * present, leaving dog_id null when it is absent. The three-argument constructor builds requests
 * directly and takes the dog id before the points list.
 */
package com.dorvalor.shared;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class LocationBatchRequest {
    public static final Companion Companion = new Companion();
    // lazily created serializers per field; only the points list needs one
    public static final Lazy[] lazySerializers;
    public final String trackerId;
    public final List points;
    public final String dogId;

    static {
        // PUBLICATION mode may let several threads run the supplier on first access, but all of
        // them then see one stored serializer.
        Function0 supplier = () -> new ArrayListSerializer(LocationBatchPoint.$serializer.INSTANCE);
        lazySerializers = new Lazy[]{null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, supplier), null};
    }

    /**
     * The parameter order (trackerId, dogId, points) differs from the field and element order. The
     * list reference is stored as given.
     */
    public LocationBatchRequest(String trackerId, String dogId, ArrayList points) {
        this.trackerId = trackerId;
        this.points = points;
        this.dogId = dogId;
    }

    /**
     * The bits are 1 for tracker_id, 2 for points and 4 for dog_id. Example: mask 5 lacks points,
     * and 5 & 3 is 1, not 3, so the call throws; mask 3 passes with dog_id left null.
     */
    public LocationBatchRequest(int seenMask, String trackerId, List points, String dogId) {
        // tracker_id and points are required
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.trackerId = trackerId;
        this.points = points;
        if ((seenMask & 4) == 0) {
            this.dogId = null;
            return;
        }
        this.dogId = dogId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationBatchRequest)) {
            return false;
        }
        LocationBatchRequest request = (LocationBatchRequest) o;
        if (!Intrinsics.areEqual(trackerId, request.trackerId)) {
            return false;
        }
        // List equality compares elements pairwise with LocationBatchPoint.equals, so the same
        // samples in a different order are not equal.
        if (!Intrinsics.areEqual(points, request.points)) {
            return false;
        }
        if (!Intrinsics.areEqual(dogId, request.dogId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is (trackerId hash * 31 + points hash) * 31 + dogId hash, with a null dogId
        // counting as 0.
        int trackerHash = trackerId.hashCode() * 31;
        int pointsHash = (points.hashCode() + trackerHash) * 31;
        String dogId = this.dogId;
        return pointsHash + (dogId == null ? 0 : dogId.hashCode());
    }

    @Override
    public final String toString() {
        return new StringBuilder("LocationBatchRequest(tracker_id=").append(trackerId).append(", points=").append(points)
                .append(", dog_id=").append(dogId).append(")").toString();
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The order fixes tracker_id at 0, points at 1 and dog_id at 2; only dog_id is marked
            // optional.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.LocationBatchRequest", INSTANCE, 3);
            builder.addElement("tracker_id", false);
            builder.addElement("points", false);
            builder.addElement("dog_id", true);
            descriptor = builder;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (LocationBatchRequest) o);
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] lazySerializers = LocationBatchRequest.lazySerializers;
            Object[] serializers = new KSerializer[3];
            StringSerializer stringCodec = StringSerializer.INSTANCE;
            serializers[0] = stringCodec;
            // Reading this slot may be the first access, which runs the lazy supplier.
            serializers[1] = lazySerializers[1].getValue();
            serializers[2] = BuiltinSerializersKt.getNullable(stringCodec);
            return (KSerializer[]) serializers;
        }

        @Override
        public final LocationBatchRequest deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] lazySerializers = LocationBatchRequest.lazySerializers;
            String trackerId = null;
            int running = 1;
            int seen = 0;
            List points = null;
            String dogId = null;
            while (running != 0) {
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                // Indices other than 0, 1 and 2 throw UnknownFieldException.
                                throw new UnknownFieldException(index);
                            }
                            StringSerializer stringCodec = StringSerializer.INSTANCE;
                            dogId = (String) input.decodeNullableSerializableElement(descriptor, 2, stringCodec, dogId);
                            seen |= 4;
                            continue;
                        }
                        // The list is decoded with the shared lazily built list serializer, and
                        // the current points value is passed as the previous value.
                        points = (List) input.decodeSerializableElement(descriptor, 1, (KSerializer) lazySerializers[1].getValue(), points);
                        seen |= 2;
                        continue;
                    }
                    trackerId = input.decodeStringElement(descriptor, 0);
                    seen |= 1;
                    continue;
                }
                running = 0;
            }
            input.endStructure(descriptor);
            // The constructor checks the mask and decides whether dogId is kept or set to null.
            return new LocationBatchRequest(seen, trackerId, points, dogId);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, LocationBatchRequest request) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            Lazy[] lazySerializers = LocationBatchRequest.lazySerializers;
            String trackerId = request.trackerId;
            String dogId = request.dogId;
            output.encodeStringElement(descriptor, 0, trackerId);
            // points is always written, through the same lazy list serializer that decoding uses.
            output.encodeSerializableElement(descriptor, 1, (KSerializer) lazySerializers[1].getValue(), request.points);
            // A null dog_id is written only when the format asks for defaults; otherwise the
            // element is omitted and decodes back to null.
            if (output.shouldEncodeElementDefault(descriptor, 2) || dogId != null) {
                StringSerializer stringCodec = StringSerializer.INSTANCE;
                output.encodeNullableSerializableElement(descriptor, 2, stringCodec, dogId);
            }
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
