/*
 * Defines the JSON request and response shapes for ticket reports as nested case classes, each
 * paired with a companion whose Play Json.format macro derives a Format. A request names a
 * factory, a time interval and a list of filters. Each response wraps one List of groups, nested
 * by date and organisation (department, floor, line), by machine (type, category, optional
 * subcategory, serial number), by breakdown reason, or flat per mechanic. The macro for an outer
 * type needs an implicit Format for every field type, so each level's companion format is what the
 * next level up uses when it is derived. JSON keys are the field names verbatim, so renaming a
 * field changes the wire format for every client.
 */
package selrivex.client.dto

import selrivex.client.dto.CommonObjectRepresentations.{Department, Floor, Line}
import selrivex.client.dto.breakdown_reason.BreakdownReasonRepresentations.BreakdownReason
import selrivex.client.dto.employees.EmployeeRepresentations.{EmployeeId, EmployeeName}
import selrivex.client.dto.factory_shift.FactoryShiftRepresentations
import selrivex.client.dto.machine.MachineRepresentations._
import selrivex.client.util.JsonFormats.dateTimeFormats
import n_authentication.dtos.Models.FactoryId
import org.joda.time.DateTime
import play.api.libs.json.Json

object ReportsRepresentations {

  /**
   * Read through the macro format, every field is required: a body without selectedFilters fails
   * validation instead of defaulting to an empty list, while an empty array is accepted and gives
   * Nil.
   */
  case class TicketReportRequest(factoryId: FactoryId,
                                 dateRange: FactoryShiftRepresentations.FactoryTimeInterval,
                                 selectedFilters: List[selrivex.client.dto.filter.Filter])

  object TicketReportRequest {
    implicit val formats = Json.format[TicketReportRequest]
  }

  /**
   * Leaf counters shared by the daily, org-hierarchy and machine breakdowns.
   * TicketGroupStatistics(30, 2, 1, 0, 4) writes
   * {"downtimeInMinutes":30,"reported":2,"inRepair":1,"pendingApproval":0,"repaired":4}. Reading
   * fails, rather than giving a partial value, if a key is missing or a number does not fit an
   * Int.
   */
  case class TicketGroupStatistics(downtimeInMinutes: Int, reported: Int, inRepair: Int, pendingApproval: Int, repaired: Int)

  object TicketGroupStatistics {
    implicit val formats = Json.format[TicketGroupStatistics]
  }

  /**
   * The date field is written and read through the imported dateTimeFormats implicit, as are the
   * other DateTime fields in this object.
   */
  case class DailyTicketSummary(date: DateTime, ticketSummary: TicketGroupStatistics)

  object DailyTicketSummary {
    implicit val formats = Json.format[DailyTicketSummary]
  }

  case class DailyTicketReportResponse(dailyTicketSummaries: List[DailyTicketSummary])

  object DailyTicketReportResponse {
    implicit val formats = Json.format[DailyTicketReportResponse]
  }

  /**
   * Innermost level of the organisation breakdown. Counters exist only here; FloorWiseSummary and
   * DepartmentWiseSummary only group these and carry no totals of their own.
   */
  case class LineWiseSummary(line: Line, ticketSummary: TicketGroupStatistics)

  object LineWiseSummary {
    implicit val formats = Json.format[LineWiseSummary]
  }

  case class FloorWiseSummary(floor: Floor, lineWiseSummary:List[LineWiseSummary])

  object FloorWiseSummary {
    /**
     * A local implicit is found before any Floor companion implicit. Floor fields here therefore
     * use Floor.formats, its string form. DepartmentWiseSummary reuses this Format, so the string form also
     * carries into the nested output.
     */
    implicit val floorFormats = Floor.formats
    implicit val formats = Json.format[FloorWiseSummary]
  }

  case class DepartmentWiseSummary(department: Department, floorWiseSummary: List[FloorWiseSummary])

  object DepartmentWiseSummary {
    implicit val formats = Json.format[DepartmentWiseSummary]
  }

  case class DateWiseOrgHierarchySummary(date: DateTime, departmentWiseSummary: List[DepartmentWiseSummary])

