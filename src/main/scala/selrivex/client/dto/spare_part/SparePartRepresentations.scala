/*
 * Defines the spare-part vocabulary shared by the client DTOs: single-value wrappers for ids,
 * numbers and texts, and closed sets of statuses, action types, part types, request statuses,
 * request reasons and request source types. Each wrapper's companion supplies an implicit Play
 * JSON Format and a database column mapping that store the bare inner Long or String rather than
 * an object. Each closed set is a sealed trait whose case objects give a fixed asString. Its
 * companion mixes in StringMapping, StringJsonMapping and StringDBMapping, overriding their all
 * member with the full list of values. Brand and name are open string wrappers built on
 * StringWrapperWithConcreteImplementations.
 */
package selrivex.client.dto.spare_part

import selrivex.client.dto.StringWrapperWithConcreteImplementations
import play.api.libs.json.{Format, Reads, Writes}
import util.db.Interface.DBAccess.{BaseColumnType, MappedColumnType, longColumnType, stringColumnType}
import util.serialization.v1.mapping.StringMapping._

object SparePartRepresentations {
  trait SparePartIdLike

  /**
   * Serialised as a plain number, so SparePartId(7) is written to JSON as 7 and read back from 7;
   * a JSON string such as "7" fails Reads.of[Long].
   */
  case class SparePartId(id: Long) extends SparePartIdLike
  object SparePartId {
    implicit val formats: Format[SparePartId] = Format(
      Reads.of[Long].map(SparePartId(_)),
      Writes[SparePartId](i => Writes.of[Long].writes(i.id))
    )

    /**
     * Stores the id in a Long column and rebuilds the wrapper on read, so queries can compare
     * SparePartId values directly.
     */
    implicit val dbMapping: BaseColumnType[SparePartId] = MappedColumnType.base[SparePartId, Long] (
      i => i.id,
      (id: Long) => SparePartId(id)
    )
  }

  /**
   * Any string, including an empty one, is accepted by both the JSON Reads and the column mapping;
   * no format check is made here.
   */
  case class SparePartNumber(asString: String)
  object SparePartNumber {
    implicit val formats: Format[SparePartNumber] = Format(
      Reads.of[String].map(SparePartNumber(_)),
      Writes[SparePartNumber](i => Writes.of[String].writes(i.asString))
    )

    implicit val sparePartNumberDBMapping: BaseColumnType[SparePartNumber] =
      MappedColumnType.base[SparePartNumber, String](
        _.asString,
        (asString: String) => SparePartNumber(asString),
      )

  }

  case class SparePartSpecification(asString: String) extends WithAsString
  object SparePartSpecification {
    implicit val formats: Format[SparePartSpecification] = Format(
      Reads.of[String].map(SparePartSpecification(_)),
      Writes[SparePartSpecification](i => Writes.of[String].writes(i.asString))
    )

    implicit val sparePartSpecificationDBMapping: BaseColumnType[SparePartSpecification] =
      MappedColumnType.base[SparePartSpecification, String](
        _.asString,
        (asString: String) => SparePartSpecification(asString)
      )
  }

  /**
   * allConcreteImplementations is empty, so this object defines no named brands, and
   * genericImplementation wraps every string given to it in GenericSparePartBrand.
   */
  object SparePartBrand extends StringWrapperWithConcreteImplementations[SparePartBrand] {
    case class GenericSparePartBrand(override val asString: String) extends SparePartBrand(asString)
    val allConcreteImplementations: Set[SparePartBrand] = Set.empty
    override def genericImplementation(string: String): SparePartBrand = GenericSparePartBrand(string)
  }

  /**
   * Sealed, so every subclass is declared in this file; the only one is GenericSparePartBrand.
   */
  sealed abstract class SparePartBrand(val asString: String) extends WithAsString
  /**
   * Built the same way as SparePartBrand: an empty concrete set, so every name created through
   * genericImplementation is a GenericSparePartName.
   */
  object SparePartName extends StringWrapperWithConcreteImplementations[SparePartName] {

