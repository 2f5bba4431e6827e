/*
 * Fetches machine-maintenance reports by POSTing a report request to a backend and decoding the
 * JSON reply. Each implementation method pairs one fixed endpoint from MachineMaintenanceEndPoints
 * with one response DTO and delegates to JsonParserUtilityMethods.wsPostAndParseResponse. That
 * helper serialises the request with its implicit Writes, sends it with the injected WSClient and
 * validates the reply with the DTO's implicit Reads. The methods are independent, keep no state of
 * their own and need no particular call order.
 */
package selrivex.client.services

import com.google.inject.{ImplementedBy, Inject, Singleton}
import selrivex.client.dto.reports.AttachmentReportsRepresentations.AttachmentInventoryReportResponseDTO
import selrivex.client.dto.reports.CommonRepresentations.{MMReportRequestDTO, MMReportRequestV2}
import selrivex.client.dto.reports.MachineMovementRepresentations.MachineMovementReportResponseDTOV2
import selrivex.client.dto.reports.MachineReportsRepresentations.{MachineStatusReportResponseDTO, MachineUtilityReportResponseDTO}
import selrivex.client.dto.reports.NPTReportsRepresentations.{NPTAnalysisReportResponseDTO, NPTSummaryReportResponseDTO}
import selrivex.client.dto.reports.NeedleReportsRepresentations.NeedleLogReportResponseDTO
import selrivex.client.dto.reports.SparePartReportsRepresentations._
import selrivex.client.dto.reports.TicketInfoRepresentations.DetailedTicketReportByMachineResponseDTO
import selrivex.client.dto.reports.TicketReportsRepresentations._
import play.api.libs.ws.WSClient

import scala.concurrent.Future

/**
 * Guice binds this trait to MMReportsServiceImpl by default, so callers can inject
 * MMReportsService without a module binding. An explicit module binding would take precedence.
 */
@ImplementedBy(classOf[MMReportsServiceImpl])
trait MMReportsService {

  /**
   * Every report method except getMachineStatusReport takes MMReportRequestV2, so one request
   * object can be passed to several reports. Whether the parameter is called postData or
   * requestDTO makes no difference to the call.
   */
  def getDailyTicketReport(postData: MMReportRequestV2): Future[DailyTicketReportResponse]

  def getOrgHierarchyLevelTicketReport(postData: MMReportRequestV2): Future[OrgHierarchyLevelTicketReportResponse]

  def getTicketReportByMachine(requestDTO: MMReportRequestV2): Future[TicketReportByMachineResponse]

  def getTicketReportByBreakdownReason(requestDTO: MMReportRequestV2): Future[TicketReportByBreakdownReasonResponse]

  def getDetailedDowntimeTicketReport(requestDTO: MMReportRequestV2): Future[DetailedTicketReportResponse]

  def getDetailedTicketReportByMachine(requestDTO: MMReportRequestV2): Future[DetailedTicketReportByMachineResponseDTO]

  def getMechanicDowntimeAnalysisReport(requestDTO: MMReportRequestV2): Future[MechanicDowntimeAnalysisReportResponseV2]

  def getSparePartRequestAnalysisReport(postData: MMReportRequestV2): Future[SparePartRequestAnalysisReportResponseDTO]

  def getDetailedRequestAnalysisByMachine(postData: MMReportRequestV2): Future[DetailedSparePartRequestReportByMachineResponseDTO]

  def getIssuedSparePartReport(postData: MMReportRequestV2): Future[IssuedSparePartReportResponseDTO]

  def getPreventiveMaintenanceReport(postData: MMReportRequestV2): Future[PreventiveMaintenanceReportResponse]

  def getMachineMovementReportV2(requestDTO: MMReportRequestV2): Future[MachineMovementReportResponseDTOV2]

  def getMachineUtilityReport(requestDTO: MMReportRequestV2): Future[MachineUtilityReportResponseDTO]

  def getSparePartLogReport(requestDTO: MMReportRequestV2): Future[SparePartLogReportResponseDTO]

  def getNeedleLogReport(requestDTO: MMReportRequestV2): Future[NeedleLogReportResponseDTO]

