/*
 * Single-method contract that writes a transform of one byte array into an output array supplied
 * by the caller.
 */
package app.ads;

public interface ByteTransformer {
   void transform(byte[] input, byte[] output);
}
