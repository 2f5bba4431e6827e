/*
 * Defines the first-version listing-screen filters: one case class per filterable attribute, each
 * holding the selected values and a display name, fixing its filter key and version, and able to
 * turn itself into its v2 counterpart. Every conversion goes through toFilterV2, which passes the
 * shared filterValueList and the unchanged display name to the matching v2 constructor. Sealed
 * group traits let callers match on a whole family of filters, and several classes belong to two
 * families at once. FactoryIdFilter sits outside these families and has no v2 conversion.
 */
package selrivex.client.dto.filter.v1

import selrivex.client.dto.breakdown_reason.BreakdownReasonRepresentations.BreakdownReason
import selrivex.client.dto.CommonObjectRepresentations._
import selrivex.client.dto.employees.EmployeeRepresentations._
import selrivex.client.dto.filter.Filter.FilterType.FactoryIdType
import selrivex.client.dto.filter.Filter.MultiSelectFilter
import selrivex.client.dto.filter.{Filter, FilterKey, FilterVersion}
import selrivex.client.dto.location.LocationRepresentations._
import selrivex.client.dto.machine.MachineRepresentations._
import selrivex.client.dto.machine_ticket.TicketRepresentations._
import selrivex.client.dto.npt.NPTRepresentations._
import selrivex.client.dto.spare_part.AttachmentRepresentations._
import selrivex.client.dto.spare_part.NeedleRepresentations.{NeedleBrand, NeedlePoint, NeedleType}
import selrivex.client.dto.spare_part.SparePartRepresentations._
import n_authentication.dtos.Models.FactoryId

/**
 * Groups every v1 filter, so the sealed traits below can only be extended inside this object and
 * matches on them can be checked for exhaustiveness.
 */
object ListingScreenFilterRepresentations {

  import selrivex.client.dto.filter.v2.{ListingScreenFilterRepresentations => v2}

  /**
   * Common base of the convertible v1 filters: each subclass supplies values, displayName, a key
   * and a v2 conversion, while this trait fixes the version and builds the converted value list.
   */
  sealed trait FilterV1 extends MultiSelectFilter {
    /**
     * Declared final, so no subclass can report any version but V1, even one that also mixes in
     * several group traits.
     */
    final override def version: FilterVersion = FilterVersion.V1
    /**
     * Each subclass narrows the return type to its own v2 class, so callers holding the concrete
     * v1 type get the concrete v2 type back without a cast.
     */
    def toFilterV2: v2.FilterV2

      // Built once per instance from values, keeping their order and duplicates, with the same
      // empty-string second argument for every entry; for example values List(a, b) gives
      // List(FilterValue(a, ""), FilterValue(b, "")), and an empty values list gives an empty
      // list.
      protected val filterValueList = values.map(v2.FilterValue(_, ""))
  }

  /**
   * Family for filters on machine attributes; a match on this trait covers the nine case classes
   * that follow it.
   */
  sealed trait MachineFilter                                                 extends FilterV1

  /**
   * The class structure used throughout: V fixes the element type of values, key identifies the
   * filter, and toFilterV2 copies the values and display name into the v2 class of the same name.
   */
  case class MachineTypeFilter(values: List[MachineType], displayName: String)                     extends MachineFilter {
    type V = MachineType
    override def key: FilterKey                     = FilterKey.MachineTypeKey
    override def toFilterV2: v2.MachineTypeFilterV2 = v2.MachineTypeFilterV2(filterValueList, displayName)
  }

  case class CategoryFilter(values: List[MachineCategory], displayName: String)                         extends MachineFilter {
    type V = MachineCategory
    override def key: FilterKey                 = FilterKey.CategoryKey
    override def toFilterV2: v2.CategoryFilterV2 = v2.CategoryFilterV2(filterValueList, displayName)
  }

  case class SubCategoryFilter(values: List[MachineSubCategory], displayName: String)                      extends MachineFilter {
    type V = MachineSubCategory
      override def key: FilterKey                    = FilterKey.SubcategoryKey
      override def toFilterV2: v2.SubCategoryFilterV2 = v2.SubCategoryFilterV2(filterValueList, displayName)
  }