  def getNPTAnalysisReport(requestDTO: MMReportRequestV2): Future[NPTAnalysisReportResponseDTO]

  def getNPTSummaryReport(requestDTO: MMReportRequestV2): Future[NPTSummaryReportResponseDTO]

  def getAttachmentInventoryReport(requestDTO: MMReportRequestV2): Future[AttachmentInventoryReportResponseDTO]

  /**
   * This is the only method that takes MMReportRequestDTO, so its implementation needs an implicit
   * Writes for that type rather than for MMReportRequestV2.
   */
  def getMachineStatusReport(requestDTO: MMReportRequestDTO): Future[MachineStatusReportResponseDTO]

}

/**
 * The implicit val wsClient satisfies the implicit WSClient parameter of wsPostAndParseResponse in
 * every method below. As a singleton, this one instance and its client serve all injectors.
 */
@Singleton
class MMReportsServiceImpl @Inject()(implicit val wsClient: WSClient) extends MMReportsService {

  /**
   * Each override returns a Future that succeeds only when the backend answers 200 with JSON
   * matching the DTO. Any other status, for example 500, fails it with "500 response for API :
   * <url>". A body that fails validation fails it with the JsError details, and connection errors
   * from the client pass through.
   */
  override def getDailyTicketReport(postData: MMReportRequestV2): Future[DailyTicketReportResponse] = {
    // Both type parameters are given explicitly. P selects the Writes used to build the request
    // body and R selects the Reads used to decode the reply, so changing either one here changes
    // the JSON contract with the endpoint.
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, DailyTicketReportResponse](
      MachineMaintenanceEndPoints.getDailyTicketReportUrl,
      postData
    )
  }

  override def getOrgHierarchyLevelTicketReport(postData: MMReportRequestV2): Future[OrgHierarchyLevelTicketReportResponse] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, OrgHierarchyLevelTicketReportResponse](
      MachineMaintenanceEndPoints.getOrgHierarchyLevelTicketReportUrl,
      postData
    )
  }

  override def getTicketReportByMachine(requestDTO: MMReportRequestV2): Future[TicketReportByMachineResponse] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, TicketReportByMachineResponse](
      MachineMaintenanceEndPoints.getTicketReportByMachineUrl,
      requestDTO
    )
  }

  override def getTicketReportByBreakdownReason(requestDTO: MMReportRequestV2): Future[TicketReportByBreakdownReasonResponse] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, TicketReportByBreakdownReasonResponse](
      MachineMaintenanceEndPoints.getTicketReportByBreakdownReasonUrl,
      requestDTO
    )
  }

  /**
   * This method posts to getDetailedDowntimeAnalysisReportUrl and decodes the reply as
   * DetailedTicketReportResponse. The URL and the DTO are chosen separately, so changing one means
   * checking that the other still matches the backend's JSON.
   */
  override def getDetailedDowntimeTicketReport(requestDTO: MMReportRequestV2): Future[DetailedTicketReportResponse] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, DetailedTicketReportResponse](
      MachineMaintenanceEndPoints.getDetailedDowntimeAnalysisReportUrl,
      requestDTO
    )
  }

  /**
   * The reply type comes from TicketInfoRepresentations, unlike the other ticket reports, whose
   * types come from the TicketReportsRepresentations wildcard import.
   */
  override def getDetailedTicketReportByMachine(requestDTO: MMReportRequestV2): Future[DetailedTicketReportByMachineResponseDTO] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, DetailedTicketReportByMachineResponseDTO](
      MachineMaintenanceEndPoints.getDetailedTicketReportByMachineV1Url,
      requestDTO
    )
  }

  override def getMechanicDowntimeAnalysisReport(requestDTO: MMReportRequestV2): Future[MechanicDowntimeAnalysisReportResponseV2] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, MechanicDowntimeAnalysisReportResponseV2](
      MachineMaintenanceEndPoints.getMechanicDowntimeReportUrl,
      requestDTO
    )
  }

  override def getSparePartRequestAnalysisReport(postData: MMReportRequestV2): Future[SparePartRequestAnalysisReportResponseDTO] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, SparePartRequestAnalysisReportResponseDTO](
      MachineMaintenanceEndPoints.getSparePartRequestAnalysisReportUrl,
      postData
    )
  }

  override def getDetailedRequestAnalysisByMachine(postData: MMReportRequestV2): Future[DetailedSparePartRequestReportByMachineResponseDTO] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, DetailedSparePartRequestReportByMachineResponseDTO](
      MachineMaintenanceEndPoints.getDetailedRequestAnalysisByMachineUrl,
      postData
    )
  }

  override def getIssuedSparePartReport(postData: MMReportRequestV2): Future[IssuedSparePartReportResponseDTO] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, IssuedSparePartReportResponseDTO](
      MachineMaintenanceEndPoints.getIssuedSparePartReportUrl,
      postData
    )
  }

  override def getPreventiveMaintenanceReport(postData: MMReportRequestV2): Future[PreventiveMaintenanceReportResponse] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, PreventiveMaintenanceReportResponse](
      MachineMaintenanceEndPoints.getPreventiveMaintenanceReportUrl,
      postData
    )
  }

  override def getMachineMovementReportV2(requestDTO: MMReportRequestV2): Future[MachineMovementReportResponseDTOV2] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, MachineMovementReportResponseDTOV2](
      MachineMaintenanceEndPoints.getMachineMovementReportV2Url,
      requestDTO
    )
  }

  /**
   * Decoding of the reply runs on the global execution context imported by
   * JsonParserUtilityMethods, not on one injected here. Validating a large report body therefore
   * uses that shared pool.
   */
  override def getMachineUtilityReport(requestDTO: MMReportRequestV2): Future[MachineUtilityReportResponseDTO] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, MachineUtilityReportResponseDTO](
      MachineMaintenanceEndPoints.getMachineUtilityReportUrl,
      requestDTO
    )
  }

  /**
   * This method, like the needle, NPT and attachment reports that follow, posts to an endpoint
   * accessor whose name ends in V1Url while still sending MMReportRequestV2. The URL and the
   * request shape are chosen independently.
   */
  override def getSparePartLogReport(requestDTO: MMReportRequestV2): Future[SparePartLogReportResponseDTO] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, SparePartLogReportResponseDTO](
      MachineMaintenanceEndPoints.getSparePartLogReportV1Url,
      requestDTO
    )
  }

  override def getNeedleLogReport(requestDTO: MMReportRequestV2): Future[NeedleLogReportResponseDTO] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, NeedleLogReportResponseDTO](
      MachineMaintenanceEndPoints.getNeedleLogReportV1Url,
      requestDTO
    )
  }

  override def getNPTAnalysisReport(requestDTO: MMReportRequestV2): Future[NPTAnalysisReportResponseDTO] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, NPTAnalysisReportResponseDTO](
      MachineMaintenanceEndPoints.getNPTAnalysisReportV1Url,
      requestDTO
    )
  }

  override def getNPTSummaryReport(requestDTO: MMReportRequestV2): Future[NPTSummaryReportResponseDTO] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, NPTSummaryReportResponseDTO](
      MachineMaintenanceEndPoints.getNPTSummaryReportV1Url,
      requestDTO
    )
  }

  override def getAttachmentInventoryReport(requestDTO: MMReportRequestV2): Future[AttachmentInventoryReportResponseDTO] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestV2, AttachmentInventoryReportResponseDTO](
      MachineMaintenanceEndPoints.getAttachmentInventoryReportV1Url,
      requestDTO
    )
  }

  /**
   * This is the only call here with MMReportRequestDTO as P, so the request body is built from
   * that type's Writes. Passing MMReportRequestV2 instead would change the JSON posted to the
   * machine status endpoint.
   */
  override def getMachineStatusReport(requestDTO: MMReportRequestDTO): Future[MachineStatusReportResponseDTO] = {
    JsonParserUtilityMethods.wsPostAndParseResponse[MMReportRequestDTO, MachineStatusReportResponseDTO](
      MachineMaintenanceEndPoints.getMachineStatusReportUrl,
      requestDTO
    )
  }

}
