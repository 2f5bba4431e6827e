// Stand-in for the maker's id definitions (service.domain.AbstractIdDefinition): a companion for a
// prefixed string id whose numeric part is drawn as a unique Long.
package service.domain

import play.api.libs.json.{Format, JsString, Reads, Writes}
import util.db.Interface.DBAccess.BaseColumnType
import util.db.Utilities.UniqueIdLength
import util.db.string_ids.StringId

object AbstractIdDefinition {
  trait IndependentIdDefinition[T <: StringId] {
    protected val dbIdLength: UniqueIdLength with UniqueIdLength.UniqueLongIdLength

    def apply(id: Long): T

    def apply(id: String): T

    /** The numeric part of the id, after its prefix. */
    def from(t: T): Long = t.id.dropWhile(!_.isDigit).toLong

    implicit val domainIdColumn: BaseColumnType[T]

    implicit def idFormats: Format[T] = Format(Reads.of[String].map(apply(_: String)), Writes[T](t => JsString(t.id)))
  }
}
