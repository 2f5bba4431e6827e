/*
 * Holds a plain String in asString under its own type, MachineSubCategory, which is not
 * interchangeable with MachineCategory.
 */
package selrivex.dto.machine

import selrivex.dto.{StringWrapper, StringWrapperCompanion}

case class MachineSubCategory(asString: String) extends StringWrapper

object MachineSubCategory                             extends StringWrapperCompanion[MachineSubCategory]
