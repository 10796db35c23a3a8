/*
 * Ordered steps toward granting location access, each carrying the user-facing label string given
 * to its constructor.
 */
package app.geo2;

public enum PermissionStep {
   CONSENT("\u0414\u0430\u0442\u044c \u0441\u043e\u0433\u043b\u0430\u0441\u0438\u0435"),
   ACCESS("\u041d\u0430\u0441\u0442\u0440\u043e\u0438\u0442\u044c \u0434\u043e\u0441\u0442\u0443\u043f"),
   LOCATION("\u0412\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0433\u0435\u043e\u043b\u043e\u043a\u0430\u0446\u0438\u044e");

   public final String label;

   private PermissionStep(String label) {
      this.label = label;
   }
}