  case class MachineModelNumberFilter(values: List[MachineModelNumber], displayName: String)               extends MachineFilter {
    type V = MachineModelNumber
      override def key: FilterKey                         = FilterKey.MachineModelNumberKey
      override def toFilterV2: v2.MachineModelNumberFilterV2 = v2.MachineModelNumberFilterV2(filterValueList, displayName)
  }

  case class BrandFilter(values: List[Brand], displayName: String)                                   extends MachineFilter {
    type V = Brand
      override def key: FilterKey                = FilterKey.BrandKey
      override def toFilterV2: v2.BrandFilterV2 = v2.BrandFilterV2(filterValueList, displayName)
  }
  /**
   * Like the other machine filters, its display name is carried over verbatim; only the values are
   * rewrapped on conversion.
   */
  case class OwnershipTypeFilter(values: List[OwnershipType], displayName: String)                   extends MachineFilter {
    type V = OwnershipType
      override def key: FilterKey                        = FilterKey.OwnershipTypeKey
      override def toFilterV2: v2.OwnershipTypeFilterV2 = v2.OwnershipTypeFilterV2(filterValueList, displayName)
  }
  case class MachineStatusFilter(values: List[MachineStatus], displayName: String)                   extends MachineFilter {
    type V = MachineStatus
      override def key: FilterKey                        = FilterKey.MachineStatusKey
      override def toFilterV2: v2.MachineStatusFilterV2 = v2.MachineStatusFilterV2(filterValueList, displayName)
  }
  case class MachineQRStatusFilter(values: List[MachineQRStatus], displayName: String)               extends MachineFilter {
    type V = MachineQRStatus
    override def key: FilterKey                          = FilterKey.MachineQRStatusKey
    override def toFilterV2: v2.MachineQRStatusFilterV2 = v2.MachineQRStatusFilterV2(filterValueList, displayName)
  }
  /**
   * Its key and its v2 class follow the same one-to-one naming as the other filters, so adding a
   * v1 filter means adding both a key and a matching v2 class.
   */
  case class LastMaintenanceDateStatusFilter(values: List[LastMaintenanceDateStatus], displayName: String) extends MachineFilter {
    type V = LastMaintenanceDateStatus
    override def key: FilterKey = FilterKey.LastMaintenanceDateStatusKey
    override def toFilterV2: v2.LastMaintenanceDateStatusFilterV2 = v2.LastMaintenanceDateStatusFilterV2(filterValueList, displayName)
  }

  /**
   * Family for filters on where something is located; several classes below also mix in
   * EmployeeFilter, so they match both this trait and that one.
   */
  sealed trait LocationFilter extends FilterV1

  case class LocationTypeFilter(values: List[LocationType], displayName: String) extends LocationFilter {
    type V = LocationType
      override def key: FilterKey                    = FilterKey.LocationTypeKey
      override def toFilterV2: v2.LocationTypeFilterV2 = v2.LocationTypeFilterV2(filterValueList, displayName)
  }

  case class LocationNameFilter(values: List[LocationName], displayName: String) extends LocationFilter {
    type V = LocationName
      override def key: FilterKey                    = FilterKey.LocationNameKey
      override def toFilterV2: v2.LocationNameFilterV2 = v2.LocationNameFilterV2(filterValueList, displayName)
  }

  /**
   * Extends both LocationFilter and EmployeeFilter, so in a match with cases for both traits,
   * whichever case comes first handles it.
   */
  case class FloorFilter(values: List[Floor], displayName: String) extends LocationFilter with EmployeeFilter {
    type V = Floor
      override def key: FilterKey              = FilterKey.FloorKey
      override def toFilterV2: v2.FloorFilterV2 = v2.FloorFilterV2(filterValueList, displayName)
  }

  /**
   * Like FloorFilter, this is a member of both the location and employee families.
   */
  case class DepartmentFilter(values: List[Department], displayName: String) extends LocationFilter with EmployeeFilter {
    type V = Department
      override def key: FilterKey                   = FilterKey.DepartmentKey
      override def toFilterV2: v2.DepartmentFilterV2 = v2.DepartmentFilterV2 (filterValueList, displayName)
  }

  case class SectionFilter(values: List[Section], displayName: String) extends LocationFilter with EmployeeFilter {
    type V = Section
      override def key: FilterKey                = FilterKey.SectionKey
      override def toFilterV2: v2.SectionFilterV2 = v2.SectionFilterV2 (filterValueList, displayName)
  }

