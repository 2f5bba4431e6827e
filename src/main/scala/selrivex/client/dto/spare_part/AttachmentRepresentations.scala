/*
 * Defines the identifier wrappers and closed enumerations that describe spare-part attachments,
 * each paired with an implicit Play JSON format and a database column mapping so one value can
 * move between JSON payloads and table columns. The id and serial-number wrappers convert to and
 * from a bare Long or String. The enumerations mix in StringMapping, StringDBMapping and
 * StringJsonMapping, list their members in all, and give each member its text form through
 * asString.
 */
package selrivex.client.dto.spare_part

import play.api.libs.json.{Format, Reads, Writes}
import util.db.Interface.DBAccess._
import util.serialization.v1.mapping.StringMapping.{
  StringDBMapping,
  StringJsonMapping,
  StringMapping,
  WithAsString
}

object AttachmentRepresentations {

  case class AttachmentId(id: Long)

  object AttachmentId {
    /**
     * The JSON form is the bare number, not an object: AttachmentId(42) writes as 42, and reading
     * 42 gives AttachmentId(42); a non-numeric value fails in Reads.of[Long].
     */
    implicit val formats: Format[AttachmentId] =
      Format(Reads.of[Long].map(AttachmentId(_)),
             Writes(i => Writes.of[Long].writes(i.id)))

    /**
     * The column holds the raw Long: the first function unwraps on write and the second wraps each
     * value read back; the mapping's type is inferred.
     */
    implicit val dbMapping = MappedColumnType.base[AttachmentId, Long](
      _.id,
      AttachmentId(_)
    )
  }

  case class AttachmentActionLogId(id: Long)

  object AttachmentActionLogId {
    /**
     * Same bare-number JSON shape as AttachmentId, so the two ids look identical on the wire and
     * differ only in the Scala type.
     */
    implicit val formats: Format[AttachmentActionLogId] =
      Format(Reads.of[Long].map(AttachmentActionLogId(_)),
             Writes(i => Writes.of[Long].writes(i.id)))

    implicit val dbMapping = MappedColumnType.base[AttachmentActionLogId, Long](
      _.id,
      AttachmentActionLogId(_)
    )
  }

  /**
   * Serial Number of an attachable item
   */
  case class AttachmentSerialNumber(asString: String)

  object AttachmentSerialNumber {
    /**
     * Read and written as a plain JSON string, so "SN-1" maps to AttachmentSerialNumber("SN-1")
     * and back, with no trimming or validation here.
     */
    implicit val formats: Format[AttachmentSerialNumber] =
      Format(Reads.of[String].map(AttachmentSerialNumber(_)),
             Writes(i => Writes.of[String].writes(i.asString)))

    /**
     * Stored unchanged as a text column, wrapped again on read.
     */
    implicit val dbMapping =
      MappedColumnType.base[AttachmentSerialNumber, String](
        _.asString,
        AttachmentSerialNumber(_)
      )
  }

  sealed trait TypeOfPurchase extends WithAsString

  object TypeOfPurchase
    extends StringMapping[TypeOfPurchase]
    with StringDBMapping[TypeOfPurchase]
    with StringJsonMapping[TypeOfPurchase] {

    case object PURCHASED extends TypeOfPurchase { override def asString = "PURCHASED" }
    case object RENTED    extends TypeOfPurchase { override def asString = "RENTED"    }

    /**
     * Two members, each with asString equal to its object name.
     */
    override def all: Set[TypeOfPurchase] = Set(PURCHASED, RENTED)
  }

  sealed trait AttachmentType extends WithAsString

  object AttachmentType
    extends StringMapping[AttachmentType]
    with StringDBMapping[AttachmentType]
    with StringJsonMapping[AttachmentType] {

    case object CONTROL_BOX extends AttachmentType {
      override def asString: String = "CONTROL_BOX"
    }

    /**
     * CONTROL_BOX is the only member, so the all set has one entry.
     */
    override def all: Set[AttachmentType] = Set(CONTROL_BOX)
  }

