/*
 * Models one chat message as five string fields and carries its own kotlinx.serialization
 * serializer, so a format such as JSON can read and write it. Decoding runs through
 * $serializer.deserialize, which records each element it reads as a bit in a mask and passes that
 * mask to the mask-taking constructor. That constructor rejects input lacking sender, receiver or
 * content, and sets id and created_at to null when they are absent. Encoding always writes the
 * three required strings, and writes the two optional ones only when they are non-null or the
 * format asks for defaults. Companion.serializer hands callers the one shared serializer instance.
 */
package com.dorvalor.shared;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class ChatMessage {
    public static final Companion Companion = new Companion();
    public final String id;
    public final String sender_id;
    public final String receiver_id;
    public final String content;
    public final String created_at;

    /**
     * Bit i of seenMask is set when element i was decoded: 1 is id, 2 sender_id, 4 receiver_id, 8
     * content and 16 created_at. Example: mask 14 passes and leaves id and created_at null. Mask
     * 10 lacks receiver_id, so 10 & 14 is 10, not 14, and the call throws.
     */
    public ChatMessage(int seenMask, String id, String sender_id, String receiver_id, String content, String created_at) {
        // sender_id, receiver_id and content must all have been read
        if (14 != (seenMask & 0xe)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 14, $serializer.INSTANCE.getDescriptor());
            // Ends the branch so the final fields need no assignment on this path; if
            // throwMissingFieldException ever returned, a NullPointerException would be raised instead.
            throw null;
        }
        // The id argument is used only when its bit is set; otherwise the field is null whatever
        // was passed in.
        if ((seenMask & 1) == 0) {
            this.id = null;
        } else {
            this.id = id;
        }
        this.sender_id = sender_id;
        this.receiver_id = receiver_id;
        this.content = content;
        // The early return leaves created_at null when bit 16 is clear, so a missing timestamp
        // never reaches the assignment below.
        if ((seenMask & 0x10) == 0) {
            this.created_at = null;
            return;
        }
        this.created_at = created_at;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatMessage)) {
            return false;
        }
        ChatMessage message = (ChatMessage) o;
        // Intrinsics.areEqual treats two nulls as equal, so two messages that both lack id or
        // created_at can still compare equal.
        if (!Intrinsics.areEqual(id, message.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(sender_id, message.sender_id)) {
            return false;
        }
        if (!Intrinsics.areEqual(receiver_id, message.receiver_id)) {
            return false;
        }
        if (!Intrinsics.areEqual(content, message.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(created_at, message.created_at)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String id = this.id;
        // Folds the fields in declaration order with multiplier 31, counting a null id or
        // created_at as 0. sender_id, receiver_id and content are dereferenced directly, so this
        // relies on them being non-null.
        int h = ((((id == null ? 0 : id.hashCode()) * 31 + sender_id.hashCode()) * 31 + receiver_id.hashCode()) * 31 + content.hashCode()) * 31;
        String created_at = this.created_at;
        return h + (created_at != null ? created_at.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // StringBuilder.append prints null fields as the text "null", for example
        // ChatMessage(id=null, sender_id=a, ...).
        StringBuilder builder = new StringBuilder("ChatMessage(id=").append(id).append(", sender_id=").append(sender_id).append(", receiver_id=");
        builder.append(receiver_id).append(", content=").append(content).append(", created_at=");
        return builder.append(created_at).append(")").toString();
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The order of addElement calls fixes the indices 0 to 4 used by deserialize,
            // serialize and the mask bits. The boolean marks an element optional, so only id and
            // created_at may be missing from input.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.ChatMessage", INSTANCE, 5);
            builder.addElement("id", true);
            builder.addElement("sender_id", false);
            builder.addElement("receiver_id", false);
            builder.addElement("content", false);
            builder.addElement("created_at", true);
            descriptor = builder;
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            // Bridges the untyped interface method to the typed overload below; an argument that
            // is not a ChatMessage throws ClassCastException.
            serialize(encoder, (ChatMessage) o);
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringCodec = StringSerializer.INSTANCE;
            // Positions match element indices; ids 0 and 4 are wrapped by BuiltinSerializersKt.getNullable
            // because those fields may be null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringCodec), stringCodec, stringCodec, stringCodec, BuiltinSerializersKt.getNullable(stringCodec)};
        }

        @Override
        public final ChatMessage deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // seen gathers one bit per decoded element for the constructor to check; the string
            // locals start as null so that absent optional fields stay null.
            int seen = 0;
            String id = null;
            String senderId = null;
            String receiverId = null;
            String content = null;
            String createdAt = null;
            int running = 1;
            while (running != 0) {
                // decodeElementIndex returns -1 once the structure has no more elements, which
                // ends the loop. Any index outside 0 to 4 throws UnknownFieldException.
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    if (index != 4) {
                                        throw new UnknownFieldException(index);
                                    }
                                    StringSerializer stringCodec = StringSerializer.INSTANCE;
                                    // The current createdAt is passed as the previous value, and a
                                    // decoded null is accepted because the element is wrapped as
                                    // nullable.
                                    createdAt = (String) input.decodeNullableSerializableElement(descriptor, 4, stringCodec, createdAt);
                                    seen |= 0x10;
                                    continue;
                                }
                                content = input.decodeStringElement(descriptor, 3);
                                seen |= 8;
                                continue;
                            }
                            receiverId = input.decodeStringElement(descriptor, 2);
                            seen |= 4;
                            continue;
                        }
                        senderId = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        continue;
                    }
                    StringSerializer stringCodec = StringSerializer.INSTANCE;
                    // Like created_at, id is read through the nullable path, so an explicit null
                    // in the input still sets bit 1.
                    id = (String) input.decodeNullableSerializableElement(descriptor, 0, stringCodec, id);
                    seen |= 1;
                    continue;
                }
                running = 0;
            }
            // endStructure is called only after the loop has consumed every element, and before
            // the constructor checks the mask.
            input.endStructure(descriptor);
            return new ChatMessage(seen, id, senderId, receiverId, content, createdAt);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ChatMessage message) {
            String id = message.id;
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // shouldEncodeElementDefault lets the format decide whether a null id, its default, is
            // written. When it returns false and id is null, the element is omitted, and decoding
            // gives null back.
            if (output.shouldEncodeElementDefault(descriptor, 0) || id != null) {
                StringSerializer stringCodec = StringSerializer.INSTANCE;
                output.encodeNullableSerializableElement(descriptor, 0, stringCodec, id);
            }
            String senderId = message.sender_id;
            String createdAt = message.created_at;
            // The three required strings are written every time, in index order 1 to 3, between
            // the two optional elements.
            output.encodeStringElement(descriptor, 1, senderId);
            output.encodeStringElement(descriptor, 2, message.receiver_id);
            output.encodeStringElement(descriptor, 3, message.content);
            // Same rule as id: a null created_at is written only when the format asks for
            // defaults.
            if (output.shouldEncodeElementDefault(descriptor, 4) || createdAt != null) {
                StringSerializer stringCodec = StringSerializer.INSTANCE;
                output.encodeNullableSerializableElement(descriptor, 4, stringCodec, createdAt);
            }
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // ChatMessage has no type parameters, so there are no parameter serializers to report.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        /**
         * Returns the shared singleton; every caller gets the same instance.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
