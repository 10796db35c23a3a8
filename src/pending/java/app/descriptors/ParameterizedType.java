/*
 * Two static PrimitiveDecoder constants, NOTHING_TYPE and VOID_TYPE, both built with id 17, so
 * only their references tell them apart.
 */
package app.descriptors;

import app.decoder.PrimitiveDecoder;

public final class ParameterizedType extends PrimitiveDecoder {
   public static final ParameterizedType NOTHING_TYPE;
   public static final ParameterizedType VOID_TYPE;

   static {
      NOTHING_TYPE = new ParameterizedType(17);
      VOID_TYPE = new ParameterizedType(17);
   }

   public ParameterizedType(int id) {
      super(id);
   }
}
