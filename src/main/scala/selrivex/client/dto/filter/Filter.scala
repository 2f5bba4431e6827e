/*
 * Defines the common shape of listing-screen filters and the Play JSON format that turns any of
 * them into and out of a JSON object. Each Filter carries a key, a display name, a version, an
 * optional required flag and a typed list of values. On writing, the concrete class picks the
 * value encoding, and a type field is added when the filter declares one. On reading, the key
 * picks the concrete class and the version picks between a plain value list and a
 * FilterValue-wrapped list, through small private parsing helpers. The Jackson entry point at the
 * end converts a JsonNode and decodes it as a whole list through this same format.
 */
package selrivex.client.dto.filter

import com.fasterxml.jackson.databind.JsonNode
import selrivex.client.dto.filter.duration.DurationFilterDTOs.{DateFilter, DurationFilter}
import selrivex.client.dto.filter.org_hierarchy.OrganisationHierarchyFilter.FactoryLocationHierarchyFilter
import selrivex.client.dto.filter.single_select.SingleSelectFilterRepresentations.FactoryIdSingleSelectFilter
import selrivex.client.dto.filter.v1.ListingScreenFilterRepresentations._
import selrivex.client.dto.filter.v2.ListingScreenFilterRepresentations._
import selrivex.client.util.JsonFormats._
import play.api.libs.json._
import _root_.util.serialization.v1.mapping.StringMapping.{StringJsonMapping, StringMapping, WithAsString}

/**
 * Common contract for every filter the format handles; concrete classes fix V and supply the
 * values list that writes serialises and reads rebuilds.
 */
trait Filter {

  /**
   * Element type of values; it is abstract here, so the format can find the element's JSON format
   * only by matching on the concrete filter class.
   */
  type V

  /**
   * On reading, the key alone chooses which concrete class is built; it is written back under the
   * key field, so a written filter is read through the same branch.
   */
  def key: FilterKey

  /**
   * Written on every filter; on reading, it is passed to the constructor, and a missing or
   * non-string value becomes an empty display name.
   */
  def displayName: String

  /**
   * For V1 classes the elements are written as they are; for V2 classes and the single-select
   * factory filter each element is a FilterValue wrapping the underlying type.
   */
  def values: List[V]

  /**
   * None unless a subtrait overrides it, and when None, writes emits no type field at all.
   */
  def filterType: Option[Filter.FilterType] = None

  /**
   * For keys that have both forms, this chooses between the V1 plain-list reader and the V2
   * FilterValue-list reader; it is written under the version field.
   */
  def version: FilterVersion

  /**
   * Written on every filter, but the shown reads parses it only in the FactoryIdSingleSelectKey
   * branch; the other branches don't look at the isRequired field.
   */
  def isRequired: Option[Boolean] = None
}

/**
 * Holds the filter kind tags, the two kind-fixing subtraits, the JSON format for any Filter and a
 * Jackson-based list reader.
 */
object Filter {
  /**
   * Kind tag written under the type field; each case object supplies its exact string through
   * asString.
   */
  sealed trait FilterType extends WithAsString

  object FilterType extends StringMapping[FilterType] with StringJsonMapping[FilterType] {

    case object MultiSelectType extends FilterType {
      override def asString: String = "MULTI_SELECT_FILTER"
    }

    case object SingleSelectType extends FilterType {
      override def asString: String = "SINGLE_SELECT_FILTER"
    }

    case object DurationType extends FilterType {
      override def asString: String = "DURATION_FILTER"
    }

    case object DateType extends FilterType {
      override def asString: String = "DATE_FILTER"
    }

    case object OrganisationHierarchyType extends FilterType {
      override def asString: String = "ORG_HIERARCHY_FILTER"
    }

    case object FactoryIdType extends FilterType {
      override def asString: String = "FACTORY_ID_FILTER"
    }

    /**
     * Lists each of the six case objects declared above; it is a Set, so the order written here
     * carries no meaning.
     */
    override def all: Set[FilterType] = Set(
      DateType,
      FactoryIdType,
      SingleSelectType,
      MultiSelectType,
      OrganisationHierarchyType,
      DurationType
    )
  }

