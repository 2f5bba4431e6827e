/*
 * Holds the data submitted to describe one machine and reads and writes it as a JSON object
 * through a format derived from the case class.
 */
package selrivex.dto.machine

import selrivex.dto.machine.MachineRepresentations._
import org.joda.time.{DateTime, Duration}
import play.api.libs.json.{Json, OFormat}

case class MachineInputDTO(
  factorySerialNumber: String,
  machineType: MachineType,
  machineCategory: MachineCategory,
  machineSubCategory: MachineSubCategory,
  brand: Brand,
  machineModelNumber: MachineModelNumber,
  manufacturerSerialNumber: Option[ManufacturerSerialNumber],
  ownershipType: OwnershipType,
  ownedAt: DateTime,
  preventiveSchedule: Duration,
  preventiveLastScheduledAt: DateTime,
  machineStatus: MachineStatus,
  lubricantType: Option[LubricantType],
  lubricationFrequency: Option[Duration],
  remark: Option[String]
)

object MachineInputDTO {
  implicit val dateTimeJsonFormat: OFormat[DateTime] = ???
  implicit val durationJsonFormat: OFormat[Duration] = ???
  /**
   * The macro needs an implicit format for every field type, so it relies on the DateTime and
   * Duration formats above; Option fields read as None when absent or null.
   */
  implicit val jsonFormat: OFormat[MachineInputDTO] = Json.format[MachineInputDTO]
}
