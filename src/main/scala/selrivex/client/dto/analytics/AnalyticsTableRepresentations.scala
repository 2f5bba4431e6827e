/*
 * Defines the JSON shapes for the factory analytics tables: one request carrying a factory id, a
 * time interval and the selected filters, and several table responses that each wrap lists of row
 * records. Every case class has a companion object holding an implicit Play JSON OFormat built by
 * the Json.format macro, so each type can be read from and written to a JSON object. A table's
 * format finds the formats of its row types, and of the imported id and name types, through
 * companion-object implicit scope. The classes hold no logic or shared state.
 */
package selrivex.client.dto.analytics

import selrivex.client.dto.breakdown_reason.BreakdownReasonRepresentations.BreakdownReason
import selrivex.client.dto.employees.EmployeeRepresentations.EmployeeName
import selrivex.client.dto.factory_shift.FactoryShiftRepresentations.FactoryTimeInterval
import selrivex.client.dto.machine.MachineRepresentations._
import selrivex.client.dto.spare_part.SparePartRepresentations.{SparePartBrand, SparePartName}
import n_authentication.dtos.Models.FactoryId
import play.api.libs.json.{Json, OFormat}
import selrivex.client.dto.npt.NPTRepresentations.NPTReasonSubCategory
import selrivex.client.dto.CommonObjectRepresentations.{Floor, Line}
import selrivex.client.dto.filter.Filter

/**
 * Json.format derives JSON keys from the case class parameter names, so renaming any field here
 * changes the wire format for every reader and writer of these objects.
 */
object AnalyticsTableRepresentations {
  /**
   * None of the fields are Option, so reading JSON that lacks any of the three keys yields a
   * JsError rather than a default; an empty selectedFilters array is valid.
   */
  case class MMAnalyticsTableRequestDTO(factoryId: FactoryId, timeInterval: FactoryTimeInterval, selectedFilters: List[Filter])

  /**
   * Keeping the format in the companion object puts it in implicit scope wherever the type is
   * used, with no extra import.
   */
  object MMAnalyticsTableRequestDTO { implicit val formats: OFormat[MMAnalyticsTableRequestDTO] = Json.format[MMAnalyticsTableRequestDTO] }

  /**
   * For a List field, the list format is built only if an implicit format for the element type is
   * found, which this companion supplies.
   */
  case class DowntimeTicketDetails(workstationLocation: String, machineSerialNumber: FactorySerialNumber, mechanicName: EmployeeName, downtimeInMinutes: Int)

  object DowntimeTicketDetails { implicit val formats: OFormat[DowntimeTicketDetails] = Json.format[DowntimeTicketDetails] }

  case class ActiveDowntimeTableDTO(ticketDetails: List[DowntimeTicketDetails])

  object ActiveDowntimeTableDTO { implicit val formats: OFormat[ActiveDowntimeTableDTO] = Json.format[ActiveDowntimeTableDTO] }

  /**
   * Each row pairs a sub-category, brand and breakdown reason with an integer ticket count; all
   * four fields are required when reading.
   */
  case class BreakdownReasonDetailsAndTicketMetrics(subCategory: MachineSubCategory, brand: Brand, breakdownReason: BreakdownReason, totalBreakdownTickets: Int)

  object BreakdownReasonDetailsAndTicketMetrics { implicit val formats: OFormat[BreakdownReasonDetailsAndTicketMetrics] = Json.format[BreakdownReasonDetailsAndTicketMetrics] }

  case class BreakdownReasonAnalysisTableDTO(ticketMetricsList: List[BreakdownReasonDetailsAndTicketMetrics])

  object BreakdownReasonAnalysisTableDTO { implicit val formats: OFormat[BreakdownReasonAnalysisTableDTO] = Json.format[BreakdownReasonAnalysisTableDTO] }

  /**
   * The three time figures are whole minutes as Int, so any fractional average must be rounded or
   * truncated before a row is built.
   */
  case class MechanicTicketMetrics(name: EmployeeName, totalRepairedTickets: Int, avgGrabTimeInMinutes: Int,
                                   avgRepairTimeInMinutes: Int, totalMaintenanceTicketClosed: Int, avgMaintenanceTimeInMinutes: Int)
  object MechanicTicketMetrics { implicit val formats: OFormat[MechanicTicketMetrics] = Json.format[MechanicTicketMetrics] }
  case class MechanicAnalysisTableDTO(ticketMetricsList: List[MechanicTicketMetrics])
  object MechanicAnalysisTableDTO { implicit val formats: OFormat[MechanicAnalysisTableDTO] = Json.format[MechanicAnalysisTableDTO] }

  /**
   * One shared metrics shape is reused by the category, sub-category and breakdown-reason rows
   * below, so adding a field here changes all three JSON row kinds at once.
   */
  case class DowntimeAnalysisTableTicketMetrics(totalRepairedTickets: Int, totalDowntimeInMinutes: Int, avgRepairTimeInMinutes: Int, meanTimeBetweenFailureInMinutes: Int)
  object DowntimeAnalysisTableTicketMetrics { implicit val formats: OFormat[DowntimeAnalysisTableTicketMetrics] = Json.format[DowntimeAnalysisTableTicketMetrics] }

  case class CategoryTicketMetrics(category: MachineCategory, ticketMetrics: DowntimeAnalysisTableTicketMetrics)
  object CategoryTicketMetrics { implicit val formats: OFormat[CategoryTicketMetrics] = Json.format[CategoryTicketMetrics] }

  case class SubCategoryTicketMetrics(subCategory: MachineSubCategory, ticketMetrics: DowntimeAnalysisTableTicketMetrics)
  object SubCategoryTicketMetrics { implicit val formats: OFormat[SubCategoryTicketMetrics] = Json.format[SubCategoryTicketMetrics] }

