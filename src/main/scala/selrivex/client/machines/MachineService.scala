/*
 * Defines the JSON shapes for a machine listing: a page of machines, each with an optional
 * workstation location, plus the filters, the pagination counts and the option lists for machine
 * dropdowns. Each case class has a companion holding a Play JSON format built by the Json.format
 * macro. Reading or writing a MachineListingDTO relies on the nested formats in this object and on
 * those brought in by the wildcard imports for the representation types and DateTime.
 */
package selrivex.client.machines

import selrivex.client.util.JsonFormats._
import selrivex.client.dto.machine.MachineRepresentations._
import selrivex.client.dto.filter.Filter
import org.joda.time.DateTime
import play.api.libs.json.{Json, OFormat}

object MachineService {

  /**
   * JSON keys are the parameter names as written, so renaming a parameter changes the wire format.
   */
  case class MachineListingDTO(machines: List[MachineDetailsWithAuxInfo],
                               filters: List[Filter],
                               paginationInfo: PaginationInfo)

  object MachineListingDTO {
    /**
     * This compiles only if formats for List[MachineDetailsWithAuxInfo], List[Filter] and
     * PaginationInfo can be found implicitly; the first and last come from the companions below.
     */
    implicit val formats = Json.format[MachineListingDTO]
  }

  /**
   * With no location, the macro-built format leaves out the location key when writing, and it
   * reads a missing or null key as None.
   */
  case class MachineDetailsWithAuxInfo(machine: MachineDetails,
                                       location: Option[WorkstationStationLocation])

  object MachineDetailsWithAuxInfo {
    implicit val formats: OFormat[MachineDetailsWithAuxInfo] = Json.format[MachineDetailsWithAuxInfo]
  }

  /**
   * Each Option field may likewise be absent from the JSON; every other field is required, so
   * reading fails if any of them is missing.
   */
  case class MachineDetails(machineType: MachineType,
                            machineCategory: MachineCategory,
                            machineSubCategory: MachineSubCategory,
                            brand: Brand,
                            factorySerialNumber: FactorySerialNumber,
                            machineModelNumber: MachineModelNumber,
                            manufacturerSerialNumber: Option[ManufacturerSerialNumber],
                            ownershipType: OwnershipType,
                            machineStatus: MachineStatus,
                            ownedAt: Option[DateTime],
                            preventiveSchedule: DaysFrequency,
                            preventiveLastScheduledAt: DateTime,
                            lubricantType: Option[LubricantType],
                            lubricationFrequency: Option[DaysFrequency])

  object MachineDetails {
    implicit val formats: OFormat[MachineDetails] = Json.format[MachineDetails]
  }

  /**
   * The counts are passed through as given; nothing here checks that rangeInPage lies within
   * totalMachines.
   */
  case class PaginationInfo(totalPageCount: Int, totalMachines: Int, rangeInPage: ItemRange)

  object PaginationInfo {
    implicit val formats: OFormat[PaginationInfo] = Json.format[PaginationInfo]
  }

  case class LineLocation(department: String,
                          section: String,
                          floor: String,
                          line: String)

  object LineLocation {
    implicit val formats = Json.format[LineLocation]
  }

  case class WorkstationStationLocation(lineLocation: LineLocation,
                                        workstation: String)

  object WorkstationStationLocation {
    implicit val formats: OFormat[WorkstationStationLocation] = Json.format[WorkstationStationLocation]
  }

  case class ItemRange(start: Int, end: Int)

  object ItemRange {
    implicit val formats: OFormat[ItemRange] = Json.format[ItemRange]
  }

  /**
   * Each list is written as a JSON array and may be empty.
   */
  case class DropDownData(machineTypes: List[MachineType],
                          machineCategories: List[MachineCategory],
                          machineSubCategories: List[MachineSubCategory],
                          brands: List[Brand])

  object DropDownData {
    implicit val formats = Json.format[DropDownData]
  }

}
