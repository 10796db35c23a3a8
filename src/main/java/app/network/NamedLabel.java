/*
 * Abstract pair of title and subtitle; getSubtitle returns the stored field, while getTitle is
 * left for subclasses to supply.
 */
package app.network;

public abstract class NamedLabel {
   public final String subtitle;
   public final String title;

   public NamedLabel(String title, String subtitle) {
      this.title = title;
      this.subtitle = subtitle;
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public abstract String getTitle();
}
