/*
 * Breadcrumb event carrying a numeric type, a name, an optional user-flow id and a tenant-only
 * flag, plus a helper that builds connection-change breadcrumbs.
 */
package app.telemetry2;

import java.util.UUID;

public final class BreadcrumbEvent extends BaseEvent {
   public boolean tenantOnly = false;
   public int eventType;
   public String name;
   public UUID userFlowId;


   /**
    * A change of 4 gives "Connection lost: " plus the network name, and any other value gives
    * "Connection gained: ". The builder's category is set to 2.
    */
   public static BreadcrumbBuilder createConnectionEvent(ReporterContext context, SettingsProvider settings, int change, String networkName) {
      String message;
      if(change == 4) {
         message = "Connection lost: ".concat(networkName);
      } else {
         message = "Connection gained: ".concat(networkName);
      }

      BreadcrumbBuilder builder = new BreadcrumbBuilder();
      builder.context = context;
      builder.settings = settings;
      builder.category = 2;
      return builder.withMessage(message);
   }

   public BreadcrumbEvent(ClientState clientState, int eventType, String name, UUID userFlowId, long timestamp, boolean tenantOnly) {
      this.sessionId = IdGenerator.instance.nextId();
      this.eventId = UUID.randomUUID();
      this.clientState = clientState;
      this.eventType = eventType;
      this.name = name;
      this.userFlowId = userFlowId;
      this.timestamp = timestamp;
      this.tenantOnly = tenantOnly;
   }

   /**
    * Assigns only a fresh sessionId; eventId and the other fields keep their default values.
    */
   public BreadcrumbEvent() {
      this.sessionId = IdGenerator.instance.nextId();
   }

   @Override
   public final boolean isTenantOnly() {
      return this.tenantOnly;
   }
}
