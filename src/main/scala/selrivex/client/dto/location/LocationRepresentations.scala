/*
 * Models where something sits in a factory as a sealed family of location cases, and converts them
 * and their related codes to and from JSON and database columns. Each case reports its
 * `LocationType`, whose string code is written as the "locationType" field of the JSON. The
 * `Location` format uses that field to pick the matching case-class format when reading, and adds
 * it after writing. Needle store locations have a nested format of their own, which the `Location`
 * format calls for all three needle store types. `LocationType` also works out which types apply
 * to a factory, based on how its local needle store is set up.
 */
package selrivex.client.dto.location

import selrivex.client.dto.CommonObjectRepresentations.{Address, Department, Floor, Line, LocationName, Section}
import selrivex.client.dto.LocalNeedleStoreType
import play.api.libs.json.{Format, JsObject, JsResult, JsString, JsSuccess, JsValue, Json, OFormat, Reads, Writes}
import util.db.Interface.DBAccess.{BaseColumnType, MappedColumnType}
import util.db.Interface.DBAccess._
import util.serialization.v1.mapping.StringMapping.{StringDBMapping, StringJsonMapping, StringMapping, WithAsString}

object LocationRepresentations {

  /**
   * Wraps a numeric id so it can't be mixed up with other Long values. In JSON it is a bare
   * number, so `LocationId(7)` is written as `7`, and in the database it is stored as a plain Long
   * column.
   */
  case class LocationId(id: Long)

  object LocationId {
    implicit val formats = Format(Reads.of[Long].map(id => LocationId(id)), Writes[LocationId](i => Writes.of[Long].writes(i.id)))

    implicit val dbMapping : BaseColumnType[LocationId] = MappedColumnType.base[LocationId, Long](_.id, LocationId.apply)
  }

  /**
   * Every case reports a `LocationType`. The JSON formats in the `Location` object turn that
   * type's `asString` into the "locationType" field.
   */
  sealed trait Location{
    def locationType: LocationType
  }

  case class ProductionAreaLocation(floor: Floor, department: Department, section : Option[Section], line: Line, address: Option[Address]) extends Location {
    override def locationType: LocationType = LocationType.ProductionAreaLocationType
  }
  object ProductionAreaLocation{
    implicit val formats = Json.format[ProductionAreaLocation]
  }

  case class FloatingAreaLocation(floor: Floor) extends Location {
    override def locationType: LocationType = LocationType.FloatingAreaLocationType
  }
  object FloatingAreaLocation{
    implicit val formats = Json.format[FloatingAreaLocation]
  }

  case class SiblingFactoryLocation(locationName: LocationName, address: Option[Address]) extends Location {
    override def locationType: LocationType = LocationType.SiblingFactoryLocationType
  }
  object SiblingFactoryLocation{
    implicit val format = Json.format[SiblingFactoryLocation]
  }

  case class ExternalLocation(locationName: LocationName, address: Option[Address]) extends Location {
    override def locationType: LocationType = LocationType.ExternalLocationType
  }

  object ExternalLocation{
    implicit val format = Json.format[ExternalLocation]
  }

  sealed trait NeedleStoreLocation extends Location {
    /**
     * Narrows the return type so that needle store cases can only report needle store types. This
     * is what lets the nested format below match on those three types only.
     */
    def locationType: LocationType.NeedleStoreLocationType
  }

  case object GlobalNeedleStoreLocation extends NeedleStoreLocation {
    override def locationType: LocationType.NeedleStoreLocationType = LocationType.GlobalNeedleStoreLocationType
  }

  sealed trait LocalNeedleStoreLocation extends NeedleStoreLocation {
    override def locationType: LocationType.LocalNeedleStoreLocationType
  }

  case class FloorNeedleStoreLocation(floor: Floor) extends LocalNeedleStoreLocation {
    override def locationType: LocationType.LocalNeedleStoreLocationType = LocationType.FloorNeedleStoreLocationType
  }
  object FloorNeedleStoreLocation{
    implicit val formats = Json.format[FloorNeedleStoreLocation]
  }

  case class SectionNeedleStoreLocation(section: Section) extends LocalNeedleStoreLocation {
    override def locationType: LocationType.LocalNeedleStoreLocationType = LocationType.SectionNeedleStoreLocationType
  }

  object SectionNeedleStoreLocation{
    implicit val format = Json.format[SectionNeedleStoreLocation]
  }

  /**
   * `asString` is the code used both in JSON and in the database. Changing a code breaks reading
   * of data that is already stored.
   */
  sealed abstract class LocationType(val asString: String) extends WithAsString

