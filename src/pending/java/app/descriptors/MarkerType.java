/*
 * Four static MarkerType constants on BaseType, all created with id 17, so the id cannot tell them
 * apart and only their references differ.
 */
package app.descriptors;

public final class MarkerType extends BaseType {
   public static final MarkerType BOOLEAN_MARKER;
   public static final MarkerType BYTE_MARKER;
   public static final MarkerType CHAR_MARKER;
   public static final MarkerType SHORT_MARKER;

   static {
      BYTE_MARKER = new MarkerType(17);
      CHAR_MARKER = new MarkerType(17);
      SHORT_MARKER = new MarkerType(17);
      BOOLEAN_MARKER = new MarkerType(17);
   }

   public MarkerType(int id) {
      super(id);
   }
}
