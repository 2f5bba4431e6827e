/*
 * Declares an asynchronous contract that takes a factory, a user and a list of locations, machines
 * or needles, and completes with an Either of strings.
 */
package selrivex.client

import selrivex.dto.FactoryRepresentations.FactoryName
import selrivex.dto.location.Location
import selrivex.dto.machine.MachineInputDTO
import selrivex.dto.needle.NeedleInputDTO
import selrivex.dto.UserId

import scala.concurrent.Future

abstract class MachineMaintenanceMaster {
  /**
   * Each call takes the whole list at once; the three methods differ only in element type.
   */
  def readLocations(factoryId: FactoryName, userId: UserId, locations: List[Location]): Future[Either[String, String]]

  def readMachines(factoryId: FactoryName, userId: UserId, machines: List[MachineInputDTO]): Future[Either[String, String]]

  def readNeedles(factoryId: FactoryName, userId: UserId, needles: List[NeedleInputDTO]): Future[Either[String, String]]
}
