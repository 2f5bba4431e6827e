/*
 * Defines the JSON shapes for a detailed ticket report that nests tickets by factory, then machine
 * type, category, optional subcategory and machine. Each case class has a companion whose implicit
 * `OFormat` is generated by the Play JSON `Json.format` macro. An outer type's macro uses the
 * formats of the types it contains, found in those types' companions or through the imports. Case
 * field names become the JSON keys, so renaming a field changes the wire format in both
 * directions.
 */
package selrivex.client.dto.reports

import selrivex.client.dto.breakdown_reason.BreakdownReasonRepresentations.BreakdownReason
import selrivex.client.dto.employees.EmployeeRepresentations.EmployeeName
import selrivex.client.dto.machine.MachineRepresentations._
import selrivex.client.dto.machine_ticket.TicketRepresentations.{TicketDescription, TicketId}
import selrivex.client.dto.spare_part.SparePartRepresentations.{SparePartRequestId, SparePartRequestReason, SparePartType}
import selrivex.client.util.JsonFormats._
import n_authentication.dtos.Models.FactoryId
import org.joda.time.DateTime
import play.api.libs.json.{Json, OFormat}

object TicketInfoRepresentations {

  /**
   * One ticket row. The macro treats each `Option` field as nullable: `None` is omitted on write,
   * and a missing or null key reads back as `None`. The required fields (`ticketId`,
   * `locationCode`, `raisedBy`, `raisedAt`) must be present, or the read fails with a `JsError`.
   */
  case class TicketDetailsDTO(
                               ticketId: TicketId,
                               locationCode: String,
                               breakdownReasonOpt: Option[BreakdownReason],
                               description: Option[TicketDescription],
                               raisedBy: EmployeeName,
                               completedBy: Option[EmployeeName],
                               approvedBy: Option[EmployeeName],
                               raisedAt: DateTime,
                               endTime: Option[DateTime],
                               downtime: Option[Int],
                               responseTime: Option[Int],
                               repairTime: Option[Int],
                               approvalTime: Option[Int]
                             )

  object TicketDetailsDTO {
    /**
     * Needs an implicit `Format` for `DateTime` and the wrapped id and name types at this point,
     * supplied through the imports.
     */
    implicit val formats: OFormat[TicketDetailsDTO] = Json.format[TicketDetailsDTO]
  }

  /**
   * Both lists are required keys. An empty list is written as `[]`, and a missing key fails to
   * read, since the plain macro applies no defaults.
   */
  case class SparePartRequestDetailsDTO(
                                         sparePartRequestId: SparePartRequestId,
                                         requestSparePartType: SparePartType,
                                         requestReason: SparePartRequestReason,
                                         requestedSpareParts: List[RequestedSparePartDetails],
                                         returnedSpareParts: List[ReturnedSparePartDetails]
                                       )

  object SparePartRequestDetailsDTO {
    /**
     * References the formats of `RequestedSparePartDetails` and `ReturnedSparePartDetails`, which
     * are declared further down. This works because each companion object is initialised on first
     * access.
     */
    implicit val formats: OFormat[SparePartRequestDetailsDTO] = Json.format[SparePartRequestDetailsDTO]
  }

  /**
   * An unapproved line omits its approval key: `RequestedSparePartDetails("belt", 5, None)` writes
   * `{"name":"belt","requestedQuantity":5}`.
   */
  case class RequestedSparePartDetails(
                                        name: String,
                                        requestedQuantity: Int,
                                        approvedQuantityOpt: Option[Int]
                                      )

  object RequestedSparePartDetails {
    implicit val formats: OFormat[RequestedSparePartDetails] = Json.format[RequestedSparePartDetails]
  }

  /**
   * `brokenQuantityOpt` follows the same rule: `None` drops the key, so readers must accept its
   * absence.
   */
  case class ReturnedSparePartDetails(
                                       name: String,
                                       returnedQuantity: Int,
                                       brokenQuantityOpt: Option[Int]
                                     )

  object ReturnedSparePartDetails {
    implicit val formats: OFormat[ReturnedSparePartDetails] = Json.format[ReturnedSparePartDetails]
  }

  /**
   * Pairs one ticket with its spare part requests, and the list may be empty.
   */
  case class TicketAndSparePartRequestInfoDTO(
                                               ticket: TicketDetailsDTO,
                                               sparePartRequests: List[SparePartRequestDetailsDTO]
                                             )

  object TicketAndSparePartRequestInfoDTO {
    implicit val formats: OFormat[TicketAndSparePartRequestInfoDTO] = Json.format[TicketAndSparePartRequestInfoDTO]
  }

  /**
   * The innermost grouping, collecting the ticket entries for a single `factorySerialNumber`.
   */
  case class TicketInfoByMachineDTO(
                                     factorySerialNumber: FactorySerialNumber,
                                     ticketAndSparePartRequestInfoList: List[TicketAndSparePartRequestInfoDTO]
                                   )

  object TicketInfoByMachineDTO {
    implicit val formats: OFormat[TicketInfoByMachineDTO] = Json.format[TicketInfoByMachineDTO]
  }

  /**
   * `subCategory` is optional, so the key is omitted for machines grouped without one.
   */
  case class TicketInfoBySubCategoryDTO(
                                         subCategory: Option[MachineSubCategory],
                                         ticketInfoByMachineList: List[TicketInfoByMachineDTO]
                                       )

  object TicketInfoBySubCategoryDTO {
    implicit val formats: OFormat[TicketInfoBySubCategoryDTO] = Json.format[TicketInfoBySubCategoryDTO]
  }

  /**
   * Holds the subcategory groups that sit under one machine category.
   */
  case class TicketInfoByCategoryDTO(
                                      category: MachineCategory,
                                      ticketInfoBySubCategoryList: List[TicketInfoBySubCategoryDTO]
                                    )

  object TicketInfoByCategoryDTO {
    implicit val formats: OFormat[TicketInfoByCategoryDTO] = Json.format[TicketInfoByCategoryDTO]
  }

  /**
   * Holds the category groups that sit under one machine type.
   */
  case class TicketInfoByMachineTypeDTO(
                                         machineType: MachineType,
                                         ticketInfoByCategoryList: List[TicketInfoByCategoryDTO]
                                       )

  object TicketInfoByMachineTypeDTO {
    implicit val formats: OFormat[TicketInfoByMachineTypeDTO] = Json.format[TicketInfoByMachineTypeDTO]
  }

  /**
   * Holds the machine type groups that sit under one factory.
   */
  case class TicketInfoByFactoryIdDTO(
                                       factoryId: FactoryId,
                                       ticketInfoByMachineTypeList: List[TicketInfoByMachineTypeDTO]
                                     )

  object TicketInfoByFactoryIdDTO {
    implicit val formats: OFormat[TicketInfoByFactoryIdDTO] = Json.format[TicketInfoByFactoryIdDTO]
  }

  /**
   * The top-level response body, a single-key JSON object wrapping the list of per-factory groups.
   */
  case class DetailedTicketReportByMachineResponseDTO(
                                                       ticketInfoByFactoryIdList: List[TicketInfoByFactoryIdDTO]
                                                     )

  object DetailedTicketReportByMachineResponseDTO {
    implicit val formats: OFormat[DetailedTicketReportByMachineResponseDTO] = Json.format[DetailedTicketReportByMachineResponseDTO]
  }

}
