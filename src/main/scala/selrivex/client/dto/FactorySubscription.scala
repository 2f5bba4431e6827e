/*
 * Defines the closed set of factory subscription variants and one JSON codec that tags each
 * variant with a string id. Needle and chatbot subscriptions carry a field, while the attachment
 * and line quick change over variants are bare singletons. When writing, idExtractor picks the id
 * and dataExtractor builds the payload. When reading, the value under "type" selects a reader
 * through mappings. Each variant's asString is the key shared by both directions.
 */
package selrivex.client.dto

import play.api.libs.json._
import _root_.util.serialization.v1.macros.VariantMappingDefinition._
import _root_.util.serialization.v1.mapping.VariantMapping
import _root_.util.serialization.v1.mapping.VariantMapping.CompanionLike

/**
 * Sealed so the matches below can cover every variant; a new subtype needs a case in idExtractor,
 * dataExtractor and mappings.
 */
sealed trait FactorySubscription
object FactorySubscription {
  case class NeedleSubscription(
  localNeedleStoreType: LocalNeedleStoreType
  ) extends FactorySubscription
  /**
   * Supplies the macro-derived case-class codec and the id string used as the discriminator value.
   */
  object NeedleSubscription extends VariantMapping.FormattedCompanionLike[NeedleSubscription] {
    /**
     * Json.format takes JSON keys from constructor parameter names, so renaming
     * localNeedleStoreType changes the wire key.
     */
    override def formats: OFormat[NeedleSubscription] = Json.format[NeedleSubscription]
    override def asString = "NEEDLE_SUBSCRIPTION"
  }
  case object AttachmentSubscription extends FactorySubscription with CompanionLike {
    override def asString = "ATTACHMENT_SUBSCRIPTION"
    implicit val formats: OFormat[FactorySubscription] =
      VFormats.oFormats[FactorySubscription](
        RequiredMapping(
          idExtractor = {
            case _: NeedleSubscription => NeedleSubscription.asString
            case AttachmentSubscription => AttachmentSubscription.asString
            case _: ChatbotSubscription => ChatbotSubscription.asString
            case LineQuickChangeOverSubscription => LineQuickChangeOverSubscription.asString
          },
          dataExtractor = {
            case a: NeedleSubscription => NeedleSubscription.formats.writes(a)
            case AttachmentSubscription => Json.obj()
            case a: ChatbotSubscription => ChatbotSubscription.formats.writes(a)
            case LineQuickChangeOverSubscription => Json.obj()
          },
          mappings = {
            case id if id == NeedleSubscription.asString => NeedleSubscription.formats.map(identity)
            case id if id == AttachmentSubscription.asString => Reads.pure(AttachmentSubscription)
            case id if id == ChatbotSubscription.asString => ChatbotSubscription.formats.map(identity)
            case id if id == LineQuickChangeOverSubscription.asString => Reads.pure(LineQuickChangeOverSubscription)
          },
          idPropertyName = "type")
      )
  }

  case class ChatbotSubscription(
  subscriptionType: SubscriptionType,
  ) extends FactorySubscription
  object ChatbotSubscription extends VariantMapping.FormattedCompanionLike[ChatbotSubscription] {
    override def formats: OFormat[ChatbotSubscription] = Json.format[ChatbotSubscription]
    override def asString = "CHATBOT_SUBSCRIPTION"
  }

  case object LineQuickChangeOverSubscription extends FactorySubscription with CompanionLike {
    override def asString = "LINE_QUICK_CHANGE_OVER_SUBSCRIPTION"
  }

  /**
   * Being implicit in the companion, this codec is found wherever an OFormat[FactorySubscription]
   * is required.
   */
  implicit val formats: OFormat[FactorySubscription] =
    VFormats.oFormats[FactorySubscription](
      RequiredMapping(
        idExtractor = {
          case _: NeedleSubscription => NeedleSubscription.asString
          case AttachmentSubscription => AttachmentSubscription.asString
          case _: ChatbotSubscription => ChatbotSubscription.asString
          case LineQuickChangeOverSubscription => LineQuickChangeOverSubscription.asString
        },
        dataExtractor = {
          case a: NeedleSubscription => NeedleSubscription.formats.writes(a)
          // Singletons write an empty payload because the id alone identifies them.
          case AttachmentSubscription => Json.obj()
          case a: ChatbotSubscription => ChatbotSubscription.formats.writes(a)
          case LineQuickChangeOverSubscription => Json.obj()
        },
        mappings = {
          // map(identity) only re-types the case-class reader as a reader of the sealed trait.
          case id if id == NeedleSubscription.asString => NeedleSubscription.formats.map(identity)
          // Reads.pure never inspects the JSON, so any extra fields sent with this id are ignored.
          case id if id == AttachmentSubscription.asString => Reads.pure(AttachmentSubscription)
          case id if id == ChatbotSubscription.asString => ChatbotSubscription.formats.map(identity)
          case id if id == LineQuickChangeOverSubscription.asString => Reads.pure(LineQuickChangeOverSubscription)
        },
        idPropertyName = "type")
    )
}
