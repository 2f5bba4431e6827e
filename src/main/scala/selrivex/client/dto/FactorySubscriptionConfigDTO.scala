/*
 * Wraps a list of FactorySubscription entries with a derived Play JSON format.
 */
package selrivex.client.dto

import play.api.libs.json.{Json, OFormat}

case class FactorySubscriptionConfigDTO(
    subscriptions: List[FactorySubscription]
)

object FactorySubscriptionConfigDTO {
  /**
   * Derivation needs an implicit FactorySubscription format in scope.
   */
  implicit val formats: OFormat[FactorySubscriptionConfigDTO] = Json.format[FactorySubscriptionConfigDTO]
}