  sealed trait AttachmentStatus extends WithAsString

  object AttachmentStatus
      extends StringMapping[AttachmentStatus]
      with StringDBMapping[AttachmentStatus]
      with StringJsonMapping[AttachmentStatus] {

    case object AVAILABLE       extends AttachmentStatus { override def asString: String = "AVAILABLE"       }
    case object ACTIVE          extends AttachmentStatus { override def asString: String = "ACTIVE"          }
    case object IN_REPAIR       extends AttachmentStatus { override def asString: String = "IN_REPAIR"       }
    case object REPAIR_REJECTED extends AttachmentStatus { override def asString: String = "REPAIR_REJECTED" }
    case object DELETED         extends AttachmentStatus { override def asString: String = "DELETED"         }

    /**
     * Leaves out ACTIVE and DELETED, so of the five statuses only these three count as updatable
     * for callers that check membership.
     */
    def updatableStatuses: Set[AttachmentStatus] = Set(AVAILABLE, IN_REPAIR, REPAIR_REJECTED)

    override def all: Set[AttachmentStatus] =
      // Set order carries no meaning; all five status objects are listed.
      Set(IN_REPAIR, DELETED, REPAIR_REJECTED, AVAILABLE, ACTIVE)

    // Every status except DELETED
    val allWorkableStatuses: Set[AttachmentStatus] =
      // Built at object initialisation from the five-member all, leaving four: AVAILABLE, ACTIVE,
      // IN_REPAIR and REPAIR_REJECTED.
      all - DELETED
  }

  sealed trait AttachmentQRStatus extends WithAsString

  object AttachmentQRStatus
      extends StringMapping[AttachmentQRStatus]
      with StringDBMapping[AttachmentQRStatus]
      with StringJsonMapping[AttachmentQRStatus] {

    case object PRINTED     extends AttachmentQRStatus { override def asString: String = "PRINTED"     }
    case object NOT_PRINTED extends AttachmentQRStatus { override def asString: String = "NOT_PRINTED" }

    /**
     * Two members, with asString equal to the object names.
     */
    override def all: Set[AttachmentQRStatus] = Set(PRINTED, NOT_PRINTED)
  }

  /**
   * Accompanies AttachmentStatus, but used for actual action performed
   */
  sealed trait AttachmentAction extends WithAsString

  object AttachmentAction
      extends StringMapping[AttachmentAction]
      with StringDBMapping[AttachmentAction]
      with StringJsonMapping[AttachmentAction] {

    /**
     * Object names are camel case, but asString gives upper snake case: AssignedToMachine becomes
     * "ASSIGNED_TO_MACHINE".
     */
    case object AssignedToMachine extends AttachmentAction {
      override def asString: String = "ASSIGNED_TO_MACHINE"
    }
    case object SentToRepair extends AttachmentAction {
      override def asString: String = "SENT_TO_REPAIR"
    }
    case object RepairApproved extends AttachmentAction {
      override def asString: String = "REPAIR_APPROVED"
    }
    /**
     * Its text "REPAIR_REJECTED" matches AttachmentStatus.REPAIR_REJECTED, yet it belongs to a
     * separate type with its own mappings.
     */
    case object RepairRejected extends AttachmentAction {
      override def asString: String = "REPAIR_REJECTED"
    }
    case object AttachmentCreated extends AttachmentAction {
      override def asString: String = "ATTACHMENT_CREATED"
    }
    case object RemovedFromMachine extends AttachmentAction {
      override def asString: String = "REMOVED_FROM_MACHINE"
    }

    /**
     * Lists all six actions; set order carries no meaning.
     */
    override def all: Set[AttachmentAction] = Set(
      RepairApproved,
      SentToRepair,
      AttachmentCreated,
      RepairRejected,
      RemovedFromMachine,
      AssignedToMachine
    )

  }

}
