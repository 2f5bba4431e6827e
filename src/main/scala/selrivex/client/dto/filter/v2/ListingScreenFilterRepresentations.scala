/*
 * Defines the second version of the listing-screen filters. In this version each selected value
 * carries its own display name next to the raw value, and each variant is linked to its
 * first-version counterpart. Each case class fixes its raw value type through the abstract member
 * FV, returns a fixed FilterKey and reports version V2 through the shared trait.
 * FilterValue.formats builds the JSON codec for one value-and-label pair from the codec of the raw
 * value. toV1Filter converts back by dropping the per-value labels and passing the raw values and
 * the filter's own display name to the matching V1 class.
 */
package selrivex.client.dto.filter.v2

import selrivex.client.dto.CommonObjectRepresentations.{Department, Floor, Line, LocationName, Section}
import selrivex.client.dto.breakdown_reason.BreakdownReasonRepresentations.BreakdownReason
import selrivex.client.dto.employees.EmployeeRepresentations.{EmployeeId, EmployeeName, EmployeeNameWithId, EmployeeRole}
import selrivex.client.dto.filter.Filter.MultiSelectFilter
import selrivex.client.dto.filter.{FilterKey, FilterVersion}
import selrivex.client.dto.filter.v1.ListingScreenFilterRepresentations.{AssigneeFilter => AssigneeFilterV1, AssigneeStatusFilter => AssigneeStatusFilterV1, AttachmentQRStatusFilter => AttachmentQRStatusFilterV1, AttachmentStatusFilter => AttachmentStatusFilterV1, BrandFilter => BrandFilterV1, BreakdownReasonFilter => BreakdownReasonFilterV1, CategoryFilter => CategoryFilterV1, DepartmentFilter => DepartmentFilterV1, ElectricianNameFilter => ElectricianNameFilterV1, EmployeeIdFilter => EmployeeIdFilterV1, EmployeeNameFilter => EmployeeNameFilterV1, EmployeeNameWithIdFilter => EmployeeNameWithIdFilterV1, EmployeeRoleFilter => EmployeeRoleFilterV1, FilterV1, FloorFilter => FloorFilterV1, LastMaintenanceDateStatusFilter => LastMaintenanceDateStatusFilterV1, LineFilter => LineFilterV1, LocationNameFilter => LocationNameFilterV1, LocationTypeFilter => LocationTypeFilterV1, MachineIssueTicketStatusFilter => MachineIssueTicketStatusFilterV1, MachineModelNumberFilter => MachineModelNumberFilterV1, MachineQRStatusFilter => MachineQRStatusFilterV1, MachineStatusFilter => MachineStatusFilterV1, MachineTypeFilter => MachineTypeFilterV1, NPTEventsReasonFilter => NPTEventsReasonFilterV1, NeedleBrandFilter => NeedleBrandFilterV1, NeedlePointFilter => NeedlePointFilterV1, NeedleTypeFilter => NeedleTypeFilterV1, OwnershipTypeFilter => OwnershipTypeFilterV1, RaisedByFilter => RaisedByFilterV1, SectionFilter => SectionFilterV1, SparePartBrandFilter => SparePartBrandFilterV1, SparePartNameFilter => SparePartNameFilterV1, SparePartRequestRaisedByFilter => SparePartRequestRaisedByFilterV1, SparePartRequestReasonFilter => SparePartRequestReasonFilterV1, SparePartRequestStatusFilter => SparePartRequestStatusFilterV1, SparePartSpecificationFilter => SparePartSpecificationFilterV1, SubCategoryFilter => SubCategoryFilterV1, TicketCompletedByFilter => TicketCompletedByFilterV1, TicketRaisedByFilter => TicketRaisedByFilterV1}
import selrivex.client.dto.location.LocationRepresentations.LocationType
import selrivex.client.dto.machine.MachineRepresentations.{Brand, LastMaintenanceDateStatus, MachineCategory, MachineModelNumber, MachineQRStatus, MachineStatus, MachineSubCategory, MachineType, OwnershipType}
import selrivex.client.dto.machine_ticket.TicketRepresentations.{AssigneeStatus, TicketStatus}
import selrivex.client.dto.npt.NPTRepresentations.NPTReasonCategory
import selrivex.client.dto.spare_part.AttachmentRepresentations.{AttachmentQRStatus, AttachmentStatus}
import selrivex.client.dto.spare_part.NeedleRepresentations.{NeedleBrand, NeedlePoint, NeedleType}
import selrivex.client.dto.spare_part.SparePartRepresentations.{SparePartBrand, SparePartName, SparePartRequestReason, SparePartRequestStatus, SparePartSpecification}
import play.api.libs.json.{Format, JsResult, JsValue, Json}