  object LocationType extends StringMapping[LocationType] with StringJsonMapping[LocationType] with StringDBMapping[LocationType]{
    /**
     * Groups the production, floating and sibling types. The external type sits outside this
     * group.
     */
    sealed abstract class InternalLocation(override val asString: String) extends LocationType(asString)
    case object ProductionAreaLocationType extends InternalLocation("PRODUCTION")
    case object FloatingAreaLocationType extends InternalLocation("FLOATING")
    case object SiblingFactoryLocationType extends InternalLocation("SIBLING")

    case object ExternalLocationType extends LocationType("EXTERNAL")

    sealed abstract class NeedleStoreLocationType(override val asString: String) extends LocationType(asString)
    case object GlobalNeedleStoreLocationType extends NeedleStoreLocationType("GLOBAL_NEEDLE_STORE")

    /**
     * Local store types extend `NeedleStoreLocationType`, so a check for the needle store type
     * also matches the floor and section types.
     */
    sealed abstract class LocalNeedleStoreLocationType(override val asString: String) extends NeedleStoreLocationType(asString)

    case object FloorNeedleStoreLocationType extends LocalNeedleStoreLocationType("FLOOR_NEEDLE_STORE")
    case object SectionNeedleStoreLocationType extends LocalNeedleStoreLocationType("SECTION_NEEDLE_STORE")

    /**
     * Seven types in all. The sets derived below are built from this one, so a new type left out
     * here is also missing from them and from `allApplicableForFactory`.
     */
    override def all: Set[LocationType] = Set(
      FloorNeedleStoreLocationType,
      SiblingFactoryLocationType,
      FloatingAreaLocationType,
      SectionNeedleStoreLocationType,
      ExternalLocationType,
      ProductionAreaLocationType,
      GlobalNeedleStoreLocationType
    )

    /**
     * Keeps only the floor and section needle store types.
     */
    private val allLocalNeedleStoreLocationTypes: Set[LocationType] = all.collect{case x: LocalNeedleStoreLocationType => x}
    /**
     * Adds the global store type, giving all three needle store types.
     */
    private val  allNeedleStoreLocationTypes = allLocalNeedleStoreLocationTypes + GlobalNeedleStoreLocationType

    /**
     * With `FloorLevelStore`, the section store type is removed and six types are left. With
     * `NotSupported`, both local store types are removed and five are left, but the global store
     * type stays. With `None`, all three needle store types are removed and four are left.
     */
    def allApplicableForFactory(localNeedleStoreTypeOpt: Option[LocalNeedleStoreType]): Set[LocationType] = {
      localNeedleStoreTypeOpt match {
        case Some(tpe) =>
          tpe match {
            case LocalNeedleStoreType.FloorLevelStore => all - SectionNeedleStoreLocationType
            case LocalNeedleStoreType.SectionLevelStore => all - FloorNeedleStoreLocationType
            case LocalNeedleStoreType.NotSupported => all diff allLocalNeedleStoreLocationTypes
          }
        case None => all diff allNeedleStoreLocationTypes
      }
    }

    /**
     * These are the two types that are placed by floor within the organisation: floating has a
     * floor only, and production has floor, department, line and so on.
     */
    def orgHierarchyLocationTypes: Set[LocationType] = Set(FloatingAreaLocationType, ProductionAreaLocationType)
  }

  sealed trait LocationStatus extends WithAsString

  /**
   * Stored and sent as the codes "ACTIVE" and "INACTIVE".
   */
  object LocationStatus extends StringMapping[LocationStatus] with StringDBMapping[LocationStatus] with StringJsonMapping[LocationStatus] {
    case object Active extends LocationStatus {
      override def asString = "ACTIVE"
    }
    case object Inactive extends LocationStatus {
      override def asString = "INACTIVE"
    }
    override def all: Set[LocationStatus] = Set(Active, Inactive)
  }

  /**
   * In JSON this is a bare string rather than an object with a "code" field.
   */
  case class LocationDisplayCode(code: String)
  object LocationDisplayCode {
    implicit val formats = Format(Reads.of[String].map(code => LocationDisplayCode(code)), Writes[LocationDisplayCode](i => Writes.of[String].writes(i.code)))
  }
  /** Represent the various aliases of location
    *
    * @param shorthandCode the smallest short hand code
    * @param expandedDisplayString the longest and explicit code
    */
  case class LocationDisplayRepresentations(shorthandCode: LocationDisplayCode, expandedDisplayString: String)

