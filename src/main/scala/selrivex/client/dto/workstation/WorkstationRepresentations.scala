/*
 * Wraps workstation keys, group ids, names and statuses in distinct types, each with implicit JSON
 * Formats and database column mappings to its underlying Long or String. The wrappers are written
 * as bare values rather than JSON objects, so WorkstationId(7) becomes 7 and
 * WorkstationName("Lab") becomes "Lab".
 */
package selrivex.client.dto.workstation

import play.api.libs.json.{Format, Reads, Writes}
import service.domain.AbstractIdDefinition.IndependentIdDefinition
import util.db.Interface.DBAccess
import util.db.Interface.DBAccess.{longColumnType, stringColumnType}
import util.db.Utilities.UniqueIdLength
import util.db.string_ids.StringId
import util.serialization.v1.mapping.StringMapping.{StringDBMapping, StringJsonMapping, StringMapping, WithAsString}

object WorkstationRepresentations {

  case class WorkstationId(id: Long)

  object WorkstationId {
    /**
     * Declared as a def, so a new mapping is built at each implicit lookup rather than shared.
     */
    implicit def dbMapping: DBAccess.BaseColumnType[WorkstationId] =
      DBAccess.MappedColumnType.base[WorkstationId, Long](
        i => i.id,
        id => WorkstationId(id)
    )

    implicit def formats: Format[WorkstationId] = {
      val reads = Reads.of[Long].map(id => WorkstationId(id))
      val writes = Writes[WorkstationId](i => Writes.of[Long].writes(i.id))
      Format(reads, writes)
    }
  }

  case class WorkstationGroupId(id: String) extends StringId
  object WorkstationGroupId extends IndependentIdDefinition[WorkstationGroupId] {
    val idPrefix: String = "MWG"
    override protected val dbIdLength: UniqueIdLength with UniqueIdLength.UniqueLongIdLength = UniqueIdLength.Twelve
    /**
     * Prepends idPrefix to the number, so apply(42) yields WorkstationGroupId("MWG42").
     */
    override def apply(id: Long): WorkstationGroupId = WorkstationGroupId(id = s"$idPrefix$id")
    /**
     * Wraps the string as given, without checking for or adding the prefix.
     */
    override def apply(id: String): WorkstationGroupId = new WorkstationGroupId(id = id)

    // Stored in the database as the numeric part of the id
    override implicit val domainIdColumn: DBAccess.BaseColumnType[WorkstationGroupId] =
      // Values read from a Long column go through apply(Long), so loaded ids carry the prefix.
      DBAccess.MappedColumnType.base[WorkstationGroupId, Long](from, apply)
  }

  /**
   * asString is the text form the string JSON and DB mappings use for each status.
   */
  sealed abstract class WorkstationStatus(override val asString: String) extends WithAsString
  object WorkstationStatus extends StringMapping[WorkstationStatus] with StringJsonMapping[WorkstationStatus] with StringDBMapping[WorkstationStatus] {
    case object ActiveWorkstation extends WorkstationStatus(asString = "ACTIVE")
    case object RemovedWorkstation extends WorkstationStatus(asString = "REMOVED")

    override def all: Set[WorkstationStatus] = Set(ActiveWorkstation, RemovedWorkstation)
  }

  case class WorkstationName(name: String)

  object WorkstationName {
    /**
     * A val here, unlike WorkstationId's defs, so one Format instance is shared.
     */
    implicit val formats: Format[WorkstationName] = {
      val reads = Reads.of[String].map(name => WorkstationName(name))
      val writes = Writes[WorkstationName](i => Writes.of[String].writes(i.name))
      Format(reads, writes)
    }

    implicit val dbMapping: DBAccess.BaseColumnType[WorkstationName] =
      // The name text is stored unchanged in a String column.
      DBAccess.MappedColumnType.base[WorkstationName, String](_.name, WorkstationName.apply)
  }

}
