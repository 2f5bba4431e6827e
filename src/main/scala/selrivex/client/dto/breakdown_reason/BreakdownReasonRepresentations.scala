/*
 * Wraps breakdown reason ids, reason texts, statuses and issue categories as small value types.
 * Each has a Play JSON format and a Slick column mapping, so it is stored and sent as its bare
 * Long or String. The status type gets its JSON and database mappings from the shared
 * string-mapping traits, over a closed set of two values. Issue categories are upper-cased however
 * they are built.
 */
package selrivex.client.dto.breakdown_reason

import selrivex.client.util.SlickArrayUtils._
import play.api.libs.json._
import _root_.util.serialization.v1.mapping.StringMapping._

object BreakdownReasonRepresentations {

  case class MachineBreakdownReasonId(id: Long)

  object MachineBreakdownReasonId {
    /**
     * JSON is a bare number, not an object: 42 reads as MachineBreakdownReasonId(42) and writes
     * back as 42.
     */
    implicit val formats: Format[MachineBreakdownReasonId] = Format(Reads.of[Long].map(MachineBreakdownReasonId.apply), Writes[MachineBreakdownReasonId](
      i => Writes.of[Long].writes(i.id)
    ))

    import _root_.util.db.Interface.DBAccess._
    implicit val dbMapping: BaseColumnType[MachineBreakdownReasonId] = MappedColumnType.base[MachineBreakdownReasonId, Long](
      i => i.id, id => MachineBreakdownReasonId(id)
    )
  }

  case class BreakdownReason(reason: String) extends WithAsString {
    override def asString: String = reason
  }

  object BreakdownReason {
    /**
     * Reads and writes a bare JSON string, with no wrapping object.
     */
    implicit val formats: Format[BreakdownReason] = Format(Reads.of[String].map(BreakdownReason.apply), Writes[BreakdownReason](
      i => Writes.of[String].writes(i.reason)
    ))

    import _root_.util.db.Interface.DBAccess._
    implicit val dbMapping: BaseColumnType[BreakdownReason] = MappedColumnType.base[BreakdownReason, String](
      i => i.reason, reason => BreakdownReason(reason)
    )
  }

  /**
   * asString is the text stored and serialized; a value missing from the companion's all set
   * cannot be resolved by the mapping traits.
   */
  sealed abstract class MachineBreakdownReasonStatus(override val asString: String) extends WithAsString

  object MachineBreakdownReasonStatus extends StringMapping[MachineBreakdownReasonStatus] with StringJsonMapping[MachineBreakdownReasonStatus] with StringDBMapping[MachineBreakdownReasonStatus] {
    case object ActiveReason extends MachineBreakdownReasonStatus("ACTIVE")

    case object RemovedReason extends MachineBreakdownReasonStatus("REMOVED")

    override def all: Set[MachineBreakdownReasonStatus] = Set(ActiveReason, RemovedReason)
  }

  /**
   * The private constructor routes JSON reads and database loads through the companion apply, so
   * "electrical" always ends up as "ELECTRICAL".
   */
  case class IssueCategory private(category: String) extends WithAsString {
    override def asString: String = category
  }

  object IssueCategory {

    // Categories are always kept upper-cased
    def apply(category: String): IssueCategory = new IssueCategory(category.toUpperCase())

    import _root_.util.db.Interface.DBAccess._
    implicit val formats: Format[IssueCategory] = Format(Reads.of[String].map(IssueCategory.apply), Writes[IssueCategory](
      i => Writes.of[String].writes(i.category)
    ))
    implicit val dbMapping: BaseColumnType[IssueCategory] = MappedColumnType.base[IssueCategory, String](
      i => i.category, category => IssueCategory(category)
    )

    /**
     * Converts the list one element at a time through apply, so each loaded category is
     * upper-cased and an empty list stays empty.
     */
    implicit val issueCategoryListMapping: BaseColumnType[List[IssueCategory]] = MappedColumnType.base[List[IssueCategory], List[String]](
      list => list.map(_.asString),
      stringList => stringList.map(cat => IssueCategory(cat))
    )
  }

}
