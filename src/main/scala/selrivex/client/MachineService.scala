/*
 * Defines the machine-management contract for one factory: list machines with selected filters,
 * update one machine found by its factory serial number, or delete several. Every operation
 * returns a MachineListingDTO, so callers get a refreshed listing back after each change. The
 * companion object holds the data shapes that the listing carries.
 */
package selrivex.client

import com.google.inject.ImplementedBy
import selrivex.client.MachineService.{MachineDetails, MachineListingDTO}
import selrivex.dto.ListingScreenFilterRepresentations.Filter
import selrivex.dto.machine.MachineRepresentations._
import n_authentication.dtos.Models.FactoryId
import org.joda.time.DateTime

/**
 * Guice injects MachineServiceImpl for this trait unless a module binds it explicitly.
 */
@ImplementedBy(classOf[MachineServiceImpl])
trait MachineService{

  def getMachines(factoryId: FactoryId, selectedFilters: List[Filter]): MachineListingDTO

  def updateMachine(factoryId: FactoryId, factorySerialNumber: FactorySerialNumber, deatils: MachineDetails): MachineListingDTO

  def deleteMachines(factoryId: FactoryId, factorySerialNumbers: List[FactorySerialNumber]): MachineListingDTO
}

object MachineService{
  /**
   * Besides the machines, the listing echoes the filters and carries paging data: current page,
   * page count, page size, total machine count and the item range shown on this page.
   */
  case class MachineListingDTO(machines: List[MachineDetails], filters: List[Filter], currentPage: Int, totalPageCount: Int, itemsPerPage: Int, totalMachines: Int, rangeInPage: ItemRange)
  /**
   * Location, manufacturer serial, ownership date and lubrication details are optional, but the
   * preventive schedule and its last scheduled time are always present.
   */
  case class MachineDetails(machineType: MachineType, machineCategory: MachineCategory, machineSubCategory: MachineSubCategory, brand: Brand,
                            location: Option[WorkstationStationLocation], factorySerialNumber: FactorySerialNumber, machineModelNumber: MachineModelNumber,
                            manufacturerSerialNumber: Option[ManufacturerSerialNumber], ownershipType: OwnershipType, machineStatus: MachineStatus,
                            ownedAt: Option[DateTime], preventiveSchedule: DaysFrequency, preventiveLastScheduledAt: DateTime,
                            lubricantType: Option[LubricantType], lubricationFrequency: Option[DaysFrequency])

  case class LineLocation(department: String, section: String, floor: String, line: String)
  /**
   * A workstation location nests the production-line location and adds the workstation name.
   */
  case class WorkstationStationLocation(lineLocation: LineLocation, workstation: String)
  case class ItemRange(start: Int, end: Int)

}
