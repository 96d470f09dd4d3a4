package app.telemetry2;

import java.util.UUID;

public final class BreadcrumbEvent extends app.telemetry2.BaseEvent {
   public boolean tenantOnly = false;
   public int eventType;
   public String name;
   public UUID userFlowId;


   /**
    * Code 4 produces a "Connection lost" message, and every other code is reported as gained. The
    * builder is given category 2.
    */
   public static app.telemetry2.BreadcrumbBuilder createConnectionEvent(app.telemetry2.ReporterContext var0, SettingsProvider var1, int var2, String var3) {
      String message;
      if(var2 == 4) {
         message = "Connection lost: ".concat(var3);
      } else {
         message = "Connection gained: ".concat(var3);
      }

      app.telemetry2.BreadcrumbBuilder var4 = new app.telemetry2.BreadcrumbBuilder();
      var4.context = var0;
      var4.settings = var1;
      int var7 = 2;
      var4.category = var7;
      return var4.withMessage(message);
   }

   /**
    * Each event gets a fresh session id from the shared generator and a random event id.
    */
   public BreadcrumbEvent(ClientState var1, int var2, String var3, UUID var4, long var5, boolean var7) {
      IdGenerator var8 = IdGenerator.instance;
      String var9 = var8.nextId();
      this.sessionId = var9;
      UUID var10 = UUID.randomUUID();
      this.eventId = var10;
      this.clientState = var1;
      this.eventType = var2;
      this.name = var3;
      this.userFlowId = var4;
      this.timestamp = var5;
      this.tenantOnly = var7;
   }

   /**
    * Sets only the session id. eventId, clientState and timestamp stay unset, and rate keeps its
    * 1.0 default.
    */
   public BreadcrumbEvent() {
      IdGenerator var1 = IdGenerator.instance;
      String var2 = var1.nextId();
      this.sessionId = var2;
   }

   @Override
   public final boolean isTenantOnly() {
      return this.tenantOnly;
   }
}
