/*
 * Fetches factory dashboard data over HTTP. Each public method builds a URL from the factory id
 * and hands it to one shared helper, which sends a GET and decodes the JSON body into the DTO type
 * that method asks for.
 */
package selrivex.client

import com.google.inject.{Inject, Singleton}

import selrivex.client.MachineMaintenanceURLs.{getAllMechanicsAvailabilityUrl, getLocationWiseTicketSummaryUrl}
import selrivex.client.dto.factory_dashboard.FactoryDashboardRepresentations.{AllMechanicsAvailabilityResponseDTO, LocationWiseTicketSummaryResponseDTO}
import play.api.http.Status.OK
import play.api.libs.json.{JsError, JsSuccess, Reads}
import play.api.libs.ws.{WSClient, WSResponse}

import scala.concurrent.{ExecutionContext, Future}

@Singleton
class MachineMaintenanceServiceImpl @Inject() (wsClient: WSClient) extends MachineMaintenanceService {

  /**
   * The Future succeeds with the decoded value only when the status is 200 and the body validates
   * against the implicit Reads. Any other status, or a validation error, fails the Future with an
   * Exception that names the URL.
   */
  private def requestAndResolve[T](url: String)(implicit formats: Reads[T]): Future[T] ={
    wsClient.url(url).get().map { response: WSResponse =>
      if(response.status == OK) {
        response.json.validate[T] match {
          case s: JsSuccess[T] => s.value
          case e: JsError => throw new Exception(s"Error in parsing Json for API: $url : ${e.errors}")
        }
      }
      else throw new Exception(s"${response.status} response for API : $url")
    }(ExecutionContext.Implicits.global)
  }

  override def getLocationWiseTicketSummary(factoryId: String): Future[LocationWiseTicketSummaryResponseDTO] = {
    requestAndResolve[LocationWiseTicketSummaryResponseDTO](getLocationWiseTicketSummaryUrl(factoryId))
  }

  override def getAllMechanicsAvailability(factoryId: String): Future[AllMechanicsAvailabilityResponseDTO] = {
    requestAndResolve[AllMechanicsAvailabilityResponseDTO](getAllMechanicsAvailabilityUrl(factoryId))
  }
}
