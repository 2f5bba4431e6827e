/*
 * Simple types for non-productive-time (NPT) events: Long-backed ids, a status, a reason category
 * and a free-form reason sub-category. Each id wraps a Long and carries a Slick column mapping to
 * a Long column and a Play JSON Format that reads and writes a bare number. The status and
 * category enums get their string, database and JSON mappings from the mixed-in traits. Each
 * mapping works from `all` and the `asString` codes. Sub-categories are not fixed: any string
 * becomes a generic wrapper.
 */
package selrivex.client.dto.npt

import util.db.Interface.DBAccess._
import util.db.Utilities.{UniqueIdLength, batchRandomLongUniqueIds}
import util.serialization.v1.mapping.StringMapping.{StringDBMapping, StringJsonMapping, StringMapping, WithAsString}
import selrivex.client.dto.StringWrapperWithConcreteImplementations
import play.api.libs.json.{Format, Reads, Writes}

import scala.concurrent.ExecutionContext

/**
  * Simple types for the machine client module
  */
object NPTRepresentations {

  case class NPTEventId(id: Long)

  object NPTEventId {

    /**
     * Stores the id as a plain Long column: `_.id` on write and `NPTEventId.apply` on read.
     */
    implicit val domainIdColumn: BaseColumnType[NPTEventId] = MappedColumnType.base[NPTEventId, Long](
      {
        _.id
      },
      NPTEventId.apply
    )
    /**
     * The JSON form is the bare number, so NPTEventId(42) writes as 42 and reading 42 gives
     * NPTEventId(42).
     */
    implicit def formats: Format[NPTEventId] = {
      val reads = Reads.of[Long].map(NPTEventId.apply)
      val writes = Writes[NPTEventId]( i => Writes.of[Long].writes(i.id) )

      Format(reads, writes)
    }

    /**
     * Draws batchSize random twelve-length Long ids. Each candidate batch is wrapped as NPTEventId
     * before the caller's `isUnique` database check, and the Longs that come back are wrapped
     * again.
     */
    def batchRandomUniqueIds(isUnique: Seq[NPTEventId] => DBIO[Boolean])(batchSize: Int)(
      implicit ec: ExecutionContext
    ): DBIO[Seq[NPTEventId]] = {
      batchRandomLongUniqueIds(UniqueIdLength.Twelve, batchSize) { longs =>
        isUnique(longs map { NPTEventId.apply })
      } map { _ map NPTEventId.apply }
    }
  }

  case class NPTReasonId(id: Long)

  object NPTReasonId {

    /**
     * Same Long column mapping as NPTEventId, declared as a def rather than a val.
     */
    implicit def dbMapping: BaseColumnType[NPTReasonId] =
      MappedColumnType.base[NPTReasonId, Long](
        { _.id },
        { NPTReasonId(_) }
      )

    /**
     * Like NPTEventId, the id is written and read as a bare JSON number.
     */
    implicit def formats: Format[NPTReasonId] = {
      val reads = Reads.of[Long].map(NPTReasonId.apply)
      val writes = Writes[NPTReasonId]( i => Writes.of[Long].writes(i.id) )

      Format(reads, writes)
    }
  }

  sealed trait NPTEventStatus extends WithAsString
  object NPTEventStatus extends StringMapping[NPTEventStatus] with StringDBMapping[NPTEventStatus] with StringJsonMapping[NPTEventStatus] {

    case object Active extends NPTEventStatus {
      override def asString: String = "ACTIVE"
    }
    case object Deleted extends NPTEventStatus {
      override def asString: String = "DELETED"
    }

    /**
     * Any new status must also be added to this set, or `all` will leave it out.
     */
    override def all: Set[NPTEventStatus] = Set(
      Active,
      Deleted
    )

    /**
     * Removes Deleted from `all`, so today this holds only Active.
     */
    val allWorkableStatuses: Set[NPTEventStatus] = all - Deleted
  }

  sealed trait NPTReasonCategory extends WithAsString

  object NPTReasonCategory extends StringMapping[NPTReasonCategory] with StringDBMapping[NPTReasonCategory] with StringJsonMapping[NPTReasonCategory] {

    // 1. Cause: Line setup
    case object LineSetup extends NPTReasonCategory {
      override def asString: String = "LINE_SETUP"
    }
    // 2. Cause: Material waiting time
    case object WaitingTimeMaterial extends NPTReasonCategory {
      override def asString: String = "WAITING_TIME_MATERIAL"
    }
    // 3. Cause: Instruction waiting time
    case object WaitingTimeInstruction extends NPTReasonCategory {
      override def asString: String = "WAITING_TIME_INSTRUCTION"
    }
    // 4. Cause: Quality issue
    case object QualityIssue extends NPTReasonCategory {
      override def asString: String = "QUALITY_ISSUE"
    }
    // 5. Cause: PowerFailure
    case object PowerFailure extends NPTReasonCategory {
      override def asString: String = "POWER_FAILURE"
    }
    // 6. Cause: Feeding/Plan changes
    case object FeedingPlanChanges extends NPTReasonCategory {
      override def asString: String = "FEEDING_PLAN_CHANGES"
    }
    // 7. Cause: Other
    case object Other extends NPTReasonCategory {
      override def asString: String = "OTHER"
    }

    /**
     * The order of this set does not matter; it must list every case object above.
     */
    override def all: Set[NPTReasonCategory] = Set(
      WaitingTimeMaterial,
      QualityIssue,
      LineSetup,
      FeedingPlanChanges,
      PowerFailure,
      Other,
      WaitingTimeInstruction
    )
  }

  /**
   * The constructor argument becomes `asString`, so each instance holds its own code.
   */
  sealed abstract class NPTReasonSubCategory(override val asString: String) extends WithAsString

  object NPTReasonSubCategory extends StringWrapperWithConcreteImplementations[NPTReasonSubCategory] {

    // No fixed sub categories; every string maps to the generic implementation
    override def allConcreteImplementations: Set[NPTReasonSubCategory] = Set.empty

    /**
     * Wraps the text as it is, so "Belt jam" becomes GenericNPTReasonSubCategory("Belt jam").
     */
    override def genericImplementation(string: String): NPTReasonSubCategory =
      GenericNPTReasonSubCategory(string)

    /**
     * Delegates to the `apply` that this companion inherits from
     * StringWrapperWithConcreteImplementations.
     */
    def fromString(string: String): NPTReasonSubCategory = {
      NPTReasonSubCategory(string)
    }

    case class GenericNPTReasonSubCategory(override val asString: String) extends NPTReasonSubCategory(asString)
  }
}