/**
 * Groups every V2 filter under family traits, one per listing area, so callers can match on a
 * whole area's filters with a single case.
 */
object ListingScreenFilterRepresentations {
  /**
   * This is the root of the V2 hierarchy. Because it is sealed, every subtype is declared in this
   * file, and the compiler can check that a match over FilterV2 or any family trait below covers
   * every case. V is pinned to FilterValue[FV], so the values list inherited from
   * MultiSelectFilter holds labelled entries whose raw type each case class picks.
   */
  sealed trait FilterV2 extends MultiSelectFilter {
    /**
     * Raw value type inside each FilterValue. Every case class sets it to the element type of its
     * values list, for example MachineType in MachineTypeFilterV2 or EmployeeName in
     * AssigneeFilterV2.
     */
    type FV
    override type V = FilterValue[FV]
    /**
     * Holds the raw values in the same order as values, with display names dropped. For values
     * List(FilterValue(a, "A"), FilterValue(b, "B")) it holds List(a, b), and an empty values list
     * gives an empty list. It is a val, so it is computed once per instance and reused by every
     * toV1Filter call.
     */
    val valuesList: List[FV] = values.map(_.value)
    /**
     * Final, so no variant can report another version. Any code that reads version on one of these
     * filters always gets V2.
     */
    final override def version: FilterVersion = FilterVersion.V2

    /**
     * Each subclass narrows the return type to its own V1 class, so a caller holding a concrete V2
     * type gets the concrete V1 type back without a cast. The V1 filter receives valuesList and
     * the same filter-level displayName. The per-value labels are lost, so the V2 filter can't be
     * rebuilt from the V1 result alone.
     */
    def toV1Filter: FilterV1
  }

  /**
   * One selectable option: the raw value used for filtering and the label shown for it. As a case
   * class it compares both fields, so the same value under two different labels counts as two
   * distinct entries.
   */
  case class FilterValue[T](value: T, displayName: String)
  object FilterValue {
    /**
     * Builds a Format for FilterValue[T] from the implicit Format[T]. Since this is a def, each
     * call creates a new instance. The value codec validates the "value" field on read and
     * serialises it on write, so T's JSON shape is nested unchanged under that key.
     */
    def formats[T](implicit valueFormats: Format[T]): Format[FilterValue[T]] = new Format[FilterValue[T]] {

      // Field names shared by reads and writes, which keeps the two sides in step.
      private val valueStr = "value"
      private val displayNameStr = "displayName"

      // A missing display name is read as an empty string
      override def reads(json: JsValue): JsResult[FilterValue[T]] = {
        // asOpt also returns None when the field holds a non-string such as a number or null, so
        // {"value": v, "displayName": 5} reads as FilterValue(v, ""). Only the value field can
        // fail the read: if it is missing or doesn't validate as T, the JsError from validate is
        // returned.
        val displayString = (json \ displayNameStr).asOpt[String].getOrElse("")
        (json \ valueStr).validate[T].map(FilterValue(_, displayString))
      }

      // Always writes both fields, including an empty display name. Reading {"value": v} and
      // writing it back therefore gives {"value": v, "displayName": ""}, not the original object.
      override def writes(o: FilterValue[T]): JsValue =
        // The value goes through the implicit Format[T], which also provides the Writes needed to
        // build this pair.
        Json.obj(
          valueStr -> o.value,
          displayNameStr -> o.displayName
        )
    }
  }

