/*
 * Defines typed ids, text wrappers and string-coded status enumerations for machine breakdown and
 * maintenance tickets, each with a Play JSON mapping and, for most, a Slick column mapping. The id
 * and text wrappers serialize as their bare inner Long or String, so neither JSON nor the database
 * sees a wrapper object. Each sealed status trait gives its cases an asString code, and its
 * companion mixes in the shared StringMapping traits and overrides all with the full set of cases.
 */
package selrivex.client.dto.machine_ticket

import play.api.libs.json._
import _root_.util.db.Interface.DBAccess._
import _root_.util.serialization.v1.mapping.StringMapping.{StringDBMapping, StringJsonMapping, StringMapping, WithAsString}

object TicketRepresentations {

  /**
   * Kept as its own type, so the compiler rejects a MaintenanceTicketId or raw Long where a
   * TicketId is expected.
   */
  case class TicketId(id: Long)

  object TicketId {
    /**
     * Reads turns a JSON number into a TicketId and Writes emits the bare Long, e.g. TicketId(42)
     * is written as 42, not {"id":42}. JSON that is not a number fails the Long Reads.
     */
    implicit val formats: Format[TicketId] =
      Format(implicitly[Reads[Long]].map(id => TicketId(id)), Writes(i => implicitly[Writes[Long]].writes(i.id)))

    /**
     * Stored as a Long column: the id is unwrapped on write and rewrapped on read, so queries can
     * compare TicketId columns with each other directly.
     */
    implicit val dbMapping: BaseColumnType[TicketId] =
      MappedColumnType.base[TicketId, Long](_.id, id => TicketId(id))
  }

  /**
   * Same shape as TicketId, but a distinct type so maintenance and breakdown ticket ids cannot be
   * swapped.
   */
  case class MaintenanceTicketId(id: Long)

  object MaintenanceTicketId {
    implicit val formats: Format[MaintenanceTicketId] =
      Format(implicitly[Reads[Long]].map(id => MaintenanceTicketId(id)), Writes(i => implicitly[Writes[Long]].writes(i.id)))

    implicit val dbMapping: BaseColumnType[MaintenanceTicketId] =
      MappedColumnType.base[MaintenanceTicketId, Long](_.id, id => MaintenanceTicketId(id))
  }

  /**
   * Written to JSON as a bare string and stored as a String column.
   */
  case class MachineBreakdownSolution(solution: String)

  object MachineBreakdownSolution {
    implicit val formats: Format[MachineBreakdownSolution] =
      // For example, MachineBreakdownSolution("replaced belt") is written as the JSON string
      // "replaced belt".
      Format(implicitly[Reads[String]].map(solution => MachineBreakdownSolution(solution)), Writes(i => implicitly[Writes[String]].writes(i.solution)))

    implicit val dbMapping: BaseColumnType[MachineBreakdownSolution] =
      MappedColumnType.base[MachineBreakdownSolution, String](_.solution, solution => MachineBreakdownSolution(solution))
  }

  /**
   * Uses the same bare-string JSON and String column scheme as MachineBreakdownSolution.
   */
  case class TicketDescription(description: String)

  object TicketDescription {

    implicit val formats: Format[TicketDescription] =
      Format(implicitly[Reads[String]].map(description => TicketDescription(description)), Writes(i => implicitly[Writes[String]].writes(i.description)))

    implicit val dbMapping: BaseColumnType[TicketDescription] =
      MappedColumnType.base[TicketDescription, String](_.description, description => TicketDescription(description))
  }

  /**
   * The asString codes are the values that appear in JSON and in the database.
   */
  sealed trait TicketStatus extends WithAsString
  object TicketStatus
    extends StringMapping[TicketStatus]
    with StringJsonMapping[TicketStatus]
    with StringDBMapping[TicketStatus] {

    /**
     * Every TicketStatus case defined here extends this subtrait.
     */
    sealed trait DownTimeTicketStatus extends TicketStatus

    case object TicketReported extends DownTimeTicketStatus {
      override def asString: String = "REPORTED"
    }

    case object TicketInRepair extends DownTimeTicketStatus {
      override def asString: String = "IN_REPAIR"
    }

    case object TicketPendingApproval extends DownTimeTicketStatus {
      override def asString: String = "PENDING_APPROVAL"
    }

    case object TicketApproved extends DownTimeTicketStatus {
      override def asString: String = "APPROVED"
    }

    case object TicketReissued extends DownTimeTicketStatus {
      override def asString: String = "REISSUED"
    }

    /**
     * Lists all five cases above; as a Set it carries no order.
     */
    override def all: Set[TicketStatus] =
      Set(TicketReported, TicketReissued, TicketApproved, TicketPendingApproval, TicketInRepair)
  }

