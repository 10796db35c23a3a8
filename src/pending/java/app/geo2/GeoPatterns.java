package app.geo2;

public abstract class GeoPatterns {

   public static final R6.o_2 blankLinePattern = new R6.o_2("\\n[ \\t]*\\n\\s*");
   /**
    * Matches runs of spaces, tabs and no-break spaces, but not newlines.
    */
   public static final R6.o_2 spacesPattern = new R6.o_2("[ \\t\u00a0]+");
   public static final R6.o_2 lineBreakPattern = new R6.o_2("[ \\t]*\\n[ \\t]*");
   public static final R6.o_2 letterPattern = new R6.o_2("[\\p{L} \\-]+");
}
