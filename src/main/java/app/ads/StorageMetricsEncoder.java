/*
 * Encodes a MetricsModel by writing its metrics into the field sink under one descriptor named
 * "storageMetrics", built once in the static initializer with annotations for StorageMetrics.
 */
package app.ads;

import java.io.IOException;
import java.util.HashMap;

public final class StorageMetricsEncoder implements FieldEncoder {
   public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
   public static final FieldInfo storageMetricsDescriptor;

   static {
      HashMap annotations = AnnotationMaps.of(StorageMetrics.class, new EncoderFactory(1));
      storageMetricsDescriptor = new FieldInfo("storageMetrics", AnnotationMaps.unmodifiable(annotations));
   }

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // The value must be a MetricsModel and the context a FieldSink, or the casts throw
      // ClassCastException.
      MetricsModel model = (MetricsModel) value;
      ((FieldSink) context).add(storageMetricsDescriptor, model.metrics);
   }
}