  case class BreakdownReasonTicketMetrics(breakdownReason: BreakdownReason, ticketMetrics: DowntimeAnalysisTableTicketMetrics)
  object BreakdownReasonTicketMetrics { implicit val formats: OFormat[BreakdownReasonTicketMetrics] = Json.format[BreakdownReasonTicketMetrics] }

  /**
   * Serializes as an object with three separate arrays, one per grouping; each array may be empty
   * independently of the others.
   */
  case class DowntimeAnalysisTableDTO(categoryMetricsList: List[CategoryTicketMetrics],
                                      subCategoryMetricsList: List[SubCategoryTicketMetrics],
                                      breakdownReasonMetricsList: List[BreakdownReasonTicketMetrics])
  object DowntimeAnalysisTableDTO { implicit val formats: OFormat[DowntimeAnalysisTableDTO] = Json.format[DowntimeAnalysisTableDTO] }

  /**
   * Eight required Int counts; the class itself does not check how they relate to each other, so
   * any consistency between totals and their parts must come from the code that builds it.
   */
  case class MachineTallyDetails(totalAvailableMachines: Int, totalActiveMachines: Int,
                                 totalInRepairMachines: Int, inRepairMachinesInProductionArea: Int, inRepairMachinesInFloatingArea: Int,
                                 totalNotAvailableMachines: Int, notUsableMachines: Int,
                                 totalMachines: Int)
  object MachineTallyDetails { implicit val formats: OFormat[MachineTallyDetails] = Json.format[MachineTallyDetails] }

  case class MachineTallyByOwnershipType(ownershipType: OwnershipType, machineTallyDetails: MachineTallyDetails)
  object MachineTallyByOwnershipType { implicit val formats: OFormat[MachineTallyByOwnershipType] = Json.format[MachineTallyByOwnershipType] }

  /**
   * Carries the per-ownership-type rows plus a single factory-wide tally in the same
   * MachineTallyDetails shape.
   */
  case class MachineAnalysisTableDTO(ownershipTypeMetricsList: List[MachineTallyByOwnershipType], machineTallyDetailsForFactory: MachineTallyDetails)
  object MachineAnalysisTableDTO { implicit val formats: OFormat[MachineAnalysisTableDTO] = Json.format[MachineAnalysisTableDTO] }

  /**
   * The minute fields are Long, unlike the Int minute fields in the other metrics, so large sums
   * of operational minutes are carried without Int overflow.
   */
  case class MachineUtilizationMetrics(category: MachineCategory, subCategory: MachineSubCategory, totalMachines: Int,
                                       totalOperationalMinutes: Long, effectiveOperationalMinutes: Long)
  object MachineUtilizationMetrics { implicit val formats: OFormat[MachineUtilizationMetrics] = Json.format[MachineUtilizationMetrics] }

  case class MachineUtilizationTableDTO(utilizationMetricsList: List[MachineUtilizationMetrics])
  object MachineUtilizationTableDTO { implicit val formats: OFormat[MachineUtilizationTableDTO] = Json.format[MachineUtilizationTableDTO] }

  case class BrokenSparePartRequestMetrics(sparePartName: SparePartName, brand: SparePartBrand, totalApprovedTickets: Int)
  object BrokenSparePartRequestMetrics { implicit val formats: OFormat[BrokenSparePartRequestMetrics] = Json.format[BrokenSparePartRequestMetrics] }

  case class BrokenSparePartAnalysisTableDTO(requestMetricsList: List[BrokenSparePartRequestMetrics])
  object BrokenSparePartAnalysisTableDTO { implicit val formats: OFormat[BrokenSparePartAnalysisTableDTO] = Json.format[BrokenSparePartAnalysisTableDTO] }

  /**
   * Duration is a Long with no unit fixed by the type; producers and consumers must agree on it.
   */
  case class NPTReasonSubCategoryDuration(reasonSubCategory: NPTReasonSubCategory, duration: Long)

  object NPTReasonSubCategoryDuration { implicit val formats: OFormat[NPTReasonSubCategoryDuration] = Json.format[NPTReasonSubCategoryDuration] }

  /**
   * The JSON key is exactly NPTReason, capital letters included, because the macro copies the
   * parameter name as written.
   */
  case class NPTEventsReasonMetrics(NPTReason: String, duration: Long,
                                    reasonSubCatWiseDuration: List[NPTReasonSubCategoryDuration])

  object NPTEventsReasonMetrics { implicit val formats: OFormat[NPTEventsReasonMetrics] = Json.format[NPTEventsReasonMetrics] }

  case class NPTReasonAnalysisTableDTO(NPTEventDurationByReasonList: List[NPTEventsReasonMetrics])

  object NPTReasonAnalysisTableDTO { implicit val formats: OFormat[NPTReasonAnalysisTableDTO] = Json.format[NPTReasonAnalysisTableDTO] }

  /**
   * Reuses NPTEventsReasonMetrics, so each floor and line row nests reason entries that in turn
   * nest sub-category durations, giving three levels of arrays in the JSON.
   */
  case class LineNPTMetrics(floor: Floor, line: Line, reasonWiseDuration: List[NPTEventsReasonMetrics])

  object LineNPTMetrics { implicit val formats: OFormat[LineNPTMetrics] = Json.format[LineNPTMetrics] }

  case class LineNPTAnalysisTableDTO(nptMetricsList: List[LineNPTMetrics])

  /**
   * This format depends on the LineNPTMetrics format, which in turn needs the formats of Floor,
   * Line and NPTEventsReasonMetrics to be resolvable.
   */
  object LineNPTAnalysisTableDTO { implicit val formats: OFormat[LineNPTAnalysisTableDTO] = Json.format[LineNPTAnalysisTableDTO] }
}
