/*
 * Defines typed wrappers for machine text fields and the closed value sets for machine status and
 * ownership. Each wrapper holds one string in asString and takes its companion behaviour from
 * StringWrapperCompanion, so fields such as Brand and LubricantType are distinct types and can't
 * be passed for each other. Each enum pairs its case objects with fixed upper-case strings and
 * lists them in all, which the StringMapping, StringDBMapping and StringJsonMapping traits
 * declare.
 */
package selrivex.dto.machine

import util.db.Interface.DBAccess
import util.serialization.v1.mapping.StringMapping.{StringDBMapping, StringJsonMapping, StringMapping, WithAsString}
import selrivex.dto.{StringWrapper, StringWrapperCompanion}

object MachineRepresentations {

  case class MachineType(override val asString: String) extends StringWrapper

  object MachineType extends StringWrapperCompanion[MachineType]

  case class MachineCategory(override val asString: String) extends StringWrapper

  object MachineCategory extends StringWrapperCompanion[MachineCategory]

  case class MachineSubCategory(override val asString: String) extends StringWrapper

  object MachineSubCategory extends StringWrapperCompanion[MachineSubCategory]

  case class Brand(override val asString: String) extends StringWrapper

  object Brand extends StringWrapperCompanion[Brand]

  case class FactorySerialNumber(override val asString: String) extends StringWrapper

  object FactorySerialNumber extends StringWrapperCompanion[FactorySerialNumber]

  case class MachineModelNumber(override val asString: String) extends StringWrapper

  object MachineModelNumber extends StringWrapperCompanion[MachineModelNumber]

  case class ManufacturerSerialNumber(override val asString: String) extends StringWrapper

  object ManufacturerSerialNumber extends StringWrapperCompanion[ManufacturerSerialNumber]

  case class LubricantType(override val asString: String) extends StringWrapper

  object LubricantType extends StringWrapperCompanion[LubricantType]

  sealed abstract class MachineStatus(override val asString: String) extends WithAsString

  object MachineStatus extends StringMapping[MachineStatus]
    with StringDBMapping[MachineStatus]
    with StringJsonMapping[MachineStatus] {

    /**
     * Case objects are not gathered automatically, so a new status must also be added to this set.
     */
    override val all: Set[MachineStatus] = Set(
      Active,
      Available,
      InMaintenance,
      Deleted,
    )

    /**
     * Evaluates to Active, Available and InMaintenance. It must stay below all, because object
     * vals initialise in order and all would still be null here otherwise.
     */
    val allWorkableStatuses: Set[MachineStatus] = all - Deleted

    case object Active extends MachineStatus("ACTIVE")

    case object Available extends MachineStatus("AVAILABLE")

    case object InMaintenance extends MachineStatus("IN_MAINTENANCE")

    case object Deleted extends MachineStatus("DELETED")
  }

  sealed abstract class OwnershipType(override val asString: String) extends WithAsString

  object OwnershipType extends StringMapping[OwnershipType]
    with StringDBMapping[OwnershipType]
    with StringJsonMapping[OwnershipType] {

    case object Purchased extends OwnershipType("PURCHASED")

    case object Rented extends OwnershipType("RENTED")

    /**
     * Listing the case objects before all also works, since case objects initialise on first use.
     */
    override val all: Set[OwnershipType] = Set(
      Purchased,
      Rented,
    )
  }

  /**
   * Holds a day count as a plain Int, with no check for zero or negative values.
   */
  case class DaysFrequency(days: Int)

  object DaysFrequency {
    implicit val dbMapping: DBAccess.BaseColumnType[DaysFrequency] = ???

    implicit val formats: play.api.libs.json.Format[DaysFrequency] = ???
  }

}
