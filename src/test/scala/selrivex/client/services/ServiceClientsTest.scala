/*
 * Drives each service client, taken from StandInFixture's injector, against the local HTTP service
 * that the fixture starts, and checks both ends of the exchange. One end is the method, path and
 * body the service received. The other is the answer parsed from the response stored for that
 * path. sent clears the recorded requests, awaits the call, and pairs its result with the single
 * request recorded. The last test calls the JSON helpers directly to see how a non-200 status and
 * JSON of the wrong shape fail the future.
 */
package selrivex.client.services

import n_authentication.dtos.Models.{FactoryId, Username}
import org.joda.time.{DateTime, DateTimeZone, LocalDate}
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.{JsString, Json}
import selrivex.client.StandInFixture._
import selrivex.client.dto.CommonObjectRepresentations.{Department, Line}
import selrivex.client.dto.analytics.AnalyticsTableRepresentations.MMAnalyticsTableRequestDTO
import selrivex.client.dto.factory_dashboard.FactoryDashboardRepresentations.EmployeeAvailabilityType
import selrivex.client.dto.factory_shift.FactoryShiftRepresentations.FactoryTimeInterval
import selrivex.client.dto.filter.Filter
import selrivex.client.dto.filter.v1.ListingScreenFilterRepresentations.FloorFilter
import selrivex.client.dto.filter.v2.ListingScreenFilterRepresentations.{FilterValue, MachineTypeFilterV2}
import selrivex.client.dto.machine.MachineRepresentations.MachineType
import selrivex.client.dto.reports.CommonRepresentations.MMReportRequestV2
import selrivex.client.dto.CommonObjectRepresentations.Floor
import selrivex.client.services.analytics.MMAnalyticsClientService
import selrivex.client.util.JsonFormats
import standin.ReceivedRequest

class ServiceClientsTest {
  /**
   * One UTC day, used in the request bodies below.
   */
  private val interval = FactoryTimeInterval(new DateTime(2026, 12, 1, 0, 0, DateTimeZone.UTC), new DateTime(2026, 12, 1, 23, 59, DateTimeZone.UTC))

  @Test def dashboardReadsMechanicsAvailability(): Unit = {
    val (answer, request) = sent(injector.getInstance(classOf[MMDashboardService]).getAllMechanicsAvailability("1"))
    // A GET carries an empty body, and the factory id string becomes the last path segment.
    assertEquals(ReceivedRequest("GET", "/api/v1/allMechanicsAvailability/1", ""), request)
    assertEquals(EmployeeAvailabilityType.Busy, answer.mechanicAvailabilities.head.availabilityType)
  }

  @Test def reportsPostTheRequestAndReadTheDailySummary(): Unit = {
    val requestDTO = MMReportRequestV2(FactoryId(1), Username("admin"), interval, List(FloorFilter(List(Floor("2")), "Floor")))
    val (answer, request) = sent(injector.getInstance(classOf[MMReportsService]).getDailyTicketReport(requestDTO))
    assertEquals("POST /api/v2/reports/ticket/getDailySummary", s"${request.method} ${request.path}")
    // The body is compared as parsed JSON, so key order and spacing do not matter, but it must
    // match the DTO's own Writes output.
    assertEquals(Json.toJson(requestDTO), Json.parse(request.body))
    assertEquals(120, answer.dailyTicketSummaries.head.ticketSummary.downtimeInMinutes)
  }

  @Test def analyticsReadsTableFiltersOfBothVersions(): Unit = {
    val requestDTO = MMAnalyticsTableRequestDTO(FactoryId(1), interval, Nil)
    val (filters, request) = sent(injector.getInstance(classOf[MMAnalyticsClientService]).getActiveDowntimeTableFilters(requestDTO))
    assertEquals("POST /api/v1/analytics/getActiveDowntimeTableFilters", s"${request.method} ${request.path}")
    assertEquals(Json.toJson(requestDTO), Json.parse(request.body))
    // One response mixes a v2 and a v1 filter, and both are read into the same List[Filter]
    // through the key/version dispatch.
    assertEquals(List[Filter](
      MachineTypeFilterV2(List(FilterValue(MachineType.Sewing, "Sewing")), "Machine type"),
      FloorFilter(List(Floor("1"), Floor("2")), "Floor")
    ), filters)
  }

  @Test def subReasonSupportIsReadAsABoolean(): Unit = {
    val (supported, request) = sent(injector.getInstance(classOf[MachineMaintenanceService]).checkRequestSubReasonSupport(FactoryId(1)))
    // FactoryId(1) is rendered in the path as the bare number 1.
    assertEquals(ReceivedRequest("GET", "/api/v1/sparePart/request/checkSubReasonSupport/1", ""), request)
    assertTrue(supported)
  }

  @Test def olderClientReadsLocationWiseSummary(): Unit = {
    val (answer, request) = sent(injector.getInstance(classOf[selrivex.client.MachineMaintenanceService]).getLocationWiseTicketSummary("1"))
    assertEquals(ReceivedRequest("GET", "/api/v1/locationWiseTicketSummary/1", ""), request)
    val summary = answer.locationSummaries.head
    assertEquals((Department("Sewing"), Line("Line 1"), 45), (summary.department, summary.line, summary.downtimeInMinutes))
  }

  @Test def nonOkStatusAndUnfittingJsonFailTheFuture(): Unit = {
    val missing = s"$baseUrl/api/v1/nothing/here"
    // No handler answers this path, so the status is 404, and the future fails with the status and
    // URL in its message.
    val notFound = failureOf(JsonParserUtilityMethods.wsPostAndParseResponse[Boolean, Boolean](missing, true))
    assertEquals(s"404 response for API : $missing", notFound.getMessage)

    val summaryUrl = s"$baseUrl/api/v1/locationWiseTicketSummary/1"
    // The summary endpoint answers with an object, so reading it as a Boolean fails with a message
    // that starts with the URL.
    val unfitting = failureOf(JsonParserUtilityMethods.wsGetAndParseResponse[Boolean](summaryUrl))
    assertTrue(unfitting.getMessage, unfitting.getMessage.startsWith(s"Error in parsing Json for API: $summaryUrl : "))
    // localDateFormats refuses a day.month.year string separated by dots.
    assertTrue(Json.fromJson[LocalDate](JsString("15.12.2026"))(JsonFormats.localDateFormats).isError)
  }
}