  /**
   * Also in both families; its conversion is the same as the others, so membership affects only
   * pattern matching.
   */
  case class LineFilter(values: List[Line], displayName: String) extends LocationFilter with EmployeeFilter {
    type V = Line
      override def key: FilterKey              = FilterKey.LineKey
      override def toFilterV2: v2.LineFilterV2  = v2.LineFilterV2 (filterValueList, displayName)
  }

  /**
   * Extends Filter directly rather than FilterV1, so it has no toFilterV2 and no filterValueList,
   * and code that converts filters through FilterV1 cannot take it.
   */
  case class FactoryIdFilter(values: List[FactoryId], displayName: String) extends Filter {
    type V = FactoryId
    override def key: FilterKey                       = FilterKey.FactoryIdKey
    /**
     * The only class here that sets filterType, marking the filter as carrying factory ids.
     */
    override def filterType: Option[Filter.FilterType] = Some(FactoryIdType)
    /**
     * Set here by hand, and not final, because this class does not inherit the fixed version from
     * FilterV1.
     */
    override def version: FilterVersion               = FilterVersion.V1
  }

  /**
   * Declared after classes that already mix it in; inside an object, that order is allowed and has
   * no effect on the result.
   */
  sealed trait EmployeeFilter extends FilterV1

  case class EmployeeRoleFilter(values: List[EmployeeRole], displayName: String)  extends EmployeeFilter {
    type V = EmployeeRole
      override def key: FilterKey                    = FilterKey.EmployeeRoleKey
      override def toFilterV2: v2.EmployeeRoleFilterV2 = v2.EmployeeRoleFilterV2 (filterValueList, displayName)
  }

  /**
   * Belongs to the location family as well as the employee family, unlike EmployeeRoleFilter
   * above.
   */
  case class EmployeeNameFilter(values: List[EmployeeName], displayName: String)  extends LocationFilter with EmployeeFilter {
    type V = EmployeeName
      override def key: FilterKey                    = FilterKey.EmployeeNameKey
      override def toFilterV2: v2.EmployeeNameFilterV2 = v2.EmployeeNameFilterV2 (filterValueList, displayName)
  }

  /**
   * Shares the element type EmployeeName with the employee-name, assignee and raised-by filters;
   * only the key and the v2 target tell them apart.
   */
  case class ElectricianNameFilter(values: List[EmployeeName], displayName: String)  extends LocationFilter with EmployeeFilter {
    type V = EmployeeName
      override def key: FilterKey                    = FilterKey.ElectricianNameKey
      override def toFilterV2: v2.ElectricianNameFilterV2 = v2.ElectricianNameFilterV2 (filterValueList, displayName)
  }

  /**
   * Its element type is EmployeeId, not a name, so the v2 values it produces wrap ids.
   */
  case class EmployeeIdFilter(values: List[EmployeeId], displayName: String)  extends EmployeeFilter {
    type V = EmployeeId
      override def key: FilterKey                  = FilterKey.EmployeeIdKey
      override def toFilterV2: v2.EmployeeIdFilterV2 = v2.EmployeeIdFilterV2(filterValueList, displayName)
  }

  case class EmployeeNameWithIdFilter(values: List[EmployeeNameWithId], displayName: String)  extends EmployeeFilter {
    type V = EmployeeNameWithId
      override def key: FilterKey                        = FilterKey.EmployeeNameWithIdKey
      override def toFilterV2: v2.EmployeeNameWithIdFilterV2 = v2.EmployeeNameWithIdFilterV2(filterValueList, displayName)
  }

  /**
   * Same element type as EmployeeNameFilter, but a different key, so the two are kept apart
   * wherever filters are looked up by key.
   */
  case class AssigneeFilter(values: List[EmployeeName], displayName: String)      extends EmployeeFilter {
    type V = EmployeeName
      override def key: FilterKey               = FilterKey.AssigneeKey
      override def toFilterV2: v2.AssigneeFilterV2 = v2.AssigneeFilterV2(filterValueList, displayName)
  }

  case class AssigneeStatusFilter(values: List[AssigneeStatus], displayName: String)              extends EmployeeFilter {
    type V = AssigneeStatus
      override def key: FilterKey                     = FilterKey.AssigneeStatusKey
      override def toFilterV2: v2.AssigneeStatusFilterV2 = v2.AssigneeStatusFilterV2(filterValueList, displayName)
  }