  /**
   * Family for machine attribute filters, from machine type through last maintenance date status.
   * None of its members also joins another family.
   */
  sealed trait MachineFilter extends FilterV2

  /**
   * Every case class below follows this shape. values and displayName override the
   * MultiSelectFilter members, and FV names the raw type. key returns a constant, and toV1Filter
   * rebuilds the V1 class with the same display name. Example: values List(FilterValue(t,
   * "Label")) with displayName "Type" converts to MachineTypeFilterV1(List(t), "Type").
   */
  case class MachineTypeFilterV2(override val values: List[FilterValue[MachineType]],
                                 override val displayName: String) extends MachineFilter {
    override type FV = MachineType
    /**
     * The key, not the value type, identifies which field the filter applies to. It is constant
     * per class, whatever values are selected.
     */
    override def key: FilterKey = FilterKey.MachineTypeKey
    override def toV1Filter: MachineTypeFilterV1 = MachineTypeFilterV1(valuesList, displayName)
  }

  case class CategoryFilterV2(override val values: List[FilterValue[MachineCategory]],
                              override val displayName: String) extends MachineFilter {
    override type FV = MachineCategory
    override def key: FilterKey = FilterKey.CategoryKey
    override def toV1Filter: CategoryFilterV1 = CategoryFilterV1(valuesList, displayName)
  }

  case class SubCategoryFilterV2(override val values: List[FilterValue[MachineSubCategory]],
                                 override val displayName: String) extends MachineFilter {
    override type FV = MachineSubCategory
    /**
     * The key constant is used as named in FilterKey; renaming either side changes which key this
     * filter reports.
     */
    override def key: FilterKey = FilterKey.SubcategoryKey
    override def toV1Filter: SubCategoryFilterV1 = SubCategoryFilterV1(valuesList, displayName)
  }

  case class MachineModelNumberFilterV2(override val values: List[FilterValue[MachineModelNumber]],
                                        override val displayName: String) extends MachineFilter {
    override type FV = MachineModelNumber
    override def key: FilterKey = FilterKey.MachineModelNumberKey
    override def toV1Filter: MachineModelNumberFilterV1 = MachineModelNumberFilterV1(valuesList, displayName)
  }

  case class BrandFilterV2(override val values: List[FilterValue[Brand]],
                           override val displayName: String) extends MachineFilter {
    override type FV = Brand
    override def key: FilterKey = FilterKey.BrandKey
    override def toV1Filter: BrandFilterV1 = BrandFilterV1(valuesList, displayName)
  }

  case class OwnershipTypeFilterV2(override val values: List[FilterValue[OwnershipType]],
                                   override val displayName: String) extends MachineFilter {
    override type FV = OwnershipType
    override def key: FilterKey = FilterKey.OwnershipTypeKey
    override def toV1Filter: OwnershipTypeFilterV1 = OwnershipTypeFilterV1(valuesList, displayName)
  }

  case class MachineStatusFilterV2(override val values: List[FilterValue[MachineStatus]],
                                   override val displayName: String) extends MachineFilter {
    override type FV = MachineStatus
    override def key: FilterKey = FilterKey.MachineStatusKey
    override def toV1Filter: MachineStatusFilterV1 = MachineStatusFilterV1(valuesList, displayName)
  }

  case class MachineQRStatusFilterV2(override val values: List[FilterValue[MachineQRStatus]],
                                     override val displayName: String) extends MachineFilter {
    override type FV = MachineQRStatus
    override def key: FilterKey = FilterKey.MachineQRStatusKey
    override def toV1Filter: MachineQRStatusFilterV1 = MachineQRStatusFilterV1(valuesList, displayName)
  }

