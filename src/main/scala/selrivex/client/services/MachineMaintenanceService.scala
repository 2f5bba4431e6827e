/*
 * Exposes one per-factory yes/no check: it builds a URL from the factory id with
 * MachineMaintenanceEndPoints and returns the helper's reply, parsed as a Boolean, in a Future.
 */
package selrivex.client.services

import com.google.inject.{ImplementedBy, Inject, Singleton}
import selrivex.client.services.JsonParserUtilityMethods.wsGetAndParseResponse
import n_authentication.dtos.Models.FactoryId
import play.api.libs.ws.WSClient

import scala.concurrent.Future

@ImplementedBy(classOf[MachineMaintenanceServiceImpl])
trait MachineMaintenanceService {
  def checkRequestSubReasonSupport(factoryId: FactoryId): Future[Boolean]
}
  
@Singleton
class MachineMaintenanceServiceImpl @Inject()(implicit val wsClient: WSClient) extends MachineMaintenanceService {
  
  /**
   * factoryId only selects the URL. The helper gets no other explicit argument, and its Future is
   * returned directly, with nothing mapped or recovered here.
   */
  override def checkRequestSubReasonSupport(factoryId: FactoryId): Future[Boolean] = {
    wsGetAndParseResponse[Boolean](
      url = MachineMaintenanceEndPoints.checkSparePartRequestSubReasonSupportUrl(factoryId)
    )    
  }
}