  /**
   * Holds names only, while TicketRaisedByFilter below holds EmployeeNameWithId values under its
   * own key.
   */
  case class RaisedByFilter(values: List[EmployeeName], displayName: String)                 extends EmployeeFilter {
    type V = EmployeeName
      override def key: FilterKey                 = FilterKey.RaisedByKey
      override def toFilterV2: v2.RaisedByFilterV2 = v2.RaisedByFilterV2(filterValueList, displayName)
  }

  case class TicketRaisedByFilter(values: List[EmployeeNameWithId], displayName: String)       extends EmployeeFilter {
    type V = EmployeeNameWithId
      override def key: FilterKey                       = FilterKey.TicketRaisedByKey
      override def toFilterV2: v2.TicketRaisedByFilterV2 = v2.TicketRaisedByFilterV2(filterValueList, displayName)
  }

  /**
   * Holds EmployeeNameWithId values like TicketRaisedByFilter, but uses a separate key, so the two
   * are never merged.
   */
  case class TicketCompletedByFilter(values: List[EmployeeNameWithId], displayName: String)             extends EmployeeFilter {
    type V = EmployeeNameWithId
      override def key: FilterKey                         = FilterKey.TicketCompletedByKey
      override def toFilterV2: v2.TicketCompletedByFilterV2 = v2.TicketCompletedByFilterV2(filterValueList, displayName)
  }

  /**
   * This family has a single member, so a match on it covers BreakdownReasonFilter alone.
   */
  sealed trait MachineBreakdownReasonFilter                                                   extends FilterV1

  case class BreakdownReasonFilter(values: List[BreakdownReason], displayName: String)            extends MachineBreakdownReasonFilter {
    type V = BreakdownReason
      override def key: FilterKey                      = FilterKey.BreakdownReasonKey
      override def toFilterV2: v2.BreakdownReasonFilterV2 = v2.BreakdownReasonFilterV2(filterValueList, displayName)
  }

  /**
   * Extends FilterV1 directly and joins no family, so a match made only of group-trait cases never
   * reaches it.
   */
  case class MachineIssueTicketStatusFilter(values: List[TicketStatus], displayName: String)  extends FilterV1 {
    type V = TicketStatus
      override def key: FilterKey                                = FilterKey.MachineIssueTicketStatusFilterKey
      override def toFilterV2: v2.MachineIssueTicketStatusFilterV2 = v2.MachineIssueTicketStatusFilterV2(filterValueList, displayName)
  }

  /**
   * Family for filters on spare-part attributes; it is separate from the request family below.
   */
  sealed trait SparePartFilter extends FilterV1

  case class SparePartSpecificationFilter(values: List[SparePartSpecification], displayName: String) extends SparePartFilter {
    type V = SparePartSpecification
      override def key: FilterKey                             = FilterKey.SparePartSpecificationKey
      override def toFilterV2: v2.SparePartSpecificationFilterV2 = v2.SparePartSpecificationFilterV2(filterValueList, displayName)
  }

  /**
   * Its element type SparePartBrand is distinct from Brand and NeedleBrand, so each brand filter
   * takes only its own kind of value.
   */
  case class SparePartBrandFilter(values: List[SparePartBrand], displayName: String) extends SparePartFilter {
    type V = SparePartBrand
      override def key: FilterKey                        = FilterKey.SparePartBrandKey
      override def toFilterV2: v2.SparePartBrandFilterV2 = v2.SparePartBrandFilterV2(filterValueList, displayName)
  }

  case class SparePartNameFilter(values: List[SparePartName], displayName: String) extends SparePartFilter {
    type V = SparePartName
      override def key: FilterKey                      = FilterKey.SparePartNameKey
      override def toFilterV2: v2.SparePartNameFilterV2 = v2.SparePartNameFilterV2(filterValueList, displayName)
  }

  /**
   * Family for filters on spare-part requests, as opposed to the parts themselves.
   */
  sealed trait SparePartRequestFilter                                                           extends FilterV1

