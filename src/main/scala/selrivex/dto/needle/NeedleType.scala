/*
 * Wraps a raw string in a separate case class type, so it can't be mixed up with the other string
 * wrappers.
 */
package selrivex.dto.needle

import selrivex.dto.{StringWrapper, StringWrapperCompanion}

case class NeedleType(asString: String) extends StringWrapper

object NeedleType extends StringWrapperCompanion[NeedleType]