  case class LastMaintenanceDateStatusFilterV2(override val values: List[FilterValue[LastMaintenanceDateStatus]],
                                               override val displayName: String) extends MachineFilter {
    override type FV = LastMaintenanceDateStatus
    override def key: FilterKey = FilterKey.LastMaintenanceDateStatusKey
    override def toV1Filter: LastMaintenanceDateStatusFilterV1 = LastMaintenanceDateStatusFilterV1(valuesList, displayName)
  }

  /**
   * Family for location filters. Floor, Department, Section, Line, EmployeeName and
   * ElectricianName also extend EmployeeFilter, so one instance matches a case on either family
   * trait. In a match that lists both traits, the order of the cases decides which branch runs.
   */
  sealed trait LocationFilter extends FilterV2

  case class LocationTypeFilterV2(override val values: List[FilterValue[LocationType]],
                                  override val displayName: String) extends LocationFilter {
    override type FV = LocationType
    override def key: FilterKey = FilterKey.LocationTypeKey
    override def toV1Filter: LocationTypeFilterV1 = LocationTypeFilterV1(valuesList, displayName)
  }

  case class LocationNameFilterV2(override val values: List[FilterValue[LocationName]],
                                  override val displayName: String) extends LocationFilter {
    override type FV = LocationName
    override def key: FilterKey = FilterKey.LocationNameKey
    override def toV1Filter: LocationNameFilterV1 = LocationNameFilterV1(valuesList, displayName)
  }

  /**
   * Also mixes in EmployeeFilter, so a floor filter is picked up by matches on employee filters as
   * well as location filters.
   */
  case class FloorFilterV2(override val values: List[FilterValue[Floor]],
                           override val displayName: String) extends LocationFilter with EmployeeFilter {
    override type FV = Floor
    override def key: FilterKey = FilterKey.FloorKey
    override def toV1Filter: FloorFilterV1 = FloorFilterV1(valuesList, displayName)
  }

  /**
   * Like FloorFilterV2, this belongs to both the location and employee families.
   */
  case class DepartmentFilterV2(override val values: List[FilterValue[Department]],
                                override val displayName: String) extends LocationFilter with EmployeeFilter {
    override type FV = Department
    override def key: FilterKey = FilterKey.DepartmentKey
    override def toV1Filter: DepartmentFilterV1 = DepartmentFilterV1(valuesList, displayName)
  }

  case class SectionFilterV2(override val values: List[FilterValue[Section]],
                             override val displayName: String) extends LocationFilter with EmployeeFilter {
    override type FV = Section
    override def key: FilterKey = FilterKey.SectionKey
    override def toV1Filter: SectionFilterV1 = SectionFilterV1(valuesList, displayName)
  }

  /**
   * Last of the four place-based filters (floor, department, section, line) that also mix in
   * EmployeeFilter.
   */
  case class LineFilterV2(override val values: List[FilterValue[Line]],
                          override val displayName: String) extends LocationFilter with EmployeeFilter {
    override type FV = Line
    override def key: FilterKey = FilterKey.LineKey
    override def toV1Filter: LineFilterV1 = LineFilterV1(valuesList, displayName)
  }

  /**
   * Declared after classes that already extend it. Names inside an object resolve across its whole
   * body, so this order is allowed.
   */
  sealed trait EmployeeFilter extends FilterV2

  /**
   * Belongs to the employee family only. A match on LocationFilter does not reach it.
   */
  case class EmployeeRoleFilterV2(override val values: List[FilterValue[EmployeeRole]],
                                  override val displayName: String) extends EmployeeFilter {
    override type FV = EmployeeRole
    override def key: FilterKey = FilterKey.EmployeeRoleKey
    override def toV1Filter: EmployeeRoleFilterV1 = EmployeeRoleFilterV1(valuesList, displayName)
  }

