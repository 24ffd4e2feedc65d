package com.dorvalor.shared;

import a.bs2;
import a.c51;
import a.ew3;
import a.fx2;
import a.hs2;
import a.j32;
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
 * Serializable login credentials; both fields are required.
 */
@ol2
public final class LoginRequest {
    public static final Companion Companion = new Companion();
    public final String email;
    public final String password;
    public LoginRequest(int i, String email, String password) {
        // Mask 3 covers bits 0 and 1; if either email or password is missing, ew3.x is reached and
        // construction never completes.
        if (3 != (i & 3)) {
            ew3.x(i, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.email = email;
        this.password = password;
    }

    public static final class $serializer implements nr0 {
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // Index 0 is email and index 1 is password; the decode branches and encode calls rely
            // on this order.
            j32 j32Var = new j32("com.dorvalor.shared.LoginRequest", INSTANCE, 2);
            j32Var.l("email", false);
            j32Var.l("password", false);
            descriptor = j32Var;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (LoginRequest) value);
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
            return new KSerializer[]{hs2.a_3, hs2.a_3};
        }

        @Override
        public final LoginRequest deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            lz output = decoder.b(descriptor);
            String email = null;
            String password = null;

            // Each bit in seen marks a field present in the input, by descriptor index.
            int seen = 0;
            while (true) {
                // Keys may come in either order; -1 ends the object and any other index is
                // rejected.
                int index = output.l(descriptor);
                if (index == -1) break;

                if (index == 0) {
                    email = output.g(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    password = output.g(descriptor, 1);
                    seen |= 2;
                } else {
                    throw new v81(index);
                }
            }
            output.n(descriptor);
            return new LoginRequest(seen, email, password);
        }

        public final void serialize(Encoder encoder, LoginRequest value) {
            encoder.getClass();
            value.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            bs2 input = encoder.b(descriptor);

            // All fields are required and always serialized.
            input.x(descriptor, 0, value.email);
            input.x(descriptor, 1, value.password);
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
        if (!(other instanceof LoginRequest)) {
            return false;
        }
        LoginRequest request = (LoginRequest) other;
        if (!c51.p(email, request.email)) {
            return false;
        }
        if (!c51.p(password, request.password)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = email.hashCode() * 31;
        return password.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The string built here includes the password in plain text, so it travels into any log
        // that prints this object.
        return fx2.p("LoginRequest(email=", email, ", password=", password, ")");
    }
}
