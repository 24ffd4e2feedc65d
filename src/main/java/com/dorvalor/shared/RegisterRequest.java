/*
 * Holds a sign-up payload of four strings and converts it to and from any kotlinx.serialization
 * format. $serializer.deserialize reads elements in whatever order the decoder yields them. It
 * records each one as a bit in a mask and hands the mask to the constructor, which rejects the
 * object unless all four bits are set. Encoding writes the four fields in descriptor index order.
 * The descriptor built in the static block fixes the wire names, so its element order must stay
 * aligned with childSerializers, the switch in deserialize and the calls in serialize.
 */
package com.dorvalor.shared;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final /* data */ class RegisterRequest {
   /**
    * Singleton whose serializer method is how callers ask this class for its serializer.
    */
   public static final RegisterRequest.Companion Companion = new RegisterRequest.Companion();
   public final String email;
   public final String password;
   public final String accountType;
   public final String aboutMe;

   // seen0 carries one bit per decoded field; all four fields are required.
   public RegisterRequest(int seen0, String email, String password, String accountType, String aboutMe) {
      // Mask 15 is bits 1, 2, 4 and 8 for email, password, accountType and aboutMe. A payload
      // without about_me leaves seen0 at 7, and 7 & 15 = 7 is not 15, so construction fails.
      if (15 != (seen0 & 15)) {
         // Raises a missing-field exception built from seen0, the expected mask and this class's
         // descriptor, which supplies the field names.
         PluginExceptionsKt.throwMissingFieldException(seen0, 15, RegisterRequest.$serializer.INSTANCE.getDescriptor());
         // Control never reaches the assignments when a field is missing. If throwMissingFieldException
         // returns, throw null raises a NullPointerException.
         throw null;
      }

      this.email = email;
      this.password = password;
      this.accountType = accountType;
      this.aboutMe = aboutMe;
   }

   @Override
   public final String toString() {
      // Labels use the wire names account_type and about_me rather than the Java field names.
      return "RegisterRequest(email=" + this.email + ", password=" + this.password + ", account_type=" + this.accountType + ", about_me=" + this.aboutMe + ")";
   }

   @Override
   public final int hashCode() {
      // Folds the four fields in declaration order with multiplier 31, the same fields equals
      // compares, so equal requests hash alike.
      int result = this.email.hashCode();
      result = result * 31 + this.password.hashCode();
      result = result * 31 + this.accountType.hashCode();
      result = result * 31 + this.aboutMe.hashCode();
      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RegisterRequest)) {
         return false;
      } else {
         RegisterRequest request = (RegisterRequest)other;
         if (!Intrinsics.areEqual(this.email, request.email)) {
            return false;
         } else if (!Intrinsics.areEqual(this.password, request.password)) {
            return false;
         } else if (!Intrinsics.areEqual(this.accountType, request.accountType)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.aboutMe, request.aboutMe);
         }
      }
   }

   public static final class Companion {
      public final KSerializer<RegisterRequest> serializer() {
         return RegisterRequest.$serializer.INSTANCE;
      }
   }

   public static final class $serializer implements GeneratedSerializer<RegisterRequest> {
      /**
       * Shared stateless instance, declared before the static block so it is already assigned when
       * the descriptor is built with it.
       */
      public static final RegisterRequest.$serializer INSTANCE = new RegisterRequest.$serializer();
      private static final SerialDescriptor descriptor;

      private $serializer() {
      }

      @Override
      public final KSerializer<?>[] childSerializers() {
         StringSerializer emailSerializer = StringSerializer.INSTANCE;
         StringSerializer passwordSerializer = StringSerializer.INSTANCE;
         StringSerializer accountTypeSerializer = StringSerializer.INSTANCE;
         StringSerializer aboutMeSerializer = StringSerializer.INSTANCE;
         return new KSerializer[]{emailSerializer, passwordSerializer, accountTypeSerializer, aboutMeSerializer};
      }

      @Override
      public final RegisterRequest deserialize(Decoder decoder) {
         SerialDescriptor descriptor = RegisterRequest.$serializer.descriptor;
         CompositeDecoder composite = decoder.beginStructure(descriptor);
         String email = null;
         String password = null;
         String accountType = null;
         String aboutMe = null;
         boolean cont = true;
         int seen = 0;

         while(cont) {
            // Returns the next element index present in the input, or -1 once the structure is
            // exhausted; any other value not mapped here ends decoding with UnknownFieldException.
            int index = composite.decodeElementIndex(descriptor);
            switch(index) {
            case -1:
               cont = false;
               break;
            case 0:
               email = composite.decodeStringElement(descriptor, 0);
               seen |= 1;
               break;
            case 1:
               password = composite.decodeStringElement(descriptor, 1);
               seen |= 2;
               break;
            case 2:
               accountType = composite.decodeStringElement(descriptor, 2);
               seen |= 4;
               break;
            case 3:
               aboutMe = composite.decodeStringElement(descriptor, 3);
               seen |= 8;
               break;
            default:
               throw new UnknownFieldException(index);
            }
         }

         composite.endStructure(descriptor);
         // The completeness check is left to the constructor, which receives the accumulated mask.
         return new RegisterRequest(seen, email, password, accountType, aboutMe);
      }

      public final void serialize(Encoder encoder, RegisterRequest value) {
         SerialDescriptor descriptor = RegisterRequest.$serializer.descriptor;
         CompositeEncoder output = encoder.beginStructure(descriptor);
         // Every field is written unconditionally, since no element is optional in the descriptor.
         output.encodeStringElement(descriptor, 0, value.email);
         output.encodeStringElement(descriptor, 1, value.password);
         output.encodeStringElement(descriptor, 2, value.accountType);
         output.encodeStringElement(descriptor, 3, value.aboutMe);
         output.endStructure(descriptor);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer<?>[] typeParametersSerializers() {
         // Empty because the class has no type parameters.
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      static {
         PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.RegisterRequest", INSTANCE, 4);
         // The false flag marks each element as required; these names are the keys used on the
         // wire.
         classDescriptor.addElement("email", false);
         classDescriptor.addElement("password", false);
         classDescriptor.addElement("account_type", false);
         classDescriptor.addElement("about_me", false);
         descriptor = classDescriptor;
      }
   }
}
