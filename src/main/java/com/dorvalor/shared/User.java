/*
 * Describes a stored account of five strings and converts it to and from kotlinx.serialization
 * formats. deserialize loops over whatever element indices the decoder returns, fills locals and
 * sets one bit per field in a mask. The constructor then accepts the values only when the mask
 * holds all five bits. serialize writes the fields in descriptor order with no optional handling,
 * since every element is required. The field order is shared by the descriptor, childSerializers,
 * the switch cases and the serialize calls, and changing one means changing all four.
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
public final /* data */ class User {
   /**
    * Exposes the singleton serializer through serializer().
    */
   public static final User.Companion Companion = new User.Companion();
   public final String id;
   public final String email;
   public final String accountType;
   public final String aboutMe;
   public final String createdAt;

   // seen0 carries one bit per decoded field; all five fields are required.
   public User(int seen0, String id, String email, String accountType, String aboutMe, String createdAt) {
      // 31 is bits 1, 2, 4, 8 and 16 for id, email, accountType, aboutMe and createdAt. Input with
      // every key except created_at gives seen0 = 15, and 15 & 31 = 15 is not 31, so the object is
      // rejected.
      if (31 != (seen0 & 31)) {
         PluginExceptionsKt.throwMissingFieldException(seen0, 31, User.$serializer.INSTANCE.getDescriptor());
         // Control never reaches the assignments when a field is missing. If throwMissingFieldException
         // returns, throw null raises a NullPointerException.
         throw null;
      }

      this.id = id;
      this.email = email;
      this.accountType = accountType;
      this.aboutMe = aboutMe;
      this.createdAt = createdAt;
   }

   @Override
   public final String toString() {
      // Labels follow the wire names account_type, about_me and created_at, not the Java field
      // names.
      return "User(id=" + this.id + ", email=" + this.email + ", account_type=" + this.accountType + ", about_me=" + this.aboutMe + ", created_at=" + this.createdAt + ")";
   }

   @Override
   public final int hashCode() {
      // Combines all five fields in order with multiplier 31; equals compares exactly these
      // fields, so equal users get equal hashes.
      int result = this.id.hashCode();
      result = result * 31 + this.email.hashCode();
      result = result * 31 + this.accountType.hashCode();
      result = result * 31 + this.aboutMe.hashCode();
      result = result * 31 + this.createdAt.hashCode();
      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof User)) {
         return false;
      } else {
         User user = (User)other;
         if (!Intrinsics.areEqual(this.id, user.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.email, user.email)) {
            return false;
         } else if (!Intrinsics.areEqual(this.accountType, user.accountType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.aboutMe, user.aboutMe)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.createdAt, user.createdAt);
         }
      }
   }

   public static final class Companion {
      public final KSerializer<User> serializer() {
         return User.$serializer.INSTANCE;
      }
   }

   public static final class $serializer implements GeneratedSerializer<User> {
      /**
       * Declared ahead of the static block, so INSTANCE is already assigned when that block passes
       * it to the descriptor.
       */
      public static final User.$serializer INSTANCE = new User.$serializer();
      private static final SerialDescriptor descriptor;

      private $serializer() {
      }

      @Override
      public final KSerializer<?>[] childSerializers() {
         // One string serializer per descriptor index, none of them nullable.
         StringSerializer idSerializer = StringSerializer.INSTANCE;
         StringSerializer emailSerializer = StringSerializer.INSTANCE;
         StringSerializer accountTypeSerializer = StringSerializer.INSTANCE;
         StringSerializer aboutMeSerializer = StringSerializer.INSTANCE;
         StringSerializer createdAtSerializer = StringSerializer.INSTANCE;
         return new KSerializer[]{idSerializer, emailSerializer, accountTypeSerializer, aboutMeSerializer, createdAtSerializer};
      }

      @Override
      public final User deserialize(Decoder decoder) {
         SerialDescriptor descriptor = User.$serializer.descriptor;
         CompositeDecoder composite = decoder.beginStructure(descriptor);
         String id = null;
         String email = null;
         String accountType = null;
         String aboutMe = null;
         String createdAt = null;
         boolean cont = true;
         int seen = 0;

         while(cont) {
            // -1 signals that the decoder has no more elements and is what stops the loop; indices
            // outside 0 to 4 throw UnknownFieldException.
            int index = composite.decodeElementIndex(descriptor);
            switch(index) {
            case -1:
               cont = false;
               break;
            case 0:
               // Each case stores the value and sets that field's bit; a repeated key overwrites
               // the earlier value and sets the same bit again.
               id = composite.decodeStringElement(descriptor, 0);
               seen |= 1;
               break;
            case 1:
               email = composite.decodeStringElement(descriptor, 1);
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
            case 4:
               createdAt = composite.decodeStringElement(descriptor, 4);
               seen |= 16;
               break;
            default:
               throw new UnknownFieldException(index);
            }
         }

         // The structure is closed before construction, so completeness is checked only after all
         // input for this object has been read.
         composite.endStructure(descriptor);
         return new User(seen, id, email, accountType, aboutMe, createdAt);
      }

      public final void serialize(Encoder encoder, User value) {
         SerialDescriptor descriptor = User.$serializer.descriptor;
         CompositeEncoder output = encoder.beginStructure(descriptor);
         // Every field is written unconditionally because no element is optional.
         output.encodeStringElement(descriptor, 0, value.id);
         output.encodeStringElement(descriptor, 1, value.email);
         output.encodeStringElement(descriptor, 2, value.accountType);
         output.encodeStringElement(descriptor, 3, value.aboutMe);
         output.encodeStringElement(descriptor, 4, value.createdAt);
         output.endStructure(descriptor);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer<?>[] typeParametersSerializers() {
         // User has no type parameters, so this array is empty.
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      static {
         PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("com.dorvalor.shared.User", INSTANCE, 5);
         // Each false flag marks the element required; these names are the keys on the wire and
         // the names reported for missing fields.
         classDescriptor.addElement("id", false);
         classDescriptor.addElement("email", false);
         classDescriptor.addElement("account_type", false);
         classDescriptor.addElement("about_me", false);
         classDescriptor.addElement("created_at", false);
         descriptor = classDescriptor;
      }
   }
}
