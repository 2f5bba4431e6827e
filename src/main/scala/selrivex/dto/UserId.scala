/*
 * Wraps a raw string in its own case class type, so it can't be passed where another wrapper is
 * expected.
 */
package selrivex.dto

case class UserId(asString: String) extends StringWrapper

object UserId extends StringWrapperCompanion[UserId]
