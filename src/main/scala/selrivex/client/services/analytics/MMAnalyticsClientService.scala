/*
 * Client calls for machine-maintenance analytics. Each method hands its request DTO as postData,
 * with a fixed MachineMaintenanceEndPoints URL, to wsPostAndParseResponse and returns the parsed
 * reply as a Future. Meta-card methods take an MMAnalyticsMetaCardRequestDTO. Table methods take
 * an MMAnalyticsTableRequestDTO and come in pairs: one returns the table DTO and one returns that
 * table's List[Filter], and every filter call goes through getFiltersForTable. The only state is
 * the injected WSClient, held as an implicit, so no call depends on an earlier one. Adding an
 * endpoint means a trait method plus an override that names its URL and response type.
 */
package selrivex.client.services.analytics

import com.google.inject.{ImplementedBy, Inject, Singleton}
import selrivex.client.dto.analytics.AnalyticsTableRepresentations.{ActiveDowntimeTableDTO, BreakdownReasonAnalysisTableDTO, BrokenSparePartAnalysisTableDTO, DowntimeAnalysisTableDTO, LineNPTAnalysisTableDTO, MMAnalyticsTableRequestDTO, MachineAnalysisTableDTO, MachineUtilizationTableDTO, MechanicAnalysisTableDTO, NPTReasonAnalysisTableDTO}
import selrivex.client.dto.analytics.MetaCardRepresentations.{ComprehensiveDowntimeAnalyticsDTO, DowntimeTicketAndMechanicMetaCardsDTO, DowntimeTicketAndMechanicMetaCardsDTOV2, DueMaintenanceTicketMetaCardDTO, MMAnalyticsMetaCardRequestDTO, OverallTimeMetricsMetaCardDTO, SparePartRequestAnalysisMetaCardDTO}
import selrivex.client.dto.filter.Filter
import selrivex.client.services.MachineMaintenanceEndPoints
import selrivex.client.services.JsonParserUtilityMethods.wsPostAndParseResponse

@ImplementedBy(classOf[MMAnalyticsClientServiceImpl])
trait MMAnalyticsClientService {

  /**
   * All six meta-card methods take the same request type. Only the endpoint and the response type
   * differ between them, so one DTO a caller builds can be passed to any of them.
   */
  def getDowntimeTicketAndMechanicMetaCards(requestDTO: MMAnalyticsMetaCardRequestDTO): scala.concurrent.Future[DowntimeTicketAndMechanicMetaCardsDTO]

  /**
   * Takes the identical request type as the method above but returns a separate V2 DTO, so both
   * versions can be offered side by side.
   */
  def getDowntimeTicketAndMechanicMetaCardsV2(requestDTO: MMAnalyticsMetaCardRequestDTO): scala.concurrent.Future[DowntimeTicketAndMechanicMetaCardsDTOV2]

  def getOverallTimeMetricsMetaCard(requestDTO: MMAnalyticsMetaCardRequestDTO): scala.concurrent.Future[OverallTimeMetricsMetaCardDTO]

  def getSparePartRequestAnalysisMetaCard(requestDTO: MMAnalyticsMetaCardRequestDTO): scala.concurrent.Future[SparePartRequestAnalysisMetaCardDTO]

  def getDueMaintenanceTicketsMetaCard(requestDTO: MMAnalyticsMetaCardRequestDTO): scala.concurrent.Future[DueMaintenanceTicketMetaCardDTO]

  def getComprehensiveDowntimeAnalytics(requestDTO: MMAnalyticsMetaCardRequestDTO): scala.concurrent.Future[ComprehensiveDowntimeAnalyticsDTO]

  /**
   * Each of the nine tables has a data method and a Filters method with the same request type. A
   * caller can pass the same DTO to both, and the two calls then send identical bodies to
   * different URLs.
   */
  def getActiveDowntimeTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[ActiveDowntimeTableDTO]
  def getActiveDowntimeTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]]

  def getBreakdownReasonAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[BreakdownReasonAnalysisTableDTO]
  def getBreakdownReasonAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]]

  def getMechanicAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[MechanicAnalysisTableDTO]
  def getMechanicAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]]

  def getDowntimeAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[DowntimeAnalysisTableDTO]
  def getDowntimeAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]]

  def getMachineAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[MachineAnalysisTableDTO]
  def getMachineAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]]

  def getMachineUtilizationTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[MachineUtilizationTableDTO]
  def getMachineUtilizationTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]]

  def getBrokenSparePartAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[BrokenSparePartAnalysisTableDTO]
  def getBrokenSparePartAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]]

  def getNPTReasonsAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[NPTReasonAnalysisTableDTO]
  def getNPTReasonsAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]]

  def getLineWiseNPTAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[LineNPTAnalysisTableDTO]
  def getLineWiseNPTAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]]
}

