/*
 * Holds a plain String in asString under its own type, MachineCategory, kept apart from the other
 * String wrappers.
 */
package selrivex.dto.machine

import selrivex.dto.{StringWrapper, StringWrapperCompanion}

case class MachineCategory(asString: String) extends StringWrapper

object MachineCategory                             extends StringWrapperCompanion[MachineCategory]
