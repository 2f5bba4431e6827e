/*
 * Defines string-backed identifier types for line setup tickets and their sub-tasks. Each
 * companion builds prefixed ids from longs, maps ids to a string database column, and reads and
 * writes them as plain JSON strings.
 */
package selrivex.client.dto.line_setup

import play.api.libs.json.{Format, Reads, Writes}
import service.domain.AbstractIdDefinition.IndependentIdDefinition
import util.db.Utilities.UniqueIdLength
import util.db.Utilities.UniqueIdLength.UniqueLongIdLength
import util.db.string_ids.StringId

object LineSetupRepresentations {

  case class LineSetupTicketId(id: String) extends StringId

  object LineSetupTicketId extends IndependentIdDefinition[LineSetupTicketId] {
    val idPrefix: String = "LST"

    override protected val dbIdLength: UniqueIdLength with UniqueLongIdLength = UniqueIdLength.Twelve

    /**
     * Prefixes the numeric id, so apply(42) yields "LST42"; the case-class String apply keeps its
     * input unchanged.
     */
    override def apply(id: Long): LineSetupTicketId = new LineSetupTicketId(s"$idPrefix$id")

    import util.db.Interface.DBAccess.MappedColumnType._
    import util.db.Interface.DBAccess._

    /**
     * Stores the full prefixed string and rebuilds the id on load through the String apply, so no
     * second prefix is added.
     */
    override implicit val domainIdColumn: BaseColumnType[LineSetupTicketId] = base[LineSetupTicketId, String](_.id, LineSetupTicketId.apply)

    implicit val formats: Format[LineSetupTicketId] =
      // JSON carries only the bare string, not an object wrapping it.
      Format[LineSetupTicketId](Reads.of[String].map(LineSetupTicketId.apply),
        Writes[LineSetupTicketId](i => Writes.of[String].writes(i.id)))
  }

  case class SubTaskId(id: String) extends StringId

  object SubTaskId extends IndependentIdDefinition[SubTaskId] {
    val idPrefix: String = "LSST"

    override protected val dbIdLength: UniqueIdLength with UniqueLongIdLength = UniqueIdLength.Twelve

    /**
     * apply(7) yields "LSST7".
     */
    override def apply(id: Long): SubTaskId = new SubTaskId(s"$idPrefix$id")

    import util.db.Interface.DBAccess.MappedColumnType._
    import util.db.Interface.DBAccess._

    override implicit val domainIdColumn: BaseColumnType[SubTaskId] = base[SubTaskId, String](_.id, SubTaskId.apply)

    implicit val formats: Format[SubTaskId] =
      Format[SubTaskId](Reads.of[String].map(SubTaskId.apply), Writes[SubTaskId](i => Writes.of[String].writes(i.id)))
  }

}
