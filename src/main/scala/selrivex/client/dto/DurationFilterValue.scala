/*
 * Models a duration filter as a closed set of variants: four fixed periods with no payload, plus a
 * custom range whose start and end timestamps may each be absent. One JSON format writes each
 * variant's asString tag into a "type" field, with the variant's payload beside it. On read, that
 * tag selects which Reads to apply. A new variant must be added to all three match functions in
 * the mapping.
 */
package selrivex.client.dto

import util.serialization.v1.macros.VariantMappingDefinition.{RequiredMapping, VFormats}
import util.serialization.v1.mapping.VariantMapping.{CompanionLike, FormattedCompanionLike}
import org.joda.time.DateTime
import play.api.libs.json.{Json, OFormat, Reads}

import selrivex.client.util.JsonFormats.dateTimeFormats

sealed trait DurationFilterValue

object DurationFilterValue {
  case object Today extends DurationFilterValue with CompanionLike {
    override def asString: String = "TODAY"
  }
  case object Yesterday extends DurationFilterValue with CompanionLike {
    override def asString: String = "YESTERDAY"
  }
  case object Weekly extends DurationFilterValue with CompanionLike {
    override def asString: String = "WEEKLY"
  }
  case object Monthly extends DurationFilterValue with CompanionLike {
    override def asString: String = "MONTHLY"
  }

  case class CustomDuration(start: Option[DateTime],
                            end: Option[DateTime]) extends DurationFilterValue
  object CustomDuration extends FormattedCompanionLike[CustomDuration] {
    override def asString: String = "CUSTOM"

    /**
     * Derived from the field names start and end; DateTime values go through the imported
     * dateTimeFormats.
     */
    override def formats: OFormat[CustomDuration] = Json.format[CustomDuration]
  }

  // Variants are told apart by their asString value in the "type" field
  implicit val formats: OFormat[DurationFilterValue] = VFormats.oFormats(
    RequiredMapping(
      (value: DurationFilterValue) => value match {
        case Yesterday => Yesterday.asString
        case _: CustomDuration => CustomDuration.asString
        case Weekly => Weekly.asString
        case Today => Today.asString
        case Monthly => Monthly.asString
      },
      (value: DurationFilterValue) => value match {
        // Fixed periods have no fields, so their written object holds only the "type" tag.
        case Yesterday => Json.obj()
        case duration: CustomDuration => CustomDuration.formats.writes(duration)
        case Weekly => Json.obj()
        case Today => Json.obj()
        case Monthly => Json.obj()
      },
      (id: String) => (id match {
        case s if s == Yesterday.asString => Reads.pure(Yesterday)
        // map(identity) widens Reads[CustomDuration] to Reads[DurationFilterValue].
        case s if s == CustomDuration.asString => CustomDuration.formats.map(identity)
        case s if s == Weekly.asString => Reads.pure(Weekly)
        case s if s == Today.asString => Reads.pure(Today)
        case s if s == Monthly.asString => Reads.pure(Monthly)
      }): Reads[DurationFilterValue],
      "type"
    )
  )
}
