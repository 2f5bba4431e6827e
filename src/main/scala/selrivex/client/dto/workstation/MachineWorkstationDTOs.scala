/*
 * Holds the JSON request payloads for workstation operations: adding a workstation, attaching,
 * removing or replacing its machine, removing a workstation, and resetting a production area. Each
 * case class has a companion with an implicit Play JSON OFormat built by Json.format. Field names
 * become JSON keys. Option fields may be missing or null when read, and are left out when written
 * as None. Placement next to another workstation travels as WorkstationArrangementDetails, whose
 * method is sent as a plain string.
 */
package selrivex.client.dto.workstation

import selrivex.client.dto.line_setup.LineSetupRepresentations.SubTaskId
import selrivex.client.dto.location.LocationRepresentations.LocationId
import selrivex.client.dto.machine.MachineRepresentations.FactorySerialNumber
import selrivex.client.dto.machine_ticket.TicketRepresentations.TicketId
import selrivex.client.dto.workstation.WorkstationRepresentations.{WorkstationGroupId, WorkstationId}
import play.api.libs.json.{Json, OFormat}
import util.serialization.v1.mapping.StringMapping.{StringJsonMapping, StringMapping, WithAsString}

object MachineWorkstationDTOs {

  /**
   * asString is the wire value, BEFORE or AFTER, written in place of the case object name.
   */
  sealed abstract class WorkstationArrangementMethod(override val asString: String) extends WithAsString

  object WorkstationArrangementMethod extends StringMapping[WorkstationArrangementMethod] with StringJsonMapping[WorkstationArrangementMethod] {

    case object BeforeWorkstation extends WorkstationArrangementMethod("BEFORE")

    case object AfterWorkstation extends WorkstationArrangementMethod("AFTER")

    /**
     * The mapping traits get only this set, so a new case object must be added here as well.
     */
    override def all: Set[WorkstationArrangementMethod] = Set(BeforeWorkstation, AfterWorkstation)
  }

  /**
   * Places a workstation before or after the workstation named by adjacentWorkstationId.
   */
  case class WorkstationArrangementDetails(adjacentWorkstationId: WorkstationId, arrangementMethod: WorkstationArrangementMethod)

  object WorkstationArrangementDetails {
    implicit val formats: OFormat[WorkstationArrangementDetails] = Json.format[WorkstationArrangementDetails]
  }

  /**
   * Only locationId is required, so a body holding just that key reads with the other three fields
   * as None.
   */
  case class AddWorkstationRequestDTO(locationId: LocationId,
                                      arrangementDetails: Option[WorkstationArrangementDetails],
                                      workstationGroupId: Option[WorkstationGroupId],
                                      machineFactorySerialNumber: Option[FactorySerialNumber])

  object AddWorkstationRequestDTO {
    implicit val formats: OFormat[AddWorkstationRequestDTO] = Json.format[AddWorkstationRequestDTO]
  }

  /**
   * Both fields are required; a body missing either fails to read.
   */
  case class AddMachineToWorkstationRequestDTO(workstationId: WorkstationId,
                                               machineFactorySerialNumber: FactorySerialNumber)

  object AddMachineToWorkstationRequestDTO {
    implicit val formats: OFormat[AddMachineToWorkstationRequestDTO] = Json.format[AddMachineToWorkstationRequestDTO]
  }

  case class RemoveMachineFromWorkstationRequestDTO(workstationId: WorkstationId,
                                                    floatingAreaLocationId: LocationId)

  object RemoveMachineFromWorkstationRequestDTO {
    implicit val formats: OFormat[RemoveMachineFromWorkstationRequestDTO] = Json.format[RemoveMachineFromWorkstationRequestDTO]
  }

  /**
   * The new machine and the floating area are required, while reason, ticketId and subTaskId may
   * be left out.
   */
  case class ReplaceMachineRequestDTO(workstationId: WorkstationId,
                                      floatingAreaLocationId: LocationId,
                                      newMachineFactorySerialNumber: FactorySerialNumber,
                                      reason: Option[String],
                                      ticketId: Option[TicketId],
                                      subTaskId: Option[SubTaskId])

  object ReplaceMachineRequestDTO {
    implicit val formats: OFormat[ReplaceMachineRequestDTO] = Json.format[ReplaceMachineRequestDTO]
  }

  /**
   * Unlike machine removal and replacement, the floating area location is optional here.
   */
  case class RemoveWorkstationRequestDTO(workstationId: WorkstationId,
                                         floatingAreaLocationId: Option[LocationId])

  object RemoveWorkstationRequestDTO {
    implicit val formats: OFormat[RemoveWorkstationRequestDTO] = Json.format[RemoveWorkstationRequestDTO]
  }

  /**
   * Takes a location rather than a workstation, with the same optional floating area as
   * workstation removal.
   */
  case class ResetFactoryProductionAreaRequestDTO(locationId: LocationId,
                                                  floatingAreaLocationId: Option[LocationId])

  object ResetFactoryProductionAreaRequestDTO {
    implicit val formats: OFormat[ResetFactoryProductionAreaRequestDTO] = Json.format[ResetFactoryProductionAreaRequestDTO]
  }

}
