/*
 * Fetches dashboard data for one factory from the machine-maintenance backend. Each method turns
 * the factory id into an endpoint URL with MachineMaintenanceEndPoints, sends an HTTP GET with the
 * injected WSClient and decodes the body into its DTO through
 * JsonParserUtilityMethods.wsGetAndParseResponse.
 */
package selrivex.client.services

import com.google.inject.{ImplementedBy, Inject, Singleton}
import selrivex.client.dto.factory_dashboard.FactoryDashboardRepresentations._
import play.api.libs.ws.WSClient

import scala.concurrent.Future

@ImplementedBy(classOf[MMDashboardServiceImpl])
trait MMDashboardService {

  def getFactoryTicketMetrics(factoryId: String): Future[FactoryTicketMetricsResponseDTO]

  def getLocationWiseTicketSummary(factoryId: String): Future[LocationWiseTicketSummaryResponseDTO]

  def getAllMechanicsAvailability(factoryId: String): Future[AllMechanicsAvailabilityResponseDTO]

}

/**
 * A Future completes only on status 200 with JSON that validates against the DTO. For example, a
 * 404 from the metrics URL fails it with "404 response for API : <url>", and a body missing DTO
 * fields fails it with the validation errors.
 */
@Singleton
class MMDashboardServiceImpl @Inject()(implicit val wsClient: WSClient) extends MMDashboardService {

  override def getFactoryTicketMetrics(factoryId: String): Future[FactoryTicketMetricsResponseDTO] = {
    JsonParserUtilityMethods.wsGetAndParseResponse[FactoryTicketMetricsResponseDTO](
      MachineMaintenanceEndPoints.getFactoryTicketMetricsUrl(factoryId)
    )
  }

  override def getLocationWiseTicketSummary(factoryId: String): Future[LocationWiseTicketSummaryResponseDTO] = {
    JsonParserUtilityMethods.wsGetAndParseResponse[LocationWiseTicketSummaryResponseDTO](
      MachineMaintenanceEndPoints.getLocationWiseTicketSummaryUrl(factoryId)
    )
  }

  override def getAllMechanicsAvailability(factoryId: String): Future[AllMechanicsAvailabilityResponseDTO] = {
    JsonParserUtilityMethods.wsGetAndParseResponse[AllMechanicsAvailabilityResponseDTO](
      MachineMaintenanceEndPoints.getAllMechanicsAvailabilityUrl(factoryId)
    )
  }

}