  /**
   * Unlike the other name-based employee filters, this one also extends LocationFilter.
   */
  case class EmployeeNameFilterV2(override val values: List[FilterValue[EmployeeName]],
                                  override val displayName: String) extends LocationFilter with EmployeeFilter {
    override type FV = EmployeeName
    override def key: FilterKey = FilterKey.EmployeeNameKey
    override def toV1Filter: EmployeeNameFilterV1 = EmployeeNameFilterV1(valuesList, displayName)
  }

  /**
   * Has the same raw type as EmployeeNameFilterV2 and the same two families; only the key and the
   * V1 class differ.
   */
  case class ElectricianNameFilterV2(override val values: List[FilterValue[EmployeeName]],
                                     override val displayName: String) extends LocationFilter with EmployeeFilter {
    override type FV = EmployeeName
    override def key: FilterKey = FilterKey.ElectricianNameKey
    override def toV1Filter: ElectricianNameFilterV1 = ElectricianNameFilterV1(valuesList, displayName)
  }

  /**
   * Filters on EmployeeId values alone. EmployeeNameWithIdFilterV2 below uses the combined
   * name-and-id type instead.
   */
  case class EmployeeIdFilterV2(override val values: List[FilterValue[EmployeeId]],
                                override val displayName: String) extends EmployeeFilter {
    override type FV = EmployeeId
    override def key: FilterKey = FilterKey.EmployeeIdKey
    override def toV1Filter: EmployeeIdFilterV1 = EmployeeIdFilterV1(valuesList, displayName)
  }

  case class EmployeeNameWithIdFilterV2(override val values: List[FilterValue[EmployeeNameWithId]],
                                        override val displayName: String) extends EmployeeFilter {
    override type FV = EmployeeNameWithId
    override def key: FilterKey = FilterKey.EmployeeNameWithIdKey
    override def toV1Filter: EmployeeNameWithIdFilterV1 = EmployeeNameWithIdFilterV1(valuesList, displayName)
  }

  /**
   * AssigneeFilterV2, RaisedByFilterV2, EmployeeNameFilterV2, ElectricianNameFilterV2 and
   * SparePartRequestRaisedByFilterV2 all carry EmployeeName values. Code that needs to know which
   * field is filtered must check key or the class, not FV.
   */
  case class AssigneeFilterV2(override val values: List[FilterValue[EmployeeName]],
                              override val displayName: String) extends EmployeeFilter {
    override type FV = EmployeeName
    override def key: FilterKey = FilterKey.AssigneeKey
    override def toV1Filter: AssigneeFilterV1 = AssigneeFilterV1(valuesList, displayName)
  }

  /**
   * Values are AssigneeStatus from the ticket representations, yet the filter sits in the employee
   * family.
   */
  case class AssigneeStatusFilterV2(override val values: List[FilterValue[AssigneeStatus]],
                                    override val displayName: String) extends EmployeeFilter {
    override type FV = AssigneeStatus
    override def key: FilterKey = FilterKey.AssigneeStatusKey
    override def toV1Filter: AssigneeStatusFilterV1 = AssigneeStatusFilterV1(valuesList, displayName)
  }

  case class RaisedByFilterV2(override val values: List[FilterValue[EmployeeName]],
                              override val displayName: String) extends EmployeeFilter {
    override type FV = EmployeeName
    override def key: FilterKey = FilterKey.RaisedByKey
    override def toV1Filter: RaisedByFilterV1 = RaisedByFilterV1(valuesList, displayName)
  }

  /**
   * Uses EmployeeNameWithId rather than EmployeeName, like TicketCompletedByFilterV2 and
   * EmployeeNameWithIdFilterV2. RaisedByFilterV2 above uses plain names instead.
   */
  case class TicketRaisedByFilterV2(override val values: List[FilterValue[EmployeeNameWithId]],
                                    override val displayName: String) extends EmployeeFilter {
    override type FV = EmployeeNameWithId
    override def key: FilterKey = FilterKey.TicketRaisedByKey
    override def toV1Filter: TicketRaisedByFilterV1 = TicketRaisedByFilterV1(valuesList, displayName)
  }

