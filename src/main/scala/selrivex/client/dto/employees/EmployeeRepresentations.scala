/*
 * Defines the employee value types a client sends and stores: a string-wrapped name and id, role
 * and status enumerations, and the Employee record. Name and id each wrap a single String and
 * convert to a bare JSON string and a string database column. Roles and statuses are case objects
 * keyed by their asString text and tied to the shared string mapping traits through their all
 * sets. Role subsets are derived once from all by trait membership, and allApplicableForFactory
 * narrows all according to the factory's local needle store setting.
 */
package selrivex.client.dto.employees

import selrivex.client.dto.LocalNeedleStoreType
import n_authentication.dtos.Models.{FactoryId, Username}
import play.api.libs.json.{Format, Json, OFormat, Reads, Writes}
import unifiedid.dtos.auth.common.Models.{ContactNumber, EmailId}
import util.db.Interface.DBAccess.{BaseColumnType, MappedColumnType, stringColumnType}
import util.serialization.v1.mapping.StringMapping.{StringDBMapping, StringJsonMapping, StringMapping, WithAsString}

object EmployeeRepresentations {

  case class EmployeeName(name: String) extends WithAsString {
    override def asString: String = name
  }

  object EmployeeName {

    /**
     * Reads a bare JSON string into EmployeeName and writes the name back as a bare string, so no
     * nested object appears; the DB mapping stores the same raw text.
     */
    implicit val formats: Format[EmployeeName] = Format(Reads.of[String].map(EmployeeName(_)), Writes[EmployeeName](i => Writes.of[String].writes(i.name)))
    implicit val dbMapping: BaseColumnType[EmployeeName] = MappedColumnType.base[EmployeeName, String](_.name, EmployeeName(_))
  }

  /**
   * EmployeeId is the only type here marked SensitiveEmployeeEditableFields, and because that
   * trait is sealed, no type outside this file can extend it.
   */
  case class EmployeeId(id: String) extends WithAsString with SensitiveEmployeeEditableFields {

    override def asString: String = id
  }

  object EmployeeId {

    implicit val formats: Format[EmployeeId] = Format(Reads.of[String].map(EmployeeId(_)), Writes[EmployeeId](i => Writes.of[String].writes(i.id)))
    implicit val dbMapping: BaseColumnType[EmployeeId] = MappedColumnType.base[EmployeeId, String](_.id, EmployeeId(_))
  }

  case class EmployeeNameWithId(name: EmployeeName, id: EmployeeId) extends WithAsString {
    /**
     * Joins the name with the id in parentheses, e.g. name N1 and id E7 give "N1 (E7)".
     */
    override def asString: String = s"${name.asString} (${id.asString})"
  }

  object EmployeeNameWithId {
    /**
     * The derived JSON is an object whose name and id fields are bare strings through the
     * companions' formats, e.g. {"name":"N1","id":"E7"}.
     */
    implicit val format: OFormat[EmployeeNameWithId] = Json.format[EmployeeNameWithId]
  }

  sealed trait EmployeeRole extends WithAsString