  object DateWiseOrgHierarchySummary {
    implicit val formats = Json.format[DateWiseOrgHierarchySummary]
  }

  case class OrgHierarchyLevelTicketReportResponse(dateWiseOrgHierarchySummary: List[DateWiseOrgHierarchySummary])

  object OrgHierarchyLevelTicketReportResponse {
    implicit val formats = Json.format[OrgHierarchyLevelTicketReportResponse]
  }

  /**
   * Leaf of the machine breakdown, keyed by factory serial number. The subcategory, category and
   * machine-type levels above it add grouping keys but no counters.
   */
  case class TicketReportByFactorySerialNumber(factorySerialNumber: FactorySerialNumber, summary: TicketGroupStatistics)

  object TicketReportByFactorySerialNumber {
    implicit val formats = Json.format[TicketReportByFactorySerialNumber]
  }

  /**
   * With the macro format, a None subCategory is written by leaving out the subCategory key, and a
   * body without that key reads back as None. Consumers must therefore accept the key being
   * absent.
   */
  case class TicketReportBySubCategory(subCategory: Option[MachineSubCategory], reportsBySerialNumbers: List[TicketReportByFactorySerialNumber])

  object TicketReportBySubCategory {
    implicit val formats = Json.format[TicketReportBySubCategory]
  }

  case class TicketReportByCategory(category: MachineCategory, reportsBySubCategories: List[TicketReportBySubCategory])

  object TicketReportByCategory {
    implicit val formats = Json.format[TicketReportByCategory]
  }

  case class TicketReportByMachineType(machineType: MachineType, reportsByCategories: List[TicketReportByCategory])

  object TicketReportByMachineType {
    implicit val formats = Json.format[TicketReportByMachineType]
  }

  case class TicketReportByMachineResponse(reportsByMachineTypes: List[TicketReportByMachineType])

  object TicketReportByMachineResponse {
    implicit val formats = Json.format[TicketReportByMachineResponse]
  }

  /**
   * Counters for the breakdown-reason report, which nests reason, then machine type, category and
   * optional subcategory. The metrics sit at the subcategory level rather than per serial number.
   * The time totals carry no unit in their names, unlike downtimeInMinutes.
   */
  case class BreakdownReasonTicketMetrics(noOfReportedTickets: Int, totalDowntime: Int, totalRepairTime: Int, totalApprovedTickets: Int)

  object BreakdownReasonTicketMetrics {
    implicit val formats = Json.format[BreakdownReasonTicketMetrics]
  }

  case class BreakdownReasonReportBySubCategory(subCategory: Option[MachineSubCategory], metrics: BreakdownReasonTicketMetrics)

  object BreakdownReasonReportBySubCategory {
    implicit val formats = Json.format[BreakdownReasonReportBySubCategory]
  }

  case class BreakdownReasonReportByCategory(category: MachineCategory, reportsBySubCategories: List[BreakdownReasonReportBySubCategory])

  object BreakdownReasonReportByCategory {
    implicit val formats = Json.format[BreakdownReasonReportByCategory]
  }

  case class BreakdownReasonReportByMachineType(machineType: MachineType, reportsByCategories: List[BreakdownReasonReportByCategory])

  object BreakdownReasonReportByMachineType {
    implicit val formats = Json.format[BreakdownReasonReportByMachineType]
  }

  case class TicketReportByBreakdownReason(breakdownReason: BreakdownReason, reportsByMachineTypes: List[BreakdownReasonReportByMachineType])

  object TicketReportByBreakdownReason {
    implicit val formats = Json.format[TicketReportByBreakdownReason]
  }

  case class TicketReportByBreakdownReasonResponse(reportsByBreakdownReasons: List[TicketReportByBreakdownReason])

  object TicketReportByBreakdownReasonResponse {
    implicit val formats = Json.format[TicketReportByBreakdownReasonResponse]
  }