  /**
   * Mixing this in fixes the written type field to MULTI_SELECT_FILTER; the override is final, so
   * a concrete filter can't change it.
   */
  trait MultiSelectFilter extends Filter {
    final override def filterType: Option[FilterType] = Some(FilterType.MultiSelectType)
  }

  /**
   * Mixing this in fixes the written type field to SINGLE_SELECT_FILTER; the override is final,
   * like the multi-select one.
   */
  trait SingleSelectFilter extends Filter {
    final override def filterType: Option[FilterType] = Some(FilterType.SingleSelectType)
  }

  /**
   * A single Format for the Filter trait, so Json.toJson and Json.fromJson work on any filter, or
   * on a List[Filter], without naming the concrete class.
   */
  implicit val formats: Format[Filter] = {
    // Field names shared by writes and reads, so both sides agree on spelling.
    val keyStr = "key"
    val valuesStr = "values"
    val displayNameStr = "displayName"
    val versionStr = "version"
    // The kind tag goes under the field named type; writes emits it, but reads never looks at it.
    val filterTypeStr = "type"
    val isRequiredStr = "isRequired"

    new Format[Filter] {

      // Reads the values array as V2 elements, each a FilterValue[T], and hands the list and
      // display name to the constructor; a missing or malformed values field gives a JsError
      // rather than an exception.
      private def parseFilterValueListV2[T](json: JsValue)(filterFn: (List[FilterValue[T]], String) => Filter, displayName: String)(implicit formats: Format[T]) = {
        // Builds the FilterValue[T] format from T's format, so the list validate below can resolve
        // it in this scope.
        implicit val filterValueFormats: Format[FilterValue[T]] = FilterValue.formats[T]
        (json \ valuesStr).validate[List[FilterValue[T]]].map(values => filterFn(values, displayName))
      }

      // Writing counterpart of the V2 readers: it uses the same FilterValue.formats[T], so written
      // V2 values have the shape the readers expect.
      private def writeFilterValueList[T](values: List[FilterValue[T]])(implicit formats: Format[T]) = {
        implicit val filterValueFormats: Format[FilterValue[T]] = FilterValue.formats[T]
        Json.toJson(values)
      }

      // V1 reader: values is a plain JSON array of T, each element decoded by T's implicit format,
      // and the constructor gets the list and the display name.
      private def parseFilterValueList[T](json: JsValue)(f: (List[T], String) => Filter, displayName: String)(implicit formats: Format[T]) = {
        (json \ valuesStr).validate[List[T]].map(values => f(values, displayName))
      }

      // Version dispatch for keys that have both forms; both constructors share T, so one implicit
      // Format[T] serves either branch.
      private def parseFilterValueListByVersion[T](json: JsValue)(v1FilterFn: (List[T], String) => Filter, v2FilterFn: (List[FilterValue[T]], String) => Filter, version: FilterVersion, displayName: String)(implicit formats: Format[T]) = {
        version match {
          // V1 expects values as a bare array, for example a list of strings when T is String.
          case FilterVersion.V1 => parseFilterValueList(json)(v1FilterFn, displayName)
          // V2 expects each array element in FilterValue's JSON shape, built from T's format.
          case FilterVersion.V2 => parseFilterValueListV2(json)(v2FilterFn, displayName)
        }
      }

      // Same version dispatch as above, but for constructors that also take isRequired; each
      // branch reads isRequired from the JSON itself, not from the isRequired parameter.
      private def parseFilterValueListWithRequiredByVersion[T](json: JsValue)(v1FilterFn: (List[T], String, Option[Boolean]) => Filter, v2FilterFn: (List[FilterValue[T]], String, Option[Boolean]) => Filter, version: FilterVersion, displayName: String, isRequired: Boolean)(implicit formats: Format[T]) = {
        version match {
          case FilterVersion.V1 => parseFilterValueListV1ByRequired(json)(v1FilterFn, displayName)
          case FilterVersion.V2 => parseFilterValueListV2ByRequired(json)(v2FilterFn, displayName)
        }
      }

      // Like parseFilterValueList, but also passes the optional isRequired field to the
      // constructor.
      private def parseFilterValueListV1ByRequired[T](json: JsValue)(f: (List[T], String, Option[Boolean]) => Filter, displayName: String)(implicit formats: Format[T]) = {
        // asOpt gives None when isRequired is absent or not a boolean, so a bad flag never fails
        // the read.
        val isRequired = (json \ isRequiredStr).asOpt[Boolean]
        (json \ valuesStr).validate[List[T]].map(values => f(values, displayName, isRequired))
      }

      // V2 list reader that also passes the optional isRequired flag; the FactoryIdSingleSelectKey
      // branch uses it directly.
      private def parseFilterValueListV2ByRequired[T](json: JsValue)(f: (List[FilterValue[T]], String, Option[Boolean]) => Filter, displayName: String)(implicit formats: Format[T]) = {
        implicit val filterValueFormats: Format[FilterValue[T]] = FilterValue.formats[T]
        // As in the V1 variant, an absent or non-boolean flag becomes None instead of an error.
        val isRequired = (json \ isRequiredStr).asOpt[Boolean]
        (json \ valuesStr).validate[List[FilterValue[T]]].map(values => f(values, displayName, isRequired))
      }

      // Builds one JSON object holding key, displayName, version and isRequired for every filter,
      // then values encoded according to the concrete class, then type only when filterType is
      // defined. For example, a filter whose filterType is Some(MultiSelectType) gains type
      // MULTI_SELECT_FILTER, while one with None has no type field.
      override def writes(o: Filter): JsValue =
        Json.obj(
          keyStr -> Json.toJson(o.key),
          displayNameStr -> Json.toJson(o.displayName),
          versionStr -> Json.toJson(o.version),
          isRequiredStr -> Json.toJson(o.isRequired),
          valuesStr -> (o match {
            // V1 and non-versioned classes write their values with Json.toJson, which resolves the
            // element format from the class's value type. A Filter class missing from this match
            // throws MatchError when it is written.
            case f: DateFilter => Json.toJson(f.values)
            case f: DurationFilter => Json.toJson(f.values)
            case f: FactoryLocationHierarchyFilter => Json.toJson(f.values)
            case f: MachineTypeFilter => Json.toJson(f.values)
            case f: CategoryFilter => Json.toJson(f.values)
            case f: SubCategoryFilter => Json.toJson(f.values)
            case f: MachineModelNumberFilter => Json.toJson(f.values)
            case f: BrandFilter => Json.toJson(f.values)
            case f: OwnershipTypeFilter => Json.toJson(f.values)
            case f: MachineStatusFilter => Json.toJson(f.values)
            case f: MachineQRStatusFilter => Json.toJson(f.values)
            case f: LastMaintenanceDateStatusFilter => Json.toJson(f.values)
            case f: LocationTypeFilter => Json.toJson(f.values)
            case f: LocationNameFilter => Json.toJson(f.values)
            case f: FloorFilter => Json.toJson(f.values)
            case f: DepartmentFilter => Json.toJson(f.values)
            case f: SectionFilter => Json.toJson(f.values)
            case f: EmployeeRoleFilter => Json.toJson(f.values)
            case f: EmployeeNameFilter => Json.toJson(f.values)
            case f: ElectricianNameFilter => Json.toJson(f.values)
            case f: AssigneeFilter => Json.toJson(f.values)
            case f: AssigneeStatusFilter => Json.toJson(f.values)
            case f: RaisedByFilter => Json.toJson(f.values)
            case f: LineFilter => Json.toJson(f.values)
            case f: BreakdownReasonFilter => Json.toJson(f.values)
            case f: EmployeeIdFilter => Json.toJson(f.values)
            case f: EmployeeNameWithIdFilter => Json.toJson(f.values)
            case f: TicketRaisedByFilter => Json.toJson(f.values)
            case f: TicketCompletedByFilter => Json.toJson(f.values)
            case f: SparePartBrandFilter => Json.toJson(f.values)
            case f: SparePartNameFilter => Json.toJson(f.values)
            case f: SparePartSpecificationFilter => Json.toJson(f.values)
            case f: SparePartRequestRaisedByFilter => Json.toJson(f.values)
            case f: SparePartRequestReasonFilter => Json.toJson(f.values)
            case f: SparePartRequestStatusFilter => Json.toJson(f.values)
            case f: MachineIssueTicketStatusFilter => Json.toJson(f.values)
            case f: NeedleTypeFilter => Json.toJson(f.values)
            case f: NeedlePointFilter => Json.toJson(f.values)
            case f: NeedleBrandFilter => Json.toJson(f.values)
            case f: NPTEventsReasonFilter => Json.toJson(f.values)
            case f: AttachmentStatusFilter => Json.toJson(f.values)
            case f: AttachmentQRStatusFilter => Json.toJson(f.values)
            // FactoryIdFilter writes a plain array, matching the V1 list reader that reads always
            // uses for FactoryIdKey.
            case f: FactoryIdFilter => Json.toJson(f.values)
            // V2 classes write each element as a FilterValue through writeFilterValueList, which
            // is the shape parseFilterValueListV2 reads back.
            case f: MachineTypeFilterV2 => writeFilterValueList(f.values)
            case f: CategoryFilterV2 => writeFilterValueList(f.values)
            case f: SubCategoryFilterV2 => writeFilterValueList(f.values)
            case f: MachineModelNumberFilterV2 => writeFilterValueList(f.values)
            case f: BrandFilterV2 => writeFilterValueList(f.values)
            case f: OwnershipTypeFilterV2 => writeFilterValueList(f.values)
            case f: MachineStatusFilterV2 => writeFilterValueList(f.values)
            case f: MachineQRStatusFilterV2 => writeFilterValueList(f.values)
            case f: LastMaintenanceDateStatusFilterV2 => writeFilterValueList(f.values)
            case f: LocationTypeFilterV2 => writeFilterValueList(f.values)
            case f: LocationNameFilterV2 => writeFilterValueList(f.values)
            case f: FloorFilterV2 => writeFilterValueList(f.values)
            case f: DepartmentFilterV2 => writeFilterValueList(f.values)
            case f: SectionFilterV2 => writeFilterValueList(f.values)
            case f: EmployeeRoleFilterV2 => writeFilterValueList(f.values)
            case f: EmployeeNameFilterV2 => writeFilterValueList(f.values)
            case f: ElectricianNameFilterV2 => writeFilterValueList(f.values)
            case f: AssigneeFilterV2 => writeFilterValueList(f.values)
            case f: AssigneeStatusFilterV2 => writeFilterValueList(f.values)
            case f: RaisedByFilterV2 => writeFilterValueList(f.values)
            case f: LineFilterV2 => writeFilterValueList(f.values)
            case f: BreakdownReasonFilterV2 => writeFilterValueList(f.values)
            case f: EmployeeIdFilterV2 => writeFilterValueList(f.values)
            case f: EmployeeNameWithIdFilterV2 => writeFilterValueList(f.values)
            case f: TicketRaisedByFilterV2 => writeFilterValueList(f.values)
            case f: TicketCompletedByFilterV2 => writeFilterValueList(f.values)
            case f: SparePartBrandFilterV2 => writeFilterValueList(f.values)
            case f: SparePartNameFilterV2 => writeFilterValueList(f.values)
            case f: SparePartSpecificationFilterV2 => writeFilterValueList(f.values)
            case f: SparePartRequestRaisedByFilterV2 => writeFilterValueList(f.values)
            case f: SparePartRequestReasonFilterV2 => writeFilterValueList(f.values)
            case f: SparePartRequestStatusFilterV2 => writeFilterValueList(f.values)
            case f: MachineIssueTicketStatusFilterV2 => writeFilterValueList(f.values)
            case f: NeedleTypeFilterV2 => writeFilterValueList(f.values)
            case f: NeedlePointFilterV2 => writeFilterValueList(f.values)
            case f: NeedleBrandFilterV2 => writeFilterValueList(f.values)
            case f: NPTEventsReasonFilterV2 => writeFilterValueList(f.values)
            case f: AttachmentStatusFilterV2 => writeFilterValueList(f.values)
            case f: AttachmentQRStatusFilterV2 => writeFilterValueList(f.values)
            // The single-select factory filter also writes FilterValue elements, the shape that
            // the FactoryIdSingleSelectKey branch of reads expects.
            case f: FactoryIdSingleSelectFilter => writeFilterValueList(f.values)
          })
        ) ++ o.filterType.fold(Json.obj()) { ft =>
          // asString supplies the tag, for example SINGLE_SELECT_FILTER for SingleSelectType, and
          // ++ adds this field to the object built above.
          Json.obj(filterTypeStr -> ft.asString)
        }

      // The key alone chooses the class; version matters only for keys that have both a V1 and a
      // V2 class, and the type field is ignored.
      override def reads(json: JsValue): JsResult[Filter] = {
        // A missing or non-string displayName gives an empty display name instead of an error.
        val displayNameString = (json \ displayNameStr).asOpt[String].getOrElse("")
        // filters without a version are read as V1
        val version: FilterVersion = (json \ versionStr).asOpt[FilterVersion].getOrElse(FilterVersion.V1)
        (json \ keyStr).as[FilterKey] match {
          // Date, duration, hierarchy and FactoryIdKey filters always take the plain-list path,
          // whatever version says. The key is read with as rather than validate, so a missing or
          // unreadable key throws JsResultException instead of returning JsError. A FilterKey with
          // no case in this match throws MatchError.
          case FilterKey.DateFilterKey => parseFilterValueList(json)(DateFilter, displayName = displayNameString)
          case FilterKey.DurationFilterKey => parseFilterValueList(json)(DurationFilter, displayName = displayNameString)
          case FilterKey.FactoryLocationHierarchyFilterKey => parseFilterValueList(json)(FactoryLocationHierarchyFilter, displayName = displayNameString)
          // The case-class companions serve as the constructor functions. For example, an object
          // whose key reads as MachineTypeKey and that has no version becomes MachineTypeFilter
          // over a plain list; the same object with version V2 becomes MachineTypeFilterV2 over
          // FilterValue elements.
          case FilterKey.MachineTypeKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = MachineTypeFilter,
              v2FilterFn = MachineTypeFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.CategoryKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = CategoryFilter,
              v2FilterFn = CategoryFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.SubcategoryKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = SubCategoryFilter,
              v2FilterFn = SubCategoryFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.MachineModelNumberKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = MachineModelNumberFilter,
              v2FilterFn = MachineModelNumberFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.BrandKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = BrandFilter,
              v2FilterFn = BrandFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.OwnershipTypeKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = OwnershipTypeFilter,
              v2FilterFn = OwnershipTypeFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.MachineStatusKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = MachineStatusFilter,
              v2FilterFn = MachineStatusFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.MachineQRStatusKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = MachineQRStatusFilter,
              v2FilterFn = MachineQRStatusFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.LastMaintenanceDateStatusKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = LastMaintenanceDateStatusFilter,
              v2FilterFn = LastMaintenanceDateStatusFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.LocationTypeKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = LocationTypeFilter,
              v2FilterFn = LocationTypeFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.LocationNameKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = LocationNameFilter,
              v2FilterFn = LocationNameFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.FloorKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = FloorFilter,
              v2FilterFn = FloorFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.DepartmentKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = DepartmentFilter,
              v2FilterFn = DepartmentFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.SectionKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = SectionFilter,
              v2FilterFn = SectionFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.EmployeeRoleKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = EmployeeRoleFilter,
              v2FilterFn = EmployeeRoleFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.EmployeeNameKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = EmployeeNameFilter,
              v2FilterFn = EmployeeNameFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.ElectricianNameKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = ElectricianNameFilter,
              v2FilterFn = ElectricianNameFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.AssigneeKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = AssigneeFilter,
              v2FilterFn = AssigneeFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.AssigneeStatusKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = AssigneeStatusFilter,
              v2FilterFn = AssigneeStatusFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.RaisedByKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = RaisedByFilter,
              v2FilterFn = RaisedByFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.LineKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = LineFilter,
              v2FilterFn = LineFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.BreakdownReasonKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = BreakdownReasonFilter,
              v2FilterFn = BreakdownReasonFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.EmployeeIdKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = EmployeeIdFilter,
              v2FilterFn = EmployeeIdFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.EmployeeNameWithIdKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = EmployeeNameWithIdFilter,
              v2FilterFn = EmployeeNameWithIdFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.TicketRaisedByKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = TicketRaisedByFilter,
              v2FilterFn = TicketRaisedByFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.TicketCompletedByKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = TicketCompletedByFilter,
              v2FilterFn = TicketCompletedByFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.SparePartBrandKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = SparePartBrandFilter,
              v2FilterFn = SparePartBrandFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.SparePartNameKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = SparePartNameFilter,
              v2FilterFn = SparePartNameFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.SparePartSpecificationKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = SparePartSpecificationFilter,
              v2FilterFn = SparePartSpecificationFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.SparePartRequestRaisedByKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = SparePartRequestRaisedByFilter,
              v2FilterFn = SparePartRequestRaisedByFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.SparePartRequestReasonKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = SparePartRequestReasonFilter,
              v2FilterFn = SparePartRequestReasonFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.SparePartRequestStatusKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = SparePartRequestStatusFilter,
              v2FilterFn = SparePartRequestStatusFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.MachineIssueTicketStatusFilterKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = MachineIssueTicketStatusFilter,
              v2FilterFn = MachineIssueTicketStatusFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.NeedleTypeKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = NeedleTypeFilter,
              v2FilterFn = NeedleTypeFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.NeedlePointKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = NeedlePointFilter,
              v2FilterFn = NeedlePointFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.NeedleBrandKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = NeedleBrandFilter,
              v2FilterFn = NeedleBrandFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.NPTReasonKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = NPTEventsReasonFilter,
              v2FilterFn = NPTEventsReasonFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.AttachmentStatusKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = AttachmentStatusFilter,
              v2FilterFn = AttachmentStatusFilterV2,
              version,
              displayName = displayNameString)
          case FilterKey.AttachmentQRStatusKey =>
            parseFilterValueListByVersion(json)(
              v1FilterFn = AttachmentQRStatusFilter,
              v2FilterFn = AttachmentQRStatusFilterV2,
              version,
              displayName = displayNameString)
          // FactoryIdKey is read as plain V1 values even when the object carries a V2 version.
          case FilterKey.FactoryIdKey => parseFilterValueList(json)(FactoryIdFilter, displayName = displayNameString)
          // Always read as a V2 FilterValue list together with the optional isRequired flag, which
          // becomes None when it is absent.
          case FilterKey.FactoryIdSingleSelectKey =>
            parseFilterValueListV2ByRequired(json)(FactoryIdSingleSelectFilter, displayName = displayNameString)
        }

      }
    }
  }

  /**
   * Carries the filter it refers to; the message names the filter only by key.asString.
   */
  case class UnsupportedFilterException(filter: Filter) extends Exception(s"Unsupported Filter: ${filter.key.asString}")

  /**
   * Bridge from Jackson: the JsonNode is turned into a Play JsValue and decoded as a list with the
   * Filter format above, so one bad element fails the whole call.
   */
  def readFilterListFromJsonNode(jsonNode: JsonNode): List[Filter] = {
    // JsonNodeWrites copies the Jackson tree into the matching Play JSON tree, so the Play formats
    // can run on it.
    val jsValue: JsValue = Writes.JsonNodeWrites.writes(jsonNode)
    // Play's list reads applies the Filter format to each element and collects the errors from
    // every failing element into one JsError.
    Json.fromJson[List[Filter]](jsValue) match {
      case JsSuccess(value, _) => value
      // A JsError becomes a plain Exception that puts each path-and-errors pair on its own line. A
      // JsResultException or MatchError thrown inside reads, for example from a missing key,
      // propagates without this wrapping.
      case JsError(e) => throw new Exception(s"Failed to parse json as List[Filter] due to errors: ${e.mkString("\n")}")
    }
  }
}