  /**
   * Kept apart from TicketStatus, and none of its codes equal a TicketStatus code.
   */
  sealed trait MaintenanceTicketStatus extends WithAsString
  object MaintenanceTicketStatus
    extends StringMapping[MaintenanceTicketStatus]
    with StringJsonMapping[MaintenanceTicketStatus]
    with StringDBMapping[MaintenanceTicketStatus] {

    case object TicketPending extends MaintenanceTicketStatus {
      override def asString: String = "MAINTENANCE_PENDING"
    }

    case object TicketInMaintenance extends MaintenanceTicketStatus {
      override def asString: String = "IN_MAINTENANCE"
    }

    case object TicketCompleted extends MaintenanceTicketStatus {
      override def asString: String = "MAINTENANCE_COMPLETED"
    }

    case object TicketOverdue extends MaintenanceTicketStatus {
      override def asString: String = "MAINTENANCE_OVERDUE"
    }

    case object TicketCancelled extends MaintenanceTicketStatus {
      override def asString: String = "MAINTENANCE_CANCELLED"
    }

    /**
     * The groups overlap: incompleteTicketStatuses is the union of pendingTicketStatuses and
     * inMaintenanceTicketStatus. TicketCancelled is in none of these groups, so a cancelled ticket
     * counts as neither incomplete nor completed.
     */
    val pendingTicketStatuses: Set[MaintenanceTicketStatus] = Set(TicketPending, TicketOverdue)
    val inMaintenanceTicketStatus: Set[MaintenanceTicketStatus] = Set(TicketInMaintenance)
    val incompleteTicketStatuses: Set[MaintenanceTicketStatus] = Set(TicketPending, TicketOverdue, TicketInMaintenance)
    val completedTicketStatuses: Set[MaintenanceTicketStatus] = Set(TicketCompleted)
    /**
     * Both TicketInMaintenance and TicketCompleted are in this set, so a completed ticket counts
     * here as well as in completedTicketStatuses.
     */
    val statusesWithSavedChecklist: Set[MaintenanceTicketStatus] = Set(TicketInMaintenance, TicketCompleted)

    override def all: Set[MaintenanceTicketStatus] =
      Set(TicketCancelled, TicketCompleted, TicketInMaintenance, TicketOverdue, TicketPending)
  }

  sealed trait MaintenanceTicketSourceType extends WithAsString
  object MaintenanceTicketSourceType extends
    StringMapping[MaintenanceTicketSourceType] with
    StringJsonMapping[MaintenanceTicketSourceType] with
    StringDBMapping[MaintenanceTicketSourceType] {

    /**
     * Inside this companion, the name System refers to this case object and not to
     * java.lang.System.
     */
    case object System extends MaintenanceTicketSourceType {
      override def asString: String = "SYSTEM"
    }
    case object Manual extends MaintenanceTicketSourceType {
      override def asString: String = "MANUAL"
    }

    override def all: Set[MaintenanceTicketSourceType] =
      Set(System, Manual)
  }

  /**
   * JSON mapping only, with no column mapping. Its four codes equal the TicketStatus codes
   * REPORTED, IN_REPAIR, PENDING_APPROVAL and APPROVED; REISSUED has no bucket.
   */
  sealed trait TicketListingBucket extends WithAsString
  object TicketListingBucket
    extends StringMapping[TicketListingBucket]
    with StringJsonMapping[TicketListingBucket] {

    case object ReportedTickets extends TicketListingBucket {
      override def asString: String = "REPORTED"
    }

    case object InRepairTickets extends TicketListingBucket {
      override def asString: String = "IN_REPAIR"
    }

    case object PendingApprovalTickets extends TicketListingBucket {
      override def asString: String = "PENDING_APPROVAL"
    }

    case object ApprovedTickets extends TicketListingBucket {
      override def asString: String = "APPROVED"
    }

    override def all: Set[TicketListingBucket] =
      Set(ReportedTickets, InRepairTickets, PendingApprovalTickets, ApprovedTickets)
  }


  /**
   * Also JSON-only, with two codes, ASSIGNED and UNASSIGNED.
   */
  sealed trait AssigneeStatus extends WithAsString
  object AssigneeStatus
    extends StringMapping[AssigneeStatus]
    with StringJsonMapping[AssigneeStatus] {

    case object Assigned extends AssigneeStatus {
      override def asString: String = "ASSIGNED"
    }

    case object UnAssigned extends AssigneeStatus {
      override def asString: String = "UNASSIGNED"
    }

    /**
     * Lists both cases.
     */
    override def all: Set[AssigneeStatus] = Set(Assigned, UnAssigned)

  }
}
