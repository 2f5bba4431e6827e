/*
 * Builds the HTTP endpoint addresses of a machine maintenance service by joining one configured
 * base URL, a version prefix (/api/v1 or /api/v2) and a fixed path. The object's vals are computed
 * once, top to bottom, on first access, so every fixed address is derived from the base URL read
 * at that moment. Factory-specific addresses come from methods that append the given factory id as
 * the last path segment.
 */
package selrivex.client.services

import n_authentication.dtos.Models.FactoryId
import util.Configurations

object MachineMaintenanceEndPoints {
  /**
   * The setting is used verbatim with the version prefix appended directly, so a base B gives
   * B/api/v1/...; a trailing slash on B would produce a double slash in every address.
   */
  private val serviceBaseURL = Configurations.getString("n-machine-maintenance-service-url")
  private val apiV1 = "/api/v1"
  private val apiV2 = "/api/v2"

  /**
   * Unlike the String-taking methods below, this takes a FactoryId and appends its id field as the
   * final path segment.
   */
  def checkSparePartRequestSubReasonSupportUrl(factoryId: FactoryId): String = {
    s"$serviceBaseURL$apiV1/sparePart/request/checkSubReasonSupport/${factoryId.id}"
  }

  /**
   * The id is interpolated as given, with no URL encoding, so a value containing "/" or spaces
   * would change the path.
   */
  def getFactoryTicketMetricsUrl(factoryId: String): String = {
    s"$serviceBaseURL$apiV1/factoryTicketMetrics/$factoryId"
  }

  def getLocationWiseTicketSummaryUrl(factoryId: String): String = {
    s"$serviceBaseURL$apiV1/locationWiseTicketSummary/$factoryId"
  }

  def getAllMechanicsAvailabilityUrl(factoryId: String): String = {
    s"$serviceBaseURL$apiV1/allMechanicsAvailability/$factoryId"
  }

  /**
   * reportsUrl(apiV2) yields B/api/v2/reports, the shared parent of the report group prefixes
   * below.
   */
  private def reportsUrl(apiVersion: String) = {
    s"$serviceBaseURL$apiVersion/reports"
  }

  /**
   * These vals must stay below serviceBaseURL, apiV1 and apiV2, because object vals initialize in
   * order and a forward reference would read null and build "null/..." addresses.
   */
  private val ticketReportsV1Url = s"${reportsUrl(apiV1)}/ticket"
  private val ticketReportsV2Url = s"${reportsUrl(apiV2)}/ticket"
  private val maintenanceReportsV1Url: String = s"${reportsUrl(apiV1)}/maintenance"
  private val machineReportsV1Url: String = s"${reportsUrl(apiV1)}/machine"
  private val machineReportsV2Url: String = s"${reportsUrl(apiV2)}/machine"
  private val sparePartReportsV1Url: String = s"${reportsUrl(apiV1)}/sparePart"
  private val needleReportsV1Url: String = s"${reportsUrl(apiV1)}/needle"
  private val attachmentReportsV1Url: String = s"${reportsUrl(apiV1)}/attachment"

  /**
   * Spelled out in full rather than built from ticketReportsV2Url, but it resolves to the same
   * B/api/v2/reports/ticket prefix.
   */
  val getDailyTicketReportUrl: String = s"$serviceBaseURL$apiV2/reports/ticket/getDailySummary"

  val getOrgHierarchyLevelTicketReportUrl: String = s"$ticketReportsV1Url/getOrgHierarchyLevelSummary"

  val getTicketReportByMachineUrl: String = s"$ticketReportsV1Url/getReportByMachine"

  val getTicketReportByBreakdownReasonUrl: String = s"$ticketReportsV1Url/getReportByBreakdownReason"

  val getDetailedDowntimeAnalysisReportUrl: String = s"$ticketReportsV1Url/getDetailedAnalysisReport"

  val getMechanicDowntimeReportUrl: String = s"$ticketReportsV2Url/getMechanicDowntimeReport"

  val getPreventiveMaintenanceReportUrl: String = s"$maintenanceReportsV1Url/getPreventiveMaintenanceReport"

  val getSparePartRequestAnalysisReportUrl: String = s"$sparePartReportsV1Url/getRequestAnalysisReport"

  val getDetailedRequestAnalysisByMachineUrl: String = s"$sparePartReportsV1Url/getDetailedRequestAnalysisByMachine"

  val getIssuedSparePartReportUrl: String = s"$sparePartReportsV1Url/getIssuedSparePartReport"

  /**
   * Spare part and needle log reports share the getLogReport segment and differ only in their
   * group prefix.
   */
  val getSparePartLogReportV1Url = s"$sparePartReportsV1Url/getLogReport"