  /**
   * Counters for the detailed report. Compared with TicketGroupStatistics, this adds
   * noOfDowntimeTickets beside the downtime total and uses different key names, so the two types
   * are not interchangeable on the wire.
   */
  case class DetailedTicketGroupStatistics(noOfDowntimeTickets:Int,
                                           totalDowntimeInMinutes:Int,
                                           noOfReportedTickets: Int,
                                           noOfInRepairTickets:Int,
                                           noOfPendingApprovalTickets:Int,
                                           noOfRepairedTickets:Int)

  object DetailedTicketGroupStatistics {
    implicit val formats = Json.format[DetailedTicketGroupStatistics]
  }

  case class DetailedTicketReportByFactorySerialNumber(factorySerialNumber:FactorySerialNumber,ticketGroupStatistics: DetailedTicketGroupStatistics)

  object DetailedTicketReportByFactorySerialNumber {
    implicit val formats = Json.format[DetailedTicketReportByFactorySerialNumber]
  }

  case class DetailedTicketReportBySubCategory(subCategory: Option[MachineSubCategory], reportsBySerialNumber: List[DetailedTicketReportByFactorySerialNumber])

  object DetailedTicketReportBySubCategory {
    implicit val formats = Json.format[DetailedTicketReportBySubCategory]
  }

  case class DetailedTicketReportByCategory(category: MachineCategory, reportsBySubCategories: List[DetailedTicketReportBySubCategory])

  object DetailedTicketReportByCategory {
    implicit val formats = Json.format[DetailedTicketReportByCategory]
  }

  case class DetailedTicketReportByMachineType(machineType: MachineType, reportsByCategories: List[DetailedTicketReportByCategory])

  object DetailedTicketReportByMachineType {
    implicit val formats = Json.format[DetailedTicketReportByMachineType]
  }

  /**
   * The detailed report joins both trees. Date, department, floor and line come from the
   * organisation breakdown, with machine type, category, subcategory and serial number beneath
   * each line.
   */
  case class DetailedTicketReportByLine(line: Line, reportsByMachineType: List[DetailedTicketReportByMachineType])

  object DetailedTicketReportByLine {
    implicit val formats = Json.format[DetailedTicketReportByLine]
  }

  case class DetailedTicketReportByFloor(floor:Floor, reportsByLine: List[DetailedTicketReportByLine])

  object DetailedTicketReportByFloor {
    /**
     * Repeats the local Floor choice made in FloorWiseSummary for the detailed tree.
     * DetailedTicketReportByDepartment picks up the resulting Format, so floors in both responses
     * are written the same way.
     */
    implicit val floorFormats = Floor.formats
    implicit val formats = Json.format[DetailedTicketReportByFloor]
  }

  case class DetailedTicketReportByDepartment(department:Department, reportsByFloor: List[DetailedTicketReportByFloor])

  object DetailedTicketReportByDepartment {
    implicit val formats = Json.format[DetailedTicketReportByDepartment]
  }

  case class DateWiseDetailedTicketReport(date:DateTime, reportsByDepartment:List[DetailedTicketReportByDepartment])

  object DateWiseDetailedTicketReport {
    implicit val formats = Json.format[DateWiseDetailedTicketReport]
  }

  case class DetailedTicketReportResponse(dateWiseTicketReports:List[DateWiseDetailedTicketReport])

  object DetailedTicketReportResponse {
    implicit val formats = Json.format[DetailedTicketReportResponse]
  }

  /**
   * One flat row per mechanic, with no date, organisation or machine nesting. The grab and repair
   * times are plain Int totals.
   */
  case class TicketReportByMechanic(name:EmployeeName,
                                    employeeId:EmployeeId,
                                    noOfReportedTickets: Int,
                                    noOfRepairedTickets:Int,
                                    noOfReissuedTickets:Int,
                                    totalGrabTime:Int,
                                    totalRepairTime:Int)

  object TicketReportByMechanic {
    implicit val formats = Json.format[TicketReportByMechanic]
  }

  /**
   * The macro Format for List keeps element order, so mechanics appear in the order the response
   * was built.
   */
  case class MechanicDowntimeAnalysisReportResponse(reportsByMechanic: List[TicketReportByMechanic])

  object MechanicDowntimeAnalysisReportResponse {
    implicit val formats = Json.format[MechanicDowntimeAnalysisReportResponse]
  }

}