  case class TicketCompletedByFilterV2(override val values: List[FilterValue[EmployeeNameWithId]],
                                       override val displayName: String) extends EmployeeFilter {
    override type FV = EmployeeNameWithId
    override def key: FilterKey = FilterKey.TicketCompletedByKey
    override def toV1Filter: TicketCompletedByFilterV1 = TicketCompletedByFilterV1(valuesList, displayName)
  }

  /**
   * Family with a single member, BreakdownReasonFilterV2.
   */
  sealed trait MachineBreakdownReasonFilter extends FilterV2

  case class BreakdownReasonFilterV2(override val values: List[FilterValue[BreakdownReason]],
                                     override val displayName: String) extends MachineBreakdownReasonFilter {
    override type FV = BreakdownReason
    override def key: FilterKey = FilterKey.BreakdownReasonKey
    override def toV1Filter: BreakdownReasonFilterV1 = BreakdownReasonFilterV1(valuesList, displayName)
  }

  /**
   * Extends FilterV2 directly and belongs to no family trait. A match that lists only family
   * traits won't reach it, so it needs its own case or a FilterV2 case.
   */
  case class MachineIssueTicketStatusFilterV2(override val values: List[FilterValue[TicketStatus]],
                                              override val displayName: String) extends FilterV2 {
    override type FV = TicketStatus
    override def key: FilterKey = FilterKey.MachineIssueTicketStatusFilterKey
    override def toV1Filter: MachineIssueTicketStatusFilterV1 = MachineIssueTicketStatusFilterV1(valuesList, displayName)
  }

  /**
   * Family for spare part catalogue filters. Filters on spare part requests sit in the separate
   * SparePartRequestFilter family.
   */
  sealed trait SparePartFilter extends FilterV2

  case class SparePartSpecificationFilterV2(override val values: List[FilterValue[SparePartSpecification]],
                                            override val displayName: String) extends SparePartFilter {
    override type FV = SparePartSpecification
    override def key: FilterKey = FilterKey.SparePartSpecificationKey
    override def toV1Filter: SparePartSpecificationFilterV1 = SparePartSpecificationFilterV1(valuesList, displayName)
  }

  case class SparePartBrandFilterV2(override val values: List[FilterValue[SparePartBrand]],
                                    override val displayName: String) extends SparePartFilter {
    override type FV = SparePartBrand
    override def key: FilterKey = FilterKey.SparePartBrandKey
    override def toV1Filter: SparePartBrandFilterV1 = SparePartBrandFilterV1(valuesList, displayName)
  }

  /**
   * Raw type is SparePartName; the key SparePartNameKey sets it apart from the brand and
   * specification filters above.
   */
  case class SparePartNameFilterV2(override val values: List[FilterValue[SparePartName]],
                                   override val displayName: String) extends SparePartFilter {
    override type FV = SparePartName
    override def key: FilterKey = FilterKey.SparePartNameKey
    override def toV1Filter: SparePartNameFilterV1 = SparePartNameFilterV1(valuesList, displayName)
  }

  /**
   * Family for filters on spare part requests: who raised them, their reason and their status.
   */
  sealed trait SparePartRequestFilter extends FilterV2

  /**
   * Its raw type is EmployeeName, but it belongs only to the request family. Matches on
   * EmployeeFilter therefore skip it, even though it filters by person.
   */
  case class SparePartRequestRaisedByFilterV2(override val values: List[FilterValue[EmployeeName]],
                                              override val displayName: String) extends SparePartRequestFilter {
    override type FV = EmployeeName
    override def key: FilterKey = FilterKey.SparePartRequestRaisedByKey
    override def toV1Filter: SparePartRequestRaisedByFilterV1 = SparePartRequestRaisedByFilterV1(valuesList, displayName)
  }

