/*
 * Defines the response shapes that ticket reports are sent and read in, each a tree of case
 * classes whose leaves hold counters or minute totals. Every companion derives a Play JSON OFormat
 * with the Json.format macro, which needs a format for each field type already in scope, from
 * these companions or from the imports. The same statistics are nested along three axes: date,
 * department, floor and line; machine type, category, sub-category and serial number; or breakdown
 * reason above the machine axis. JSON keys are taken from field names, so renaming a field changes
 * the wire format.
 */
package selrivex.client.dto.reports

import org.joda.time.DateTime
import play.api.libs.json.{Json, OFormat}
import selrivex.client.dto.CommonObjectRepresentations._
import selrivex.client.dto.breakdown_reason.BreakdownReasonRepresentations.BreakdownReason
import selrivex.client.dto.employees.EmployeeRepresentations.{EmployeeId, EmployeeName}
import selrivex.client.dto.machine.MachineRepresentations.{FactorySerialNumber, MachineCategory, MachineSubCategory, MachineType}

object TicketReportsRepresentations {
  import selrivex.client.util.JsonFormats._

  /**
   * Leaf counters for a ticket group, holding total downtime in minutes plus one count per ticket
   * status. Each field is a required JSON number, and reading fails if any key is missing.
   */
  case class TicketGroupStatistics(downtimeInMinutes: Int, reported: Int, inRepair: Int, pendingApproval: Int, repaired: Int)
  object TicketGroupStatistics {
    implicit val formats = Json.format[TicketGroupStatistics]
  }

  /**
   * Pairs one day with its statistics, and the DateTime field relies on a DateTime format from the
   * imports.
   */
  case class DailyTicketSummary(date: DateTime, ticketSummary: TicketGroupStatistics)
  object DailyTicketSummary {
    implicit val formats = Json.format[DailyTicketSummary]
  }

  /**
   * Top-level daily response with one entry per day, serialized as a JSON array whose order
   * follows the list.
   */
  case class DailyTicketReportResponse(dailyTicketSummaries: List[DailyTicketSummary])
  object DailyTicketReportResponse {
    implicit val formats = Json.format[DailyTicketReportResponse]
  }

  /**
   * Innermost level of the org hierarchy, where the Line format comes from the
   * CommonObjectRepresentations import.
   */
  case class LineWiseSummary(line: Line, ticketSummary: TicketGroupStatistics)
  object LineWiseSummary {
    implicit val formats = Json.format[LineWiseSummary]
  }

  case class FloorWiseSummary(floor: Floor, lineWiseSummary: List[LineWiseSummary])
  object FloorWiseSummary {
    /**
     * Binds Floor's format as a local implicit for the macro on the next line. It stays above
     * formats because an implicit without an explicit type is only visible to code after it in the
     * same object.
     */
    implicit val floorFormats = Floor.formats
    implicit val formats = Json.format[FloorWiseSummary]
  }

  /**
   * Groups floor summaries under a department, the level between date and floor.
   */
  case class DepartmentWiseSummary(department: Department, floorWiseSummary: List[FloorWiseSummary])
  object DepartmentWiseSummary {
    implicit val formats = Json.format[DepartmentWiseSummary]
  }

  /**
   * One day of the org-hierarchy report, with departments nested as department, floor, line and
   * statistics.
   */
  case class DateWiseOrgHierarchySummary(date:DateTime, departmentWiseSummary: List[DepartmentWiseSummary])
  object DateWiseOrgHierarchySummary {
    implicit val formats = Json.format[DateWiseOrgHierarchySummary]
  }
  /**
   * Top-level org-hierarchy response. An empty list serializes as an empty JSON array, not as a
   * missing key.
   */
  case class OrgHierarchyLevelTicketReportResponse(dateWiseOrgHierarchySummary: List[DateWiseOrgHierarchySummary])
  object OrgHierarchyLevelTicketReportResponse {
    implicit val formats = Json.format[OrgHierarchyLevelTicketReportResponse]
  }

