/*
 * Gives a plain String its own case class type, FactoryName, kept in asString.
 */
package selrivex.dto

case class FactoryName(asString: String) extends StringWrapper

object FactoryName                             extends StringWrapperCompanion[FactoryName]
