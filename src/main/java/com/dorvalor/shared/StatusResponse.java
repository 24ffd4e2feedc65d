/*
 * Carries a status string and an optional version and converts them with kotlinx.serialization.
 * $serializer.deserialize collects elements into locals, marks each one that is present in a bit
 * mask and passes the mask to the constructor. The constructor requires the status bit and falls
 * back to null for version when its bit is clear. serialize always writes status and writes
 * version only under the condition noted at its call. The optional flag on version in the
 * descriptor and its nullable child serializer have to agree with that constructor logic.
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
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final /* data */ class StatusResponse {
   public static final StatusResponse.Companion Companion = new StatusResponse.Companion();
   public final String status;
   public final String version;

   // seen0 carries one bit per decoded field; only status is required.
   public StatusResponse(int seen0, String status, String version) {
      // Only bit 1 (status) is checked: seen0 of 2, meaning just version arrived, gives 2 & 1 = 0
      // and fails, while 1 or 3 pass.
      if (1 != (seen0 & 1)) {
         PluginExceptionsKt.throwMissingFieldException(seen0, 1, StatusResponse.$serializer.INSTANCE.getDescriptor());
         throw null;
      }

      this.status = status;
      // Bit 2 clear means version was absent from the input, so it takes the default null rather
      // than whatever argument was passed.
      if ((seen0 & 2) == 0) {
         this.version = null;
      } else {
         this.version = version;
      }

   }

   @Override
   public final String toString() {
      return "StatusResponse(status=" + this.status + ", version=" + this.version + ")";
   }

   @Override
   public final int hashCode() {
      int result = this.status.hashCode();
      // A null version contributes 0, so two responses with equal status and no version hash the
      // same.
      result = result * 31 + (this.version == null ? 0 : this.version.hashCode());
      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StatusResponse)) {
         return false;
      } else {
         StatusResponse response = (StatusResponse)other;
         if (!Intrinsics.areEqual(this.status, response.status)) {
            return false;
         } else {
            // areEqual treats two null versions as equal.
            return Intrinsics.areEqual(this.version, response.version);
         }
      }
   }

   public static final class Companion {
      public final KSerializer<StatusResponse> serializer() {
         return StatusResponse.$serializer.INSTANCE;
      }
   }

   public static final class $serializer implements GeneratedSerializer<StatusResponse> {
      public static final StatusResponse.$serializer INSTANCE = new StatusResponse.$serializer();
      private static final SerialDescriptor descriptor;

      private $serializer() {
      }

      @Override
      public final KSerializer<?>[] childSerializers() {
         StringSerializer stringSerializer = StringSerializer.INSTANCE;
         // Index 1 wraps the string serializer as nullable, so an explicit null version can be
         // read and written; index 0 stays non-null.
         return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
      }

      @Override
      public final StatusResponse deserialize(Decoder decoder) {
         SerialDescriptor descriptor = StatusResponse.$serializer.descriptor;
         CompositeDecoder composite = decoder.beginStructure(descriptor);
         String status = null;
         String version = null;
         boolean cont = true;
         int seen = 0;

         while(cont) {
            int index = composite.decodeElementIndex(descriptor);
            switch(index) {
            case -1:
               cont = false;
               break;
            case 0:
               status = composite.decodeStringElement(descriptor, 0);
               seen |= 1;
               break;
            case 1:
               // Accepts a null value and still sets bit 2, so an explicit null and an absent key
               // both end as null, but only the absent key leaves the bit clear.
               version = (String)composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, version);
               seen |= 2;
               break;
            default:
               throw new UnknownFieldException(index);
            }
         }

         // The structure is closed before construction, so a missing status surfaces only after
         // the whole input object has been consumed.
         composite.endStructure(descriptor);
         return new StatusResponse(seen, status, version);
      }

      public final void serialize(Encoder encoder, StatusResponse value) {
         SerialDescriptor descriptor = StatusResponse.$serializer.descriptor;
         CompositeEncoder output = encoder.beginStructure(descriptor);
         String status = value.status;
         String version = value.version;
         output.encodeStringElement(descriptor, 0, status);
         // the optional version is written only when set or when defaults are encoded
         if (output.shouldEncodeElementDefault(descriptor, 1) || version != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, version);
         }

         output.endStructure(descriptor);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer<?>[] typeParametersSerializers() {
         // No type parameters, so there are no parameter serializers.
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      static {
         PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.StatusResponse", INSTANCE, 2);
         classDescriptor.addElement("status", false);
         // true marks version optional, which lets decoders accept input without it; status stays
         // required.
         classDescriptor.addElement("version", true);
         descriptor = classDescriptor;
      }
   }
}
