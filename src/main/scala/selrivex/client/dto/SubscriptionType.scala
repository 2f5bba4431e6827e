/*
 * Defines the single subscription type, BASIC, as a string-backed singleton for the shared mapping
 * traits.
 */
package selrivex.client.dto

import util.serialization.v1.mapping.StringMapping.{StringJsonMapping, StringMapping, WithAsString}

sealed trait SubscriptionType extends WithAsString
object SubscriptionType extends StringMapping[SubscriptionType] with StringJsonMapping[SubscriptionType] {
  case object BasicSubscriptionType extends SubscriptionType {
    override def asString: String = "BASIC"
  }

  /**
   * Holds the one case object.
   */
  override def all: Set[SubscriptionType] = Set(BasicSubscriptionType)
}
