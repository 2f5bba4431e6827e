/*
 * Supplies the default MachineService that Guice injects through the trait's @ImplementedBy
 * binding.
 */
package selrivex.client

import com.google.inject.Singleton
import selrivex.client.MachineService.{MachineDetails, MachineListingDTO}
import selrivex.dto.ListingScreenFilterRepresentations.Filter
import selrivex.dto.machine.MachineRepresentations._
import n_authentication.dtos.Models.FactoryId
@Singleton
class MachineServiceImpl extends MachineService {

  override def getMachines(factoryId: FactoryId, selectedFilters: List[Filter]): MachineListingDTO = ???

  override def updateMachine(factoryId: FactoryId, factorySerialNumber: FactorySerialNumber, deatils: MachineDetails): MachineListingDTO = ???

  override def deleteMachines(factoryId: FactoryId, factorySerialNumbers: List[FactorySerialNumber]): MachineListingDTO = ???
}