  object Location{
    // The concrete location is selected by the "locationType" field of the JSON object
    implicit val formats : OFormat[Location] = new OFormat[Location] {
      // The case-class format writes the fields first. Then "locationType" is added, using the key
      // that `reads` looks for.
      override def writes(o: Location): JsObject = {
        val json = o match {
          case location: ProductionAreaLocation => ProductionAreaLocation.formats.writes(location)
          case location: FloatingAreaLocation => FloatingAreaLocation.formats.writes(location)
          case location: ExternalLocation => ExternalLocation.format.writes(location)
          case location: SiblingFactoryLocation => SiblingFactoryLocation.format.writes(location)
          // The nested format has already added "locationType". Adding it again with the same
          // value leaves the object with a single key.
          case location: NeedleStoreLocation => NeedleStoreLocation.formats.writes(location)
        }
        json + ("locationType" -> JsString(o.locationType.asString))
      }

      // The type field is checked first. If it is missing or not a known code, the result is a
      // `JsError` and no other fields are read. The case-class formats ignore the extra
      // "locationType" key.
      override def reads(json: JsValue): JsResult[Location] = {
        (json \ "locationType").validate[LocationType](LocationType.formats).flatMap {
          case LocationType.ProductionAreaLocationType => ProductionAreaLocation.formats.reads(json)
          case LocationType.FloatingAreaLocationType => FloatingAreaLocation.formats.reads(json)
          case LocationType.ExternalLocationType => ExternalLocation.format.reads(json)
          case LocationType.SiblingFactoryLocationType => SiblingFactoryLocation.format.reads(json)
          // The nested format reads "locationType" again to choose among the global, floor and
          // section cases.
          case LocationType.GlobalNeedleStoreLocationType | LocationType.FloorNeedleStoreLocationType | LocationType.SectionNeedleStoreLocationType =>
            NeedleStoreLocation.formats.reads(json)
        }
      }
    }

    /**
     * Flattens any location into six optional values, in the order name, floor, department,
     * section, line, address, with `None` for fields the case lacks. For example,
     * `FloatingAreaLocation(f)` gives `(None, Some(f), None, None, None, None)`, and a production
     * location passes its own optional section and address through unchanged.
     */
    def getLocationParameters(location: Location): (Option[LocationName], Option[Floor], Option[Department], Option[Section], Option[Line], Option[Address]) = {
      location match {
        case ProductionAreaLocation(floor, department, section, line, address) =>
          (None, Some(floor), Some(department), section, Some(line), address)
        case FloatingAreaLocation(floor) =>
          (None, Some(floor), None, None, None, None)
        case SiblingFactoryLocation(locationName, address) => (Some(locationName), None, None, None, None, address)
        case ExternalLocation(name, address) => (Some(name), None, None, None, None, address)
        // The global needle store carries no data, so all six values are empty.
        case GlobalNeedleStoreLocation => (None, None, None, None, None, None)
        case FloorNeedleStoreLocation(floor) => (None, Some(floor), None, None, None, None)
        case SectionNeedleStoreLocation(section) => (None, None, None, Some(section), None, None)
      }
    }
  }
  object NeedleStoreLocation{
    implicit val formats : OFormat[NeedleStoreLocation] = new OFormat[NeedleStoreLocation] {
      override def writes(location: NeedleStoreLocation): JsObject = {
        val json = location match {
          // The global store has no fields. It is written as just
          // `{"locationType":"GLOBAL_NEEDLE_STORE"}` once the type is added below.
          case GlobalNeedleStoreLocation => JsObject.empty
          case floorLocation: FloorNeedleStoreLocation => FloorNeedleStoreLocation.formats.writes(floorLocation)
          case sectionLocation: SectionNeedleStoreLocation => SectionNeedleStoreLocation.format.writes(sectionLocation)
        }
        json + ("locationType" -> JsString(location.locationType.asString))
      }

      override def reads(json: JsValue): JsResult[NeedleStoreLocation] = {
        (json \ "locationType").validate[LocationType](LocationType.formats).flatMap {
          // No fields are read for the global store, since there is only one global store object.
          case LocationType.GlobalNeedleStoreLocationType => JsSuccess(GlobalNeedleStoreLocation)
          case LocationType.FloorNeedleStoreLocationType => FloorNeedleStoreLocation.formats.reads(json)
          case LocationType.SectionNeedleStoreLocationType => SectionNeedleStoreLocation.format.reads(json)
        }
      }
    }
  }
}
