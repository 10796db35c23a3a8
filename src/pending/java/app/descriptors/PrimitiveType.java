/*
 * Single static PrimitiveDecoder constant, INT_TYPE, created with id 17.
 */
package app.descriptors;

import app.decoder.PrimitiveDecoder;

public final class PrimitiveType extends PrimitiveDecoder {
   public static final PrimitiveType INT_TYPE = new PrimitiveType(17);

   public PrimitiveType(int id) {
      super(id);
   }
}
