/*
 * Query interface for a type description: getSize counts elements, index-based getters read each
 * element, and getIndex maps a name to its index.
 */
package app.descriptors;

import app.decoder.PrimitiveDecoder;

import java.util.List;

public interface Descriptor {
   List getAnnotations();

   PrimitiveDecoder getDecoder();

   Descriptor getDescriptorAt(int index);

   int getIndex(String name);

   String getName();

   String getNameAt(int index);

   int getSize();

   List getValueArguments(int index);

   boolean hasFlag(int index);

   boolean isInline();

   boolean isNullable();
}
