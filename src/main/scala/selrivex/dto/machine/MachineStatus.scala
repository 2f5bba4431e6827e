/*
 * Enumerates machine statuses as case objects, each carrying a fixed string form, with the
 * companion collecting every one of them in all for the shared mapping base.
 */
package selrivex.dto.machine

import selrivex.dto.{SimpleTraitMapping, SimpleTraitMappingObject}

sealed abstract class MachineStatus(val asString: String) extends SimpleTraitMapping
object MachineStatus extends SimpleTraitMappingObject[MachineStatus] {
  case object Active extends MachineStatus("ACTIVE")
  case object Available extends MachineStatus("AVAILABLE")
  case object InMaintenance extends MachineStatus("IN_MAINTENANCE")

  // must be manually kept up to date
  override val all: Set[MachineStatus] = Set(Active, Available, InMaintenance)
}
