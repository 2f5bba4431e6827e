/*
 * Declares the asynchronous calls for a factory's location-wise ticket summary and its mechanics'
 * availability; Guice binds it to MachineMaintenanceServiceImpl unless another binding is given.
 */
package selrivex.client

import com.google.inject.ImplementedBy
import selrivex.client.dto.factory_dashboard.FactoryDashboardRepresentations.{AllMechanicsAvailabilityResponseDTO, LocationWiseTicketSummaryResponseDTO}

import scala.concurrent.Future

@ImplementedBy(classOf[MachineMaintenanceServiceImpl])
trait MachineMaintenanceService {
  def getLocationWiseTicketSummary(factoryId: String): Future[LocationWiseTicketSummaryResponseDTO]
  def getAllMechanicsAvailability(factoryId: String): Future[AllMechanicsAvailabilityResponseDTO]
}