  /**
   * Leaf of the machine axis, holding the statistics of one machine identified by its factory
   * serial number.
   */
  case class TicketReportByFactorySerialNumber(factorySerialNumber: FactorySerialNumber, summary: TicketGroupStatistics)
  object TicketReportByFactorySerialNumber {
    implicit val formats = Json.format[TicketReportByFactorySerialNumber]
  }

  /**
   * The sub-category is optional. The macro format omits the key when it is None and reads a
   * missing key back as None, which groups machines without a sub-category.
   */
  case class TicketReportBySubCategory(subCategory: Option[MachineSubCategory], reportsBySerialNumbers: List[TicketReportByFactorySerialNumber])
  object TicketReportBySubCategory {
    implicit val formats = Json.format[TicketReportBySubCategory]
  }

  /**
   * Groups sub-category reports under one machine category.
   */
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
   * Per-reason metrics that pair ticket counts with summed downtime and repair time. Units for the
   * totals are not fixed by this type.
   */
  case class BreakdownReasonTicketMetrics(noOfReportedTickets: Int, totalDowntime: Int, totalRepairTime: Int, totalApprovedTickets: Int)
  object BreakdownReasonTicketMetrics {
    implicit val formats = Json.format[BreakdownReasonTicketMetrics]
  }

  /**
   * Metrics for one sub-category under a breakdown reason, which is again None when machines have
   * no sub-category.
   */
  case class BreakdownReasonReportBySubCategory(subCategory: Option[MachineSubCategory], metrics: BreakdownReasonTicketMetrics)
  object BreakdownReasonReportBySubCategory {
    implicit val formats = Json.format[BreakdownReasonReportBySubCategory]
  }

  case class BreakdownReasonReportByCategory(category: MachineCategory, reportsBySubCategories: List[BreakdownReasonReportBySubCategory])
  object BreakdownReasonReportByCategory {
    implicit val formats = Json.format[BreakdownReasonReportByCategory]
  }

  /**
   * Machine-type level of the breakdown-reason tree, nested as reason, machine type, category,
   * sub-category and metrics.
   */
  case class BreakdownReasonReportByMachineType(machineType: MachineType, reportsByCategories: List[BreakdownReasonReportByCategory])
  object BreakdownReasonReportByMachineType {
    implicit val formats = Json.format[BreakdownReasonReportByMachineType]
  }

  case class TicketReportByBreakdownReason(breakdownReason: BreakdownReason, reportsByMachineTypes: List[BreakdownReasonReportByMachineType])
  object TicketReportByBreakdownReason {
    implicit val formats = Json.format[TicketReportByBreakdownReason]
  }

  /**
   * Top-level breakdown-reason response with one entry per reason.
   */
  case class TicketReportByBreakdownReasonResponse(reportsByBreakdownReasons: List[TicketReportByBreakdownReason])
  object TicketReportByBreakdownReasonResponse {
    implicit val formats = Json.format[TicketReportByBreakdownReasonResponse]
  }

  /**
   * Wider leaf than TicketGroupStatistics, which also counts the tickets that contributed downtime
   * separately from the total minutes.
   */
  case class DetailedTicketGroupStatistics(noOfDowntimeTickets: Int, totalDowntimeInMinutes: Int, noOfReportedTickets: Int, noOfInRepairTickets: Int, noOfPendingApprovalTickets: Int, noOfRepairedTickets: Int)
  object DetailedTicketGroupStatistics {
    implicit val formats = Json.format[DetailedTicketGroupStatistics]
  }

  case class DetailedTicketReportByFactorySerialNumber(factorySerialNumber: FactorySerialNumber, ticketGroupStatistics: DetailedTicketGroupStatistics)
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
   * Joins the two axes by placing the whole machine tree under each line.
   */
  case class DetailedTicketReportByLine(line: Line, reportsByMachineType: List[DetailedTicketReportByMachineType])
  object DetailedTicketReportByLine {
    implicit val formats = Json.format[DetailedTicketReportByLine]
  }

