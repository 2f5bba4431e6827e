/*
 * Defines value types for factory shift data: a Long-backed revision id, a start/end time interval
 * and a two-valued revision kind. The id has hand-written JSON and database column mappings, the
 * interval gets a JSON object format derived with JsonFormats imported in scope, and the revision
 * kind mixes in string-based JSON and DB mapping traits keyed by asString.
 */
package selrivex.client.dto.factory_shift

import selrivex.client.util.JsonFormats
import org.joda.time.DateTime
import play.api.libs.json.{Json, OFormat}
import _root_.util.db.Interface.DBAccess
import _root_.util.serialization.v1.mapping.StringMapping

object FactoryShiftRepresentations {

  case class FactoryShiftRevisionId(id: Long)

  object FactoryShiftRevisionId {
    implicit val formats = {
      import play.api.libs.json._
      // Reads and writes the id as a bare JSON number, so FactoryShiftRevisionId(42) becomes 42
      // rather than {"id":42}.
      Format(Reads.of[Long].map(FactoryShiftRevisionId.apply), Writes((i: FactoryShiftRevisionId) => Writes.of[Long].writes(i.id)))
    }

    implicit val dbMapping: DBAccess.BaseColumnType[FactoryShiftRevisionId] = {
      import DBAccess._
      // Stores the id as a plain Long column, converting both ways so queries can use the wrapper
      // type.
      MappedColumnType.base[FactoryShiftRevisionId, Long](
        { i => i.id },
        { id => FactoryShiftRevisionId(id) }
      )
    }

  }

  case class FactoryTimeInterval(start: DateTime, end: DateTime) {
    def asString: String = s"start: $start, end: $end"

    // Compares the calendar dates of start and end, so the same day of two months does not count
    def isADayInterval: Boolean =
      start.toLocalDate == end.toLocalDate
  }

  object FactoryTimeInterval {

    implicit val formats: OFormat[FactoryTimeInterval] = {
      import JsonFormats._
      Json.format[FactoryTimeInterval]
    }

  }

  sealed trait ShiftRevisionType extends StringMapping.WithAsString

  object ShiftRevisionType extends StringMapping.StringMapping[ShiftRevisionType]
    with StringMapping.StringJsonMapping[ShiftRevisionType] with StringMapping.StringDBMapping[ShiftRevisionType] {

    case object OverTime extends ShiftRevisionType {
      override def asString: String = "OVERTIME"
    }

    case object UnderTime extends ShiftRevisionType {
      override def asString: String = "UNDER_TIME"
    }

    /**
     * Lists both revision types; a new case object left out of this set is absent from what the
     * StringMapping traits receive.
     */
    override def all: Set[ShiftRevisionType] = Set(OverTime, UnderTime)
  }

}