    case class GenericSparePartName(override val asString: String) extends SparePartName(asString)
    val allConcreteImplementations: Set[SparePartName] = Set.empty
    override def genericImplementation(string: String): SparePartName =
      GenericSparePartName(string)

  }

  sealed abstract class SparePartName(val asString: String) extends WithAsString

  sealed trait SparePartStatus extends WithAsString
  object SparePartStatus extends StringMapping[SparePartStatus] with StringJsonMapping[SparePartStatus]
    with StringDBMapping[SparePartStatus] {

    override def all: Set[SparePartStatus] = Set(Active, Deleted)

    /**
     * Derived from all rather than listed, so it holds only Active today; a status added to all
     * later joins it automatically unless it is subtracted here too.
     */
    val allWorkableStatuses: Set[SparePartStatus] = all - Deleted

    case object Active extends SparePartStatus {
      /**
       * The asString texts are the values that appear in JSON and database columns, so renaming
       * one changes stored and exchanged data.
       */
      override def asString: String = "ACTIVE"
    }
    case object Deleted extends SparePartStatus {
      override def asString: String = "DELETED"
    }
  }

  sealed trait SparePartActionType extends WithAsString
  object SparePartActionType extends StringMapping[SparePartActionType]
    with StringJsonMapping[SparePartActionType]
    with StringDBMapping[SparePartActionType]{

    /**
     * Lists all four action types; a new case object must also be added here to be part of all.
     */
    override def all: Set[SparePartActionType] = Set(QuantityUpdateByAdmin, QuantityUpdateByRequest,
      DeleteSparePart, SparePartExcelUpload)

    case object QuantityUpdateByAdmin extends SparePartActionType {
      override def asString: String = "QUANTITY_UPDATE_BY_ADMIN"
    }

    case object QuantityUpdateByRequest extends SparePartActionType {
      override def asString: String = "QUANTITY_UPDATE_BY_REQUEST"
    }

    case object DeleteSparePart extends SparePartActionType {
      override def asString: String = "DELETE_SPARE_PART"
    }

    case object SparePartExcelUpload extends SparePartActionType {
      override def asString: String = "SPARE_PART_EXCEL_UPLOAD"
    }
  }

  sealed trait SparePartType extends WithAsString
  object SparePartType extends StringMapping[SparePartType]
    with StringJsonMapping[SparePartType] with StringDBMapping[SparePartType] {
    /**
     * Has two members, GenericSparePart and NeedleSparePart.
     */
    override def all: Set[SparePartType] = Set(GenericSparePart, NeedleSparePart)

    case object GenericSparePart extends SparePartType {
      override def asString: String = "GENERIC_SPARE_PART"
    }

    case object NeedleSparePart extends SparePartType {
      /**
       * The string is NEEDLE rather than a form of the object name, so code comparing raw strings
       * must use NEEDLE.
       */
      override def asString: String = "NEEDLE"
    }
  }

  case class SparePartRequestId(id: Long)
  object SparePartRequestId {
    implicit val formats: Format[SparePartRequestId] = Format(
      Reads.of[Long].map(SparePartRequestId(_)),
      Writes[SparePartRequestId](i => Writes.of[Long].writes(i.id))
    )

    implicit val dbMapping: BaseColumnType[SparePartRequestId] = MappedColumnType.base[SparePartRequestId, Long] (
      _.id,
      id => SparePartRequestId(id)
    )
  }