  case class DetailedTicketReportByFloor(floor: Floor, reportsByLine: List[DetailedTicketReportByLine])
  object DetailedTicketReportByFloor {
    /**
     * Declared before formats for the same reason as in FloorWiseSummary, so the macro can see the
     * Floor format.
     */
    implicit val floorFormats = Floor.formats
    implicit val formats = Json.format[DetailedTicketReportByFloor]
  }

  case class DetailedTicketReportByDepartment(department: Department, reportsByFloor: List[DetailedTicketReportByFloor])
  object DetailedTicketReportByDepartment {
    implicit val formats = Json.format[DetailedTicketReportByDepartment]
  }

  /**
   * One day of the detailed report, nested as date, department, floor, line, machine type,
   * category, sub-category, serial number and statistics.
   */
  case class DateWiseDetailedTicketReport(date: DateTime, reportsByDepartment: List[DetailedTicketReportByDepartment])
  object DateWiseDetailedTicketReport {
    implicit val formats = Json.format[DateWiseDetailedTicketReport]
  }

  case class DetailedTicketReportResponse(dateWiseTicketReports: List[DateWiseDetailedTicketReport])
  object DetailedTicketReportResponse {
    implicit val formats = Json.format[DetailedTicketReportResponse]
  }

  /**
   * Per-mechanic row with ten fields, each written under its own name. It mixes ticket counts,
   * time totals and maintenance-task counts, so adding a field also needs the reader of this JSON
   * to accept it.
   */
  case class TicketReportByMechanic(name: EmployeeName,
                               employeeId: EmployeeId,
                               noOfReportedTickets: Int,
                               noOfRepairedTickets: Int,
                               noOfReissuedTickets: Int,
                               totalGrabTime: Int,
                               totalRepairTime: Int,
                               completedMaintenanceTasks: Int,
                               lateCompletedTasks: Int,
                               totalMaintenanceTime: Int)
  object TicketReportByMechanic {
    implicit val formats = Json.format[TicketReportByMechanic]
  }

  /**
   * Top-level mechanic response with one row per mechanic, which the V2 alias below also names.
   */
  case class MechanicDowntimeAnalysisReportResponse(reportsByMechanic: List[TicketReportByMechanic])
  object MechanicDowntimeAnalysisReportResponse {
    implicit val formats = Json.format[MechanicDowntimeAnalysisReportResponse]
  }

  /**
   * The V2 mechanic report reads this shape, which carries the maintenance-task counts.
   */
  type MechanicDowntimeAnalysisReportResponseV2 = MechanicDowntimeAnalysisReportResponse

  /**
   * Preventive maintenance tickets of one machine, counted by their status.
   */
  case class PreventiveMaintenanceReportByMachine(factorySerialNumber: FactorySerialNumber,
                                                  noOfPendingTickets: Int,
                                                  noOfOverdueTickets: Int,
                                                  noOfInMaintenanceTickets: Int,
                                                  noOfCompletedTickets: Int)
  object PreventiveMaintenanceReportByMachine {
    /**
     * The explicit OFormat type, unlike the untyped companions above, lets this implicit be found
     * from anywhere in the object regardless of declaration order.
     */
    implicit val formats: OFormat[PreventiveMaintenanceReportByMachine] = Json.format[PreventiveMaintenanceReportByMachine]
  }

  /**
   * Top-level preventive maintenance response as a flat list, with no hierarchy above the machine.
   */
  case class PreventiveMaintenanceReportResponse(reportsByMachine: List[PreventiveMaintenanceReportByMachine])
  object PreventiveMaintenanceReportResponse {
    implicit val formats: OFormat[PreventiveMaintenanceReportResponse] = Json.format[PreventiveMaintenanceReportResponse]
  }

}