  /**
   * Holds EmployeeName values like the employee filters, yet belongs only to the request family
   * and has its own key.
   */
  case class SparePartRequestRaisedByFilter(values: List[EmployeeName], displayName: String)            extends SparePartRequestFilter {
    type V = EmployeeName
      override def key: FilterKey                            = FilterKey.SparePartRequestRaisedByKey
      override def toFilterV2: v2.SparePartRequestRaisedByFilterV2 = v2.SparePartRequestRaisedByFilterV2(filterValueList, displayName)
  }

  case class SparePartRequestReasonFilter(values: List[SparePartRequestReason], displayName: String) extends SparePartRequestFilter {
    type V = SparePartRequestReason
      override def key: FilterKey                             = FilterKey.SparePartRequestReasonKey
      override def toFilterV2: v2.SparePartRequestReasonFilterV2 = v2.SparePartRequestReasonFilterV2(filterValueList, displayName)
  }

  /**
   * Holds SparePartRequestStatus values; conversion keeps their order as given.
   */
  case class SparePartRequestStatusFilter(values: List[SparePartRequestStatus], displayName: String)     extends SparePartRequestFilter {
    type V = SparePartRequestStatus
      override def key: FilterKey                             = FilterKey.SparePartRequestStatusKey
      override def toFilterV2: v2.SparePartRequestStatusFilterV2 = v2.SparePartRequestStatusFilterV2(filterValueList, displayName)
  }

  /**
   * Family for filters on needle attributes; its element types come from the needle
   * representations import.
   */
  sealed trait NeedleFilter                                                extends FilterV1

  case class NeedleTypeFilter(values: List[NeedleType], displayName: String)   extends NeedleFilter {
    type V = NeedleType
      override def key: FilterKey                   = FilterKey.NeedleTypeKey
      override def toFilterV2: v2.NeedleTypeFilterV2 = v2.NeedleTypeFilterV2(filterValueList, displayName)
  }

  case class NeedlePointFilter(values: List[NeedlePoint], displayName: String) extends NeedleFilter {
    type V = NeedlePoint
      override def key: FilterKey                    = FilterKey.NeedlePointKey
      override def toFilterV2: v2.NeedlePointFilterV2 = v2.NeedlePointFilterV2(filterValueList, displayName)
  }

  /**
   * Its element type NeedleBrand is kept apart from the other brand types by type, as well as by
   * its key.
   */
  case class NeedleBrandFilter(values: List[NeedleBrand], displayName: String) extends NeedleFilter {
    type V = NeedleBrand
      override def key: FilterKey                    = FilterKey.NeedleBrandKey
      override def toFilterV2: v2.NeedleBrandFilterV2 = v2.NeedleBrandFilterV2(filterValueList, displayName)
  }

  /**
   * Family for filters on NPT events; it has one member.
   */
  sealed trait NPTEventsFilter                                                                     extends FilterV1

  case class NPTEventsReasonFilter(values: List[NPTReasonCategory], displayName: String)               extends NPTEventsFilter {
    type V = NPTReasonCategory
      // The return type is left to inference and comes out as v2.NPTEventsReasonFilterV2, the same
      // narrowing that the other classes state outright.
      override def toFilterV2                          = v2.NPTEventsReasonFilterV2(filterValueList, displayName)
      // Declared after the conversion, unlike the other classes; member order in the class body
      // has no effect here.
      override def key: FilterKey                      = FilterKey.NPTReasonKey
  }

  /**
   * Family for filters on attachments; a match on it covers the two classes below.
   */
  sealed trait AttachmentFilter                                                             extends FilterV1

  case class AttachmentStatusFilter(values: List[AttachmentStatus], displayName: String)       extends AttachmentFilter {
    type V = AttachmentStatus
      override def key: FilterKey                            = FilterKey.AttachmentStatusKey
      override def toFilterV2: v2.AttachmentStatusFilterV2 = v2.AttachmentStatusFilterV2(filterValueList, displayName)
  }

  /**
   * Follows the same pattern as MachineQRStatusFilter, but takes AttachmentQRStatus values and has
   * its own key and v2 target.
   */
  case class AttachmentQRStatusFilter(values: List[AttachmentQRStatus], displayName: String)   extends AttachmentFilter {
    type V = AttachmentQRStatus
      override def key: FilterKey                           = FilterKey.AttachmentQRStatusKey
      override def toFilterV2: v2.AttachmentQRStatusFilterV2 = v2.AttachmentQRStatusFilterV2(filterValueList, displayName)
  }
}