  case class SparePartRequestReasonFilterV2(override val values: List[FilterValue[SparePartRequestReason]],
                                            override val displayName: String) extends SparePartRequestFilter {
    override type FV = SparePartRequestReason
    override def key: FilterKey = FilterKey.SparePartRequestReasonKey
    override def toV1Filter: SparePartRequestReasonFilterV1 = SparePartRequestReasonFilterV1(valuesList, displayName)
  }

  /**
   * Values are SparePartRequestStatus, a separate type from the ticket and machine statuses used
   * elsewhere in this object.
   */
  case class SparePartRequestStatusFilterV2(override val values: List[FilterValue[SparePartRequestStatus]],
                                            override val displayName: String) extends SparePartRequestFilter {
    override type FV = SparePartRequestStatus
    override def key: FilterKey = FilterKey.SparePartRequestStatusKey
    override def toV1Filter: SparePartRequestStatusFilterV1 = SparePartRequestStatusFilterV1(valuesList, displayName)
  }

  /**
   * Family for needle filters on type, point and brand.
   */
  sealed trait NeedleFilter extends FilterV2

  case class NeedleTypeFilterV2(override val values: List[FilterValue[NeedleType]],
                                override val displayName: String) extends NeedleFilter {
    override type FV = NeedleType
    override def key: FilterKey = FilterKey.NeedleTypeKey
    /**
     * Converts the same way as every other variant: raw values plus the filter-level display name.
     */
    override def toV1Filter: NeedleTypeFilterV1 = NeedleTypeFilterV1(valuesList,displayName)
  }

  case class NeedlePointFilterV2(override val values: List[FilterValue[NeedlePoint]],
                                 override val displayName: String) extends NeedleFilter {
    override type FV = NeedlePoint
    override def key: FilterKey = FilterKey.NeedlePointKey
    override def toV1Filter: NeedlePointFilterV1 = NeedlePointFilterV1(valuesList, displayName)
  }

  case class NeedleBrandFilterV2(override val values: List[FilterValue[NeedleBrand]],
                                 override val displayName: String) extends NeedleFilter {
    override type FV = NeedleBrand
    override def key: FilterKey = FilterKey.NeedleBrandKey
    override def toV1Filter: NeedleBrandFilterV1 = NeedleBrandFilterV1(valuesList, displayName)
  }

  /**
   * Family with a single member, whose values are NPTReasonCategory entries.
   */
  sealed trait NPTEventsFilter extends FilterV2

  case class NPTEventsReasonFilterV2(override val values: List[FilterValue[NPTReasonCategory]],
                                     override val displayName: String) extends NPTEventsFilter {
    override type FV = NPTReasonCategory
    override def key: FilterKey = FilterKey.NPTReasonKey
    override def toV1Filter: NPTEventsReasonFilterV1 = NPTEventsReasonFilterV1(valuesList, displayName)
  }

  /**
   * Family for attachment filters. The status and QR status variants below each use their own
   * attachment-specific type.
   */
  sealed trait AttachmentFilter extends FilterV2

  case class AttachmentStatusFilterV2(override val values: List[FilterValue[AttachmentStatus]],
                                      override val displayName: String) extends AttachmentFilter {
    override type FV = AttachmentStatus
    override def key: FilterKey = FilterKey.AttachmentStatusKey
    override def toV1Filter: AttachmentStatusFilterV1 = AttachmentStatusFilterV1(valuesList, displayName)
  }

  /**
   * Values are AttachmentQRStatus, a separate type from MachineQRStatus, so these two QR filters
   * can't hold each other's values.
   */
  case class AttachmentQRStatusFilterV2(override val values: List[FilterValue[AttachmentQRStatus]],
                                        override val displayName: String) extends AttachmentFilter {
    override type FV = AttachmentQRStatus
    override def key: FilterKey = FilterKey.AttachmentQRStatusKey
    /**
     * Last variant. Like the others, its conversion keeps the filter-level display name and drops
     * the per-value labels.
     */
    override def toV1Filter: AttachmentQRStatusFilterV1 = AttachmentQRStatusFilterV1(valuesList, displayName)
  }
}