  val getNeedleLogReportV1Url = s"$needleReportsV1Url/getLogReport"

  /**
   * NPT reports have no group val, so the reports/npt prefix is written out here and again in the
   * next val.
   */
  val getNPTAnalysisReportV1Url: String = s"$serviceBaseURL$apiV1/reports/npt/getAnalysisReport"

  val getNPTSummaryReportV1Url: String = s"$serviceBaseURL$apiV1/reports/npt/getSummaryReport"

  val getMachineMovementReportUrl: String = s"$machineReportsV1Url/getMachineMovementReport"

  /**
   * Differs from getMachineMovementReportUrl only in the version segment, v2 instead of v1.
   */
  val getMachineMovementReportV2Url: String = s"$machineReportsV2Url/getMachineMovementReport"

  val getMachineUtilityReportUrl: String = s"$machineReportsV1Url/getUtilityReport"

  val getMachineStatusReportUrl: String = s"$machineReportsV1Url/statusReport"

  val getDetailedTicketReportByMachineV1Url: String = s"$ticketReportsV1Url/getDetailedReportByMachine"

  val getAttachmentInventoryReportV1Url: String = s"$attachmentReportsV1Url/inventoryReport"

  /**
   * Analytics endpoints sit directly under the version prefix, not under /reports.
   */
  private val analyticsV1Url: String = s"$serviceBaseURL$apiV1/analytics"
  private val analyticsV2Url: String = s"$serviceBaseURL$apiV2/analytics"

  val downtimeTicketAndMechanicMetaCardsUrl = s"$analyticsV1Url/getDowntimeTicketAndMechanicCards"
  /**
   * Same path as the V1 card endpoint above but under /api/v2/analytics.
   */
  val downtimeTicketAndMechanicMetaCardsV2Url = s"$analyticsV2Url/getDowntimeTicketAndMechanicCards"
  val overallTimeMetricsMetaCardUrl = s"$analyticsV1Url/getTimeMetricsCard"
  val sparePartRequestAnalysisMetaCardUrl = s"$analyticsV1Url/getSparePartRequestCard"
  val dueMaintenanceTicketMetaCardUrl = s"$analyticsV1Url/getDueMaintenanceTicketCard"

  val comprehensiveDowntimeAnalyticsUrl = s"$analyticsV1Url/getComprehensiveDowntimeAnalytics"
  val activeDowntimeTableUrl = s"$analyticsV1Url/getActiveDowntimeTable"
  /**
   * Each analytics table endpoint is paired with a filters endpoint whose path is the table name
   * plus "Filters".
   */
  val activeDowntimeTableFiltersUrl = s"$analyticsV1Url/getActiveDowntimeTableFilters"
  val breakdownReasonAnalysisTableUrl = s"$analyticsV1Url/getBreakdownReasonAnalysisTable"
  val breakdownReasonAnalysisTableFiltersUrl = s"$analyticsV1Url/getBreakdownReasonAnalysisTableFilters"
  val mechanicAnalysisTableUrl = s"$analyticsV1Url/getMechanicAnalysisTable"
  val mechanicAnalysisTableFiltersUrl = s"$analyticsV1Url/getMechanicAnalysisTableFilters"
  val downtimeAnalysisTableUrl = s"$analyticsV1Url/getDowntimeAnalysisTable"
  val downtimeAnalysisTableFiltersUrl = s"$analyticsV1Url/getDowntimeAnalysisTableFilters"
  val machineAnalysisTableUrl = s"$analyticsV1Url/getMachineAnalysisTable"
  val machineAnalysisTableFiltersUrl = s"$analyticsV1Url/getMachineAnalysisTableFilters"
  val machineUtilizationTableUrl = s"$analyticsV1Url/getMachineUtilizationTable"
  val machineUtilizationTableFiltersUrl = s"$analyticsV1Url/getMachineUtilizationTableFilters"
  val brokenSparePartAnalysisTableUrl = s"$analyticsV1Url/getBrokenSparePartAnalysisTable"
  val brokenSparePartAnalysisTableFiltersUrl = s"$analyticsV1Url/getBrokenSparePartAnalysisTableFilters"
  val nptReasonAnalysisTableUrl = s"$analyticsV1Url/getNPTReasonAnalysisTable"
  val nptReasonAnalysisTableFiltersUrl = s"$analyticsV1Url/getNPTReasonAnalysisTableFilters"
  val lineWiseNPTAnalysisTableUrl = s"$analyticsV1Url/getLineWiseNPTAnalysisTable"
  val lineWiseNPTAnalysisTableFiltersUrl = s"$analyticsV1Url/getLineWiseNPTAnalysisTableFilters"
}
