/*
 * Shared precompiled patterns for normalizing text: blank-line runs, horizontal spaces including
 * non-breaking space, line breaks with the spaces around them, and runs of letters, spaces and
 * hyphens.
 */
package app.geo2;

public abstract class GeoPatterns {

   public static final kotlin.text.Regex blankLinePattern = new kotlin.text.Regex("\\n[ \\t]*\\n\\s*");
   public static final kotlin.text.Regex spacesPattern = new kotlin.text.Regex("[ \\t\u00a0]+");
   public static final kotlin.text.Regex lineBreakPattern = new kotlin.text.Regex("[ \\t]*\\n[ \\t]*");
   public static final kotlin.text.Regex letterPattern = new kotlin.text.Regex("[\\p{L} \\-]+");
}
