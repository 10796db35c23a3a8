/*
 * Abstract PrimitiveDecoder subclass that MarkerType extends; its constructor only forwards the
 * id.
 */
package app.descriptors;

import app.decoder.PrimitiveDecoder;

public abstract class BaseType extends PrimitiveDecoder {
   public BaseType(int id) {
      super(id);
   }
}
