/*
 * Carries an email and password pair and converts it to and from kotlinx.serialization formats
 * through the nested $serializer. Both elements are required. deserialize records each element it
 * reads in a two-bit mask, and the int-first constructor rejects the result unless both bits are
 * set, while serialize always writes both. Companion.serializer() exposes the shared serializer
 * instance.
 */
package com.dorvalor.shared;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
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
public final class LoginRequest {
    public static final Companion Companion = new Companion();
    public final String email;
    public final String password;
    /**
     * The only constructor, called by deserialize with the mask of elements seen. For example,
     * input holding only email gives a mask of 1, and 1 & 3 is not 3, so the missing-field path is
     * taken.
     */
    public LoginRequest(int i, String email, String password) {
        // Mask 3 covers bits 0 and 1; if either email or password is missing, throwMissingFieldException is reached and
        // construction never completes.
        if (3 != (i & 3)) {
            PluginExceptionsKt.throwMissingFieldException(i, 3, $serializer.INSTANCE.getDescriptor());
            // Never reached when the helper throws. It closes the branch so that the final fields
            // count as definitely assigned below.
            throw null;
        }
        this.email = email;
        this.password = password;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // Two required elements. email is index 0 and password is index 1, and the decode and
            // encode calls use these same indices.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.LoginRequest", INSTANCE, 2);
            builder.addElement("email", false);
            builder.addElement("password", false);
            descriptor = builder;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped bridge for the interface method. Any other type fails the cast with
            // ClassCastException.
            serialize(encoder, (LoginRequest) value);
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
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public final LoginRequest deserialize(Decoder decoder) {
            // getClass() throws NullPointerException on a null decoder.
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            String email = null;
            String password = null;

            // Each bit in seen marks a field present in the input, by descriptor index.
            int seen = 0;
            while (true) {
                // -1 (CompositeDecoder.DECODE_DONE) ends the loop. A repeated element overwrites
                // the earlier value.
                int index = input.decodeElementIndex(descriptor);
                if (index == -1) break;

                if (index == 0) {
                    email = input.decodeStringElement(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    password = input.decodeStringElement(descriptor, 1);
                    seen |= 2;
                } else {
                    // Any index other than 0 or 1 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // If an element is missing, this call fails even though the loop finished normally.
            return new LoginRequest(seen, email, password);
        }

        public final void serialize(Encoder encoder, LoginRequest value) {
            encoder.getClass();
            // Null check on the value before writing.
            value.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);

            // All fields are required and always serialized.
            output.encodeStringElement(descriptor, 0, value.email);
            output.encodeStringElement(descriptor, 1, value.password);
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
        if (!(other instanceof LoginRequest)) {
            return false;
        }
        LoginRequest request = (LoginRequest) other;
        if (!Intrinsics.areEqual(email, request.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(password, request.password)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The email hash is multiplied by 31 and the password hash is added. For example, email
        // "a" (hash 97) and password "b" (hash 98) give 97*31+98 = 3105.
        int result = email.hashCode() * 31;
        return password.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Both fields, password included, appear verbatim under their serial names.
        return "LoginRequest(email=" + email + ", password=" + password + ")";
    }
}
