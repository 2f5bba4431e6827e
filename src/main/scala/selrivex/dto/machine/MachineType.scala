/*
 * Wraps a raw string in a distinct case class type, kept apart by the compiler from the other
 * wrappers.
 */
package selrivex.dto.machine

import selrivex.dto.{StringWrapper, StringWrapperCompanion}

case class MachineType(asString: String) extends StringWrapper

object MachineType extends StringWrapperCompanion[MachineType]
