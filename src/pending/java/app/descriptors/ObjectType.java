/*
 * Nine static ObjectType constants on AbstractType, created in the static block in a fixed order.
 * Every one gets id 17, so code that must tell them apart has to compare references rather than
 * ids.
 */
package app.descriptors;

public final class ObjectType extends AbstractType {
   public static final ObjectType ANY_TYPE;
   public static final ObjectType ARRAY_TYPE;
   public static final ObjectType CLASS_TYPE;
   public static final ObjectType FUNCTION_TYPE;
   public static final ObjectType GENERIC_TYPE;
   public static final ObjectType NULLABLE_TYPE;
   public static final ObjectType STRING_TYPE;
   public static final ObjectType TYPE_PARAMETER;
   public static final ObjectType UNIT_TYPE;

   static {
      CLASS_TYPE = new ObjectType(17);
      ARRAY_TYPE = new ObjectType(17);
      STRING_TYPE = new ObjectType(17);
      NULLABLE_TYPE = new ObjectType(17);
      GENERIC_TYPE = new ObjectType(17);
      FUNCTION_TYPE = new ObjectType(17);
      TYPE_PARAMETER = new ObjectType(17);
      ANY_TYPE = new ObjectType(17);
      UNIT_TYPE = new ObjectType(17);
   }

   public ObjectType(int id) {
      super(id);
   }
}