  sealed trait SparePartRequestStatus extends WithAsString
  object SparePartRequestStatus extends StringMapping[SparePartRequestStatus] with
    StringJsonMapping[SparePartRequestStatus] with StringDBMapping[SparePartRequestStatus] {

    override def all: Set[SparePartRequestStatus] = Set(Pending, Approved, Rejected, Cancelled)

    /**
     * Leaves out Cancelled, the only member of all not listed here.
     */
    val requisitionTimeStatuses: Set[SparePartRequestStatus] = Set(Pending, Approved, Rejected)
    /**
     * Narrower still: only Pending and Approved, leaving out Rejected as well as Cancelled.
     */
    val repairTimeStatuses: Set[SparePartRequestStatus] = Set(Pending, Approved)

    case object Pending extends SparePartRequestStatus {
      override def asString: String = "PENDING"
    }

    case object Approved extends SparePartRequestStatus {
      override def asString: String = "APPROVED"
    }

    case object Rejected extends SparePartRequestStatus {
      override def asString: String = "REJECTED"
    }

    case object Cancelled extends SparePartRequestStatus {
      override def asString: String = "CANCELLED"
    }
  }

  sealed trait SparePartRequestReason extends WithAsString
  object SparePartRequestReason extends StringMapping[SparePartRequestReason] with
    StringJsonMapping[SparePartRequestReason] with StringDBMapping[SparePartRequestReason] {

    override def all: Set[SparePartRequestReason] =
      // Broken appears twice, but a Set keeps one copy of each value, so all has five members.
      Set(Broken, Changeover, Broken, Replace, LocalStoreReStock, Missing)

    /**
     * The two sub-traits split reasons by part type. Broken extends both, Replace and Missing are
     * generic only, and LocalStoreReStock and Changeover are needle only. Code that takes a
     * NeedleRequestReason therefore accepts Broken, LocalStoreReStock and Changeover.
     */
    sealed trait GenericSparePartRequestReason extends SparePartRequestReason
    sealed trait NeedleRequestReason extends SparePartRequestReason

    case object Broken extends GenericSparePartRequestReason with NeedleRequestReason {
      override def asString: String = "BROKEN"
    }

    case object Replace extends GenericSparePartRequestReason {
      override def asString: String = "REPLACE"
    }

    case object Missing extends GenericSparePartRequestReason {
      override def asString: String = "MISSING"
    }

    case object LocalStoreReStock extends NeedleRequestReason {
      override def asString: String = "LOCAL_STORE_RESTOCK"
    }

    case object Changeover extends NeedleRequestReason {
      override def asString: String = "CHANGEOVER"
    }
  }

  /**
   * Free text with no fixed set of values, unlike SparePartRequestReason; JSON and the database
   * column both hold the bare string.
   */
  case class SparePartRequestSubReason(subReason: String)
  object SparePartRequestSubReason {
    implicit val formats: Format[SparePartRequestSubReason] = Format(
      Reads.of[String].map(SparePartRequestSubReason(_)),
      Writes[SparePartRequestSubReason](i => Writes.of[String].writes(i.subReason))
    )

    implicit val dbMapping: BaseColumnType[SparePartRequestSubReason] =
      MappedColumnType.base[SparePartRequestSubReason, String] (
        _.subReason,
        subReason => SparePartRequestSubReason(subReason)
      )
  }

  sealed trait SparePartRequestSourceType extends WithAsString
  object SparePartRequestSourceType extends StringMapping[SparePartRequestSourceType]
    with StringJsonMapping[SparePartRequestSourceType] with StringDBMapping[SparePartRequestSourceType] {

    override def all: Set[SparePartRequestSourceType] =
      // Three sources: two ticket kinds and the local needle store.
      Set(MachineIssueTicket, MachineMaintenanceTicket, LocalNeedleStore)

    case object MachineIssueTicket extends SparePartRequestSourceType {
      override def asString: String = "MACHINE_ISSUE_TICKET"
    }

    case object MachineMaintenanceTicket extends SparePartRequestSourceType {
      /**
       * The stored string, SELRIVEX_TICKET, does not follow the object name, so a raw value must
       * be matched against SELRIVEX_TICKET.
       */
      override def asString: String = "SELRIVEX_TICKET"
    }

    case object LocalNeedleStore extends SparePartRequestSourceType {
      override def asString: String = "LOCAL_NEEDLE_STORE"
    }
  }
}
