/*
 * Declares a service that lists a factory's machines under a set of selected filters and returns
 * them as one paged listing, together with the value types that make up that listing. Guice
 * resolves the trait to its implementation and keeps one shared instance. The companion object
 * nests the location types, so a machine's optional location carries its production line as well
 * as its workstation.
 */
package selrivex.services

import com.google.inject.{ImplementedBy, Singleton}
import selrivex.dto.machine.MachineRepresentations
import selrivex.services.MachineService.MachineListingDTO
import selrivex.dto.FactoryRepresentations._
import selrivex.dto.ListingScreenFilterRepresentations._
import selrivex.dto.machine.{MachineType, OwnershipType}
import org.joda.time.{DateTime, Duration}
import MachineRepresentations._

/**
 * Guice injects MachineServiceImpl wherever this trait is requested, with no explicit module
 * binding needed.
 */
@ImplementedBy(classOf[MachineServiceImpl])
trait MachineService {
  def getMachines(factoryId: FactoryId, selectedFilters:List[Filter]): MachineListingDTO
}

@Singleton
class MachineServiceImpl extends MachineService{
  override def getMachines(factoryId: FactoryId, selectedFilters:List[Filter]): MachineListingDTO = ???
}

object MachineService {
  /**
   * Returns the applied filters alongside the machines and the paging counts.
   */
  case class MachineListingDTO(machines: List[MachineDetails],
                               filters:List[Filter],
                               currentPage:Int,
                               totalPageCount:Int,
                               itemsPerPage:Int,
                               totalMachines:Int,
                               rangeInPage:Range)

  /**
   * Location, manufacturer serial number, ownership time, lubricant type and lubrication frequency
   * are optional, while the preventive schedule and its last scheduled time are required fields.
   */
  case class MachineDetails(machineType: MachineType,
                            machineCategory: MachineCategory,
                            machineSubCategory: MachineSubCategory,
                            brand: Brand,
                            location: Option[WorkstationStationLocation],
                            factorySerialNumber: FactorySerialNumber,
                            machineModelNumber: MachineModelNumber,
                            manufacturerSerialNumber: Option[ManufacturerSerialNumber],
                            ownershipType: OwnershipType,
                            machineStatus: MachineStatus,
                            ownedAt:Option[DateTime],
                            preventiveSchedule: Duration,
                            preventiveLastScheduledAt: DateTime,
                            lubricantType: Option[LubricantType],
                            lubricationFrequency: Option[Duration]
                           )

  case class LineLocation(department: String, section: String, floor: String, line: String)

  case class WorkstationStationLocation(lineLocation: LineLocation, workstation: String)

}