  object EmployeeRole extends StringMapping[EmployeeRole]
    with StringJsonMapping[EmployeeRole]
    with StringDBMapping[EmployeeRole] {

    case object FactoryGroupAdmin extends EmployeeRole {
      override def asString: String = "FACTORY_GROUP_ADMIN"
    }

    case object Admin extends EmployeeRole {
      override def asString: String = "ADMIN"
    }

    case object LineSupervisor extends EmployeeRole {
      override def asString: String = "LINE_SUPERVISOR"
    }

    /**
     * Marker grouping the needle store roles, used by allNeedleStoreManagerTypes and by
     * allApplicableForFactory to drop them.
     */
    sealed trait NeedleStoreManager extends EmployeeRole

    case object LocalNeedleStoreManager extends NeedleStoreManager {
      override def asString: String = "LOCAL_NEEDLE_STORE_MANAGER"
    }

    case object SparepartExecutive extends EmployeeRole {
      override def asString: String = "SPAREPART_EXECUTIVE"
    }

    case object FactoryAdmin extends EmployeeRole {
      override def asString: String = "FACTORY_ADMIN"
    }

    case object GlobalNeedleStoreManager extends NeedleStoreManager {
      override def asString: String = "GLOBAL_NEEDLE_STORE_MANAGER"
    }

    case object Manager extends EmployeeRole {
      override def asString: String = "MANAGER"
    }

    /**
     * MaintenanceManager, MaintenanceIncharge and ElectricalManager carry both this marker and
     * MechanicTypeEmployeeRole, so they fall into both derived sets below.
     */
    sealed trait TicketManagerTypeEmployeeRole extends EmployeeRole

    sealed trait MechanicTypeEmployeeRole extends EmployeeRole

    case object MaintenanceManager extends TicketManagerTypeEmployeeRole with MechanicTypeEmployeeRole {
      override def asString: String = "MAINTENANCE_MANAGER"
    }

    case object MaintenanceIncharge extends TicketManagerTypeEmployeeRole with MechanicTypeEmployeeRole {
      override def asString: String = "MAINTENANCE_INCHARGE"
    }

    case object Mechanic extends MechanicTypeEmployeeRole {
      override def asString: String = "MECHANIC"
    }

    case object ElectricalManager extends TicketManagerTypeEmployeeRole with MechanicTypeEmployeeRole {
      override def asString: String = "ELECTRICAL_MANAGER"
    }

    case object Electrician extends MechanicTypeEmployeeRole {
      override def asString: String = "ELECTRICIAN"
    }

    case object AttachmentMechanic extends MechanicTypeEmployeeRole {
      override def asString: String = "ATTACHMENT_MECHANIC"
    }

    /**
     * Supplies the set that StringMapping requires, and every derived role set below is filtered
     * from it. A role missing from it is also missing from those sets.
     */
    override def all: Set[EmployeeRole] = Set(
      GlobalNeedleStoreManager,
      FactoryAdmin,
      FactoryGroupAdmin,
      MaintenanceIncharge,
      Manager,
      Electrician,
      ElectricalManager,
      Admin,
      LocalNeedleStoreManager,
      MaintenanceManager,
      AttachmentMechanic,
      LineSupervisor,
      SparepartExecutive,
      MaintenanceIncharge,
      MaintenanceManager,
      ElectricalManager,
      Mechanic
    )

    val factoryGroupAdminTypeRoles: Set[EmployeeRole] = Set(FactoryGroupAdmin)
    /**
     * Filtering by marker trait yields LocalNeedleStoreManager and GlobalNeedleStoreManager.
     */
    private val allNeedleStoreManagerTypes: Set[EmployeeRole] = all.collect { case x: NeedleStoreManager => x }
    val allMechanicTypeRoles: Set[EmployeeRole] = all.collect { case x: MechanicTypeEmployeeRole => x }
    /**
     * Yields MaintenanceManager, MaintenanceIncharge and ElectricalManager.
     */
    val allTicketManagerTypeRoles: Set[EmployeeRole] = all.collect { case x: TicketManagerTypeEmployeeRole => x }
    /**
     * Mechanic-type roles that are not also ticket managers: Mechanic, Electrician and
     * AttachmentMechanic.
     */
    val strictlyMechanicTypeRoles: Set[EmployeeRole] = allMechanicTypeRoles.diff(allTicketManagerTypeRoles)

    // Needle store manager roles depend on whether the factory has a local needle store
    def allApplicableForFactory(localNeedleStoreTypeOpt: Option[LocalNeedleStoreType]): Set[EmployeeRole] = {
      // A floor-level or section-level store gives all 14 roles. NotSupported removes only
      // LocalNeedleStoreManager, leaving 13 and keeping GlobalNeedleStoreManager. No store type at
      // all removes both needle store managers, leaving 12.
      localNeedleStoreTypeOpt match {
        case Some(x) => x match {
          case LocalNeedleStoreType.FloorLevelStore => all
          case LocalNeedleStoreType.SectionLevelStore => all
          case LocalNeedleStoreType.NotSupported => all - LocalNeedleStoreManager
        }
        case None => all.diff(allNeedleStoreManagerTypes)
      }
    }
  }

  /**
   * With the macro format, a missing or null email or contact number reads as None, and a None
   * field is left out on write. The role is converted through EmployeeRole's JSON mapping.
   */
  case class Employee(employeeId: EmployeeId,
                      name: EmployeeName,
                      emailId: Option[EmailId],
                      contactNumber: Option[ContactNumber],
                      role: EmployeeRole,
                      username: Username,
                      factoryId: FactoryId)

  object Employee {
    implicit val formats: OFormat[Employee] = Json.format[Employee]
  }

  sealed trait SensitiveEmployeeEditableFields

  sealed trait EmployeeStatus extends WithAsString

  /**
   * Mixes in the string and DB mappings but not StringJsonMapping, so this object provides no JSON
   * format for statuses.
   */
  object EmployeeStatus extends StringMapping[EmployeeStatus] with StringDBMapping[EmployeeStatus] {

    case object Active extends EmployeeStatus {
      override def asString: String = "ACTIVE"
    }

    case object Inactive extends EmployeeStatus {
      override def asString: String = "INACTIVE"
    }

    override def all: Set[EmployeeStatus] = Set(Active, Inactive)
  }

}
