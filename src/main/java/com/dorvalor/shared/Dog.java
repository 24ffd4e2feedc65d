package com.dorvalor.shared;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

/**
 * A dog as the backend lists it (GET /api/dogs): its id, the value dog_id carries elsewhere, and its
 * name; both required.
 */
@Serializable
public final class Dog {
    public static final Companion Companion = new Companion();
    public final String id;
    public final String name;

    public Dog(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Bit 1 is id, bit 2 is name. */
    public Dog(int seenMask, String id, String name) {
        // id and name are required
        if (3 != (seenMask & 3)) {
            // Throws naming the absent fields; for example, seenMask 1 means name was missing.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, $serializer.INSTANCE.getDescriptor());
            // Not reached, because the call above always throws.
            throw null;
        }
        this.id = id;
        this.name = name;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // 2 elements. Their order here gives the indexes 0 and 1 used in deserialize and
            // serialize.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.Dog", INSTANCE, 2);
            // false marks the element as required, so a missing id fails decoding.
            builder.addElement("id", false);
            builder.addElement("name", false);
            descriptor = builder;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (Dog) o);
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Both are strings, in element index order.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public final Dog deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String id = null;
            String name = null;
            int seen = 0;
            while (true) {
                int index = input.decodeElementIndex(descriptor);
                // -1 is CompositeDecoder.DECODE_DONE: no elements are left.
                if (index == -1) {
                    break;
                }
                if (index == 0) {
                    id = input.decodeStringElement(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    name = input.decodeStringElement(descriptor, 1);
                    seen |= 2;
                } else {
                    // Any index other than 0 or 1 fails decoding.
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // The constructor's mask check turns a missing field into an error instead of a null
            // field.
            return new Dog(seen, id, name);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, Dog dog) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Both fields are always written, in descriptor order.
            output.encodeStringElement(descriptor, 0, dog.id);
            output.encodeStringElement(descriptor, 1, dog.name);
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
