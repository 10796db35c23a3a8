/*
 * Abstract PrimitiveDecoder subclass that ObjectType extends; its constructor only forwards the
 * id.
 */
package app.descriptors;

import app.decoder.PrimitiveDecoder;

public abstract class AbstractType extends PrimitiveDecoder {
   public AbstractType(int id) {
      super(id);
   }
}