/**
 * The implicit WSClient is the class's only field. Every override just names an endpoint and a
 * response type and leaves sending and parsing to the shared helper.
 */
@Singleton
class MMAnalyticsClientServiceImpl @Inject()(implicit val wsClient: play.api.libs.ws.WSClient)
  extends MMAnalyticsClientService {

  override def getDowntimeTicketAndMechanicMetaCards(requestDTO: MMAnalyticsMetaCardRequestDTO): scala.concurrent.Future[DowntimeTicketAndMechanicMetaCardsDTO] =
    // The first type argument matches the body passed as postData. The second becomes the Future's
    // element type, so it must agree with the declared return type or this will not compile.
    wsPostAndParseResponse[MMAnalyticsMetaCardRequestDTO, DowntimeTicketAndMechanicMetaCardsDTO](
      url = MachineMaintenanceEndPoints.downtimeTicketAndMechanicMetaCardsUrl,
      postData = requestDTO
    )

  override def getDowntimeTicketAndMechanicMetaCardsV2(requestDTO: MMAnalyticsMetaCardRequestDTO): scala.concurrent.Future[DowntimeTicketAndMechanicMetaCardsDTOV2] =
    // Same body as the first meta-card call. Only the V2 URL and the V2 response type separate the
    // two, so changing one version leaves the other untouched.
    wsPostAndParseResponse[MMAnalyticsMetaCardRequestDTO, DowntimeTicketAndMechanicMetaCardsDTOV2](
      url = MachineMaintenanceEndPoints.downtimeTicketAndMechanicMetaCardsV2Url,
      postData = requestDTO
    )

  override def getOverallTimeMetricsMetaCard(requestDTO: MMAnalyticsMetaCardRequestDTO): scala.concurrent.Future[OverallTimeMetricsMetaCardDTO] =
    wsPostAndParseResponse[MMAnalyticsMetaCardRequestDTO, OverallTimeMetricsMetaCardDTO](
      url = MachineMaintenanceEndPoints.overallTimeMetricsMetaCardUrl,
      postData = requestDTO
    )

  override def getSparePartRequestAnalysisMetaCard(requestDTO: MMAnalyticsMetaCardRequestDTO): scala.concurrent.Future[SparePartRequestAnalysisMetaCardDTO] =
    wsPostAndParseResponse[MMAnalyticsMetaCardRequestDTO, SparePartRequestAnalysisMetaCardDTO](
      url = MachineMaintenanceEndPoints.sparePartRequestAnalysisMetaCardUrl,
      postData = requestDTO
    )

  override def getDueMaintenanceTicketsMetaCard(requestDTO: MMAnalyticsMetaCardRequestDTO): scala.concurrent.Future[DueMaintenanceTicketMetaCardDTO] =
    wsPostAndParseResponse[MMAnalyticsMetaCardRequestDTO, DueMaintenanceTicketMetaCardDTO](
      url = MachineMaintenanceEndPoints.dueMaintenanceTicketMetaCardUrl,
      postData = requestDTO
    )

  override def getComprehensiveDowntimeAnalytics(requestDTO: MMAnalyticsMetaCardRequestDTO): scala.concurrent.Future[ComprehensiveDowntimeAnalyticsDTO] =
    wsPostAndParseResponse[MMAnalyticsMetaCardRequestDTO, ComprehensiveDowntimeAnalyticsDTO](
      url = MachineMaintenanceEndPoints.comprehensiveDowntimeAnalyticsUrl,
      postData = requestDTO
    )

  /**
   * Table-data calls have the same shape as the meta-card calls but send the table request DTO.
   * The matching Filters method below sends that same DTO to its own URL.
   */
  override def getActiveDowntimeTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[ActiveDowntimeTableDTO] =
    wsPostAndParseResponse[MMAnalyticsTableRequestDTO, ActiveDowntimeTableDTO](
      url = MachineMaintenanceEndPoints.activeDowntimeTableUrl,
      postData = requestDTO
    )

  /**
   * Filter lookups pass only the request and a URL to getFiltersForTable. The DTO is forwarded
   * unchanged, so the request body does not differ between a table and its filters.
   */
  override def getActiveDowntimeTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]] =
    getFiltersForTable(requestDTO, MachineMaintenanceEndPoints.activeDowntimeTableFiltersUrl)

  override def getBreakdownReasonAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[BreakdownReasonAnalysisTableDTO] =
    wsPostAndParseResponse[MMAnalyticsTableRequestDTO, BreakdownReasonAnalysisTableDTO](
      url = MachineMaintenanceEndPoints.breakdownReasonAnalysisTableUrl,
      postData = requestDTO
    )

  override def getBreakdownReasonAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]] =
    getFiltersForTable(requestDTO, MachineMaintenanceEndPoints.breakdownReasonAnalysisTableFiltersUrl)

  override def getMechanicAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[MechanicAnalysisTableDTO] =
    wsPostAndParseResponse[MMAnalyticsTableRequestDTO, MechanicAnalysisTableDTO](
      url = MachineMaintenanceEndPoints.mechanicAnalysisTableUrl,
      postData = requestDTO
    )

  override def getMechanicAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]] =
    getFiltersForTable(requestDTO, MachineMaintenanceEndPoints.mechanicAnalysisTableFiltersUrl)

  /**
   * The DowntimeAnalysis pair targets URLs separate from the ActiveDowntime pair above. The two
   * tables share a request type but are fetched from different endpoints.
   */
  override def getDowntimeAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[DowntimeAnalysisTableDTO] =
    wsPostAndParseResponse[MMAnalyticsTableRequestDTO, DowntimeAnalysisTableDTO](
      url = MachineMaintenanceEndPoints.downtimeAnalysisTableUrl,
      postData = requestDTO
    )
    
  override def getDowntimeAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]] =
    getFiltersForTable(requestDTO, MachineMaintenanceEndPoints.downtimeAnalysisTableFiltersUrl)

  override def getMachineAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[MachineAnalysisTableDTO] =
    wsPostAndParseResponse[MMAnalyticsTableRequestDTO, MachineAnalysisTableDTO](
      url = MachineMaintenanceEndPoints.machineAnalysisTableUrl,
      postData = requestDTO
    )

  override def getMachineAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]] =
    getFiltersForTable(requestDTO, MachineMaintenanceEndPoints.machineAnalysisTableFiltersUrl)

  /**
   * MachineUtilization has its own response type and URL, separate from the MachineAnalysis pair
   * above, even though both take the same request type.
   */
  override def getMachineUtilizationTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[MachineUtilizationTableDTO] =
    wsPostAndParseResponse[MMAnalyticsTableRequestDTO, MachineUtilizationTableDTO](
      url = MachineMaintenanceEndPoints.machineUtilizationTableUrl,
      postData = requestDTO
    )

  override def getMachineUtilizationTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]] =
    getFiltersForTable(requestDTO, MachineMaintenanceEndPoints.machineUtilizationTableFiltersUrl)

  override def getBrokenSparePartAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[BrokenSparePartAnalysisTableDTO] =
    wsPostAndParseResponse[MMAnalyticsTableRequestDTO, BrokenSparePartAnalysisTableDTO](
      url = MachineMaintenanceEndPoints.brokenSparePartAnalysisTableUrl,
      postData = requestDTO
    )

  override def getBrokenSparePartAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]] =
    getFiltersForTable(requestDTO, MachineMaintenanceEndPoints.brokenSparePartAnalysisTableFiltersUrl)

  /**
   * The method name says NPTReasons while the URL constants say nptReason. Search by the constant
   * when tracing this call into MachineMaintenanceEndPoints.
   */
  override def getNPTReasonsAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[NPTReasonAnalysisTableDTO] =
    wsPostAndParseResponse[MMAnalyticsTableRequestDTO, NPTReasonAnalysisTableDTO](
      url = MachineMaintenanceEndPoints.nptReasonAnalysisTableUrl,
      postData = requestDTO
    )

  override def getNPTReasonsAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]] =
    getFiltersForTable(requestDTO, MachineMaintenanceEndPoints.nptReasonAnalysisTableFiltersUrl)

  /**
   * Line-wise NPT data and its filters use the lineWiseNPT URL constants. The NPT reason pair
   * above uses the nptReason constants.
   */
  override def getLineWiseNPTAnalysisTable(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[LineNPTAnalysisTableDTO] =
    wsPostAndParseResponse[MMAnalyticsTableRequestDTO, LineNPTAnalysisTableDTO](
      url = MachineMaintenanceEndPoints.lineWiseNPTAnalysisTableUrl,
      postData = requestDTO
    )

  override def getLineWiseNPTAnalysisTableFilters(requestDTO: MMAnalyticsTableRequestDTO): scala.concurrent.Future[List[Filter]] =
    getFiltersForTable(requestDTO, MachineMaintenanceEndPoints.lineWiseNPTAnalysisTableFiltersUrl)

  /**
   * Shared by all nine Filters overrides. The URL arrives as a String parameter, and the reply is
   * always decoded as List[Filter]. A filters endpoint that answers with any other shape needs its
   * own wsPostAndParseResponse call rather than this helper.
   */
  private def getFiltersForTable(requestDTO: MMAnalyticsTableRequestDTO, url: String): scala.concurrent.Future[List[Filter]] =
    wsPostAndParseResponse[MMAnalyticsTableRequestDTO, List[Filter]](
      url = url,
      postData = requestDTO
    )
}
