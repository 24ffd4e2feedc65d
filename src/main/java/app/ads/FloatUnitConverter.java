/*
 * Converts float measurements between pixels and dp, one method per direction.
 */
package app.ads;

public interface FloatUnitConverter {

    public float convertToPixels(float value);

    public float convertToDp(float value);
}
