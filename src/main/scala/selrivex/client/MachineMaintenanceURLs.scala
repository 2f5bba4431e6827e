/*
 * Builds the remote service's endpoint URLs by joining a base URL, read once from configuration
 * when the object is first used, with a fixed versioned path and the factory id.
 */
package selrivex.client

import _root_.util.Configurations

object MachineMaintenanceURLs {
  private val serviceBaseURL: String = Configurations.getString("n-machine-maintenance-service-url")
  def getLocationWiseTicketSummaryUrl(factoryId: String): String = s"$serviceBaseURL/api/v1/locationWiseTicketSummary/$factoryId"
  def getAllMechanicsAvailabilityUrl(factoryId: String): String = s"$serviceBaseURL/api/v1/allMechanicsAvailability/$factoryId"
}
