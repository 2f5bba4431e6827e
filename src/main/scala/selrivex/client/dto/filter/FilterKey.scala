/*
 * Defines a closed set of filter keys, each a case object whose asString returns a fixed
 * upper-case name. The keys are grouped under sealed sub-traits for machines, locations,
 * employees, spare parts, spare-part requests, needles, NPT events, attachments, breakdown reasons
 * and organisation hierarchy, and a few keys sit directly under FilterKey. The companion mixes in
 * StringMapping and StringJsonMapping from the imported package and overrides all with every key
 * object, which ties the objects to their string names for those mappings. The group traits let a
 * caller narrow a parameter to one family of keys while still passing it wherever a FilterKey is
 * expected.
 */
package selrivex.client.dto.filter

import util.serialization.v1.mapping.StringMapping._

/**
 * Because the trait is sealed, every implementation must be declared in this file, and the
 * compiler can warn when a match over FilterKey misses a case. asString comes from the imported
 * WithAsString.
 */
sealed trait FilterKey extends WithAsString

/**
 * All 45 asString literals differ, so each string names exactly one key object.
 */
object FilterKey extends StringMapping[FilterKey] with StringJsonMapping[FilterKey] {

  case object FactoryIdKey extends FilterKey {
    override def asString: String = "FACTORY_ID"
  }

  case object FactoryIdSingleSelectKey extends FilterKey {
    override def asString: String = "FACTORY_ID_SINGLE_SELECT"
  }

  /**
   * A method typed to MachineFilterKey accepts only the ten machine objects below and rejects
   * location or employee keys at compile time.
   */
  sealed trait MachineFilterKey extends FilterKey

  case object MachineTypeKey extends MachineFilterKey {
    override def asString: String = "MACHINE_TYPE"
  }

  case object MachineTypeSingleSelectKey extends MachineFilterKey {
    override def asString: String = "MACHINE_TYPE_SINGLE_SELECT"
  }

  case object CategoryKey extends MachineFilterKey {
    override def asString: String = "CATEGORY"
  }

  case object SubcategoryKey extends MachineFilterKey {
    override def asString: String = "SUBCATEGORY"
  }

  case object MachineModelNumberKey extends MachineFilterKey {
    override def asString: String = "MACHINE_MODEL_NUMBER"
  }

  case object BrandKey extends MachineFilterKey {
    override def asString: String = "BRAND"
  }

  case object OwnershipTypeKey extends MachineFilterKey {
    override def asString: String = "OWNERSHIP_TYPE"
  }

  case object MachineStatusKey extends MachineFilterKey {
    override def asString: String = "MACHINE_STATUS"
  }

  case object MachineQRStatusKey extends MachineFilterKey {
    override def asString: String = "MACHINE_QR_STATUS"
  }

  case object LastMaintenanceDateStatusKey extends MachineFilterKey {
    override def asString: String = "LAST_MAINTENANCE_DATE_STATUS"
  }

  /**
   * Only two keys are location-only; the three objects that follow them also count as employee
   * keys.
   */
  sealed trait LocationFilterKey extends FilterKey

  case object LocationTypeKey extends LocationFilterKey {
    override def asString: String = "LOCATION_TYPE"
  }

  case object LocationNameKey extends LocationFilterKey {
    override def asString: String = "LOCATION_NAME"
  }

  /**
   * This object mixes in both LocationFilterKey and EmployeeFilterKey, so a match on either group
   * sees it, and the same holds for DepartmentKey and SectionKey. It can name EmployeeFilterKey
   * before that trait is declared because members of an object may refer to each other regardless
   * of order.
   */
  case object FloorKey extends LocationFilterKey with EmployeeFilterKey {
    override def asString: String = "FLOOR"
  }

  case object DepartmentKey extends LocationFilterKey with EmployeeFilterKey {
    override def asString: String = "DEPARTMENT"
  }

  case object SectionKey extends LocationFilterKey with EmployeeFilterKey {
    override def asString: String = "SECTION"
  }

  /**
   * Besides this block, the employee group holds the three keys shared with locations and also
   * ElectricianNameKey and RaisedByKey, which are declared further down.
   */
  sealed trait EmployeeFilterKey extends FilterKey

  case object EmployeeRoleKey extends EmployeeFilterKey {
    override def asString: String = "EMPLOYEE_ROLE"
  }

  case object LineKey extends EmployeeFilterKey {
    override def asString: String = "LINE"
  }

  case object EmployeeNameKey extends EmployeeFilterKey {
    override def asString: String = "EMPLOYEE_NAME"
  }

  case object EmployeeIdKey extends EmployeeFilterKey {
    override def asString: String = "EMPLOYEE_ID"
  }

  case object EmployeeNameWithIdKey extends EmployeeFilterKey {
    override def asString: String = "EMPLOYEE_NAME_WITH_ID"
  }

  case object AssigneeKey extends EmployeeFilterKey {
    override def asString: String = "ASSIGNEE"
  }

  case object AssigneeStatusKey extends EmployeeFilterKey {
    override def asString: String = "ASSIGNEE_STATUS"
  }

  case object TicketRaisedByKey extends EmployeeFilterKey {
    override def asString: String = "TICKET_RAISED_BY"
  }

  case object TicketCompletedByKey extends EmployeeFilterKey {
    override def asString: String = "TICKET_COMPLETED_BY"
  }

  sealed trait MachineBreakdownReasonFilterKey extends FilterKey

  case object BreakdownReasonKey extends MachineBreakdownReasonFilterKey {
    override def asString: String = "BREAKDOWN_REASON"
  }

  /**
   * The duration, date and ticket-status keys extend FilterKey directly, so they belong to no
   * group trait and only a FilterKey-typed parameter accepts them.
   */
  case object DurationFilterKey extends FilterKey {
    override def asString: String = "DURATION"
  }

  case object DateFilterKey extends FilterKey {
    override def asString: String = "DATE"
  }

  case object MachineIssueTicketStatusFilterKey extends FilterKey {
    override def asString: String = "MACHINE_ISSUE_TICKET_STATUS"
  }

  sealed trait OrganisationHierarchyFilterKey extends FilterKey

  case object FactoryLocationHierarchyFilterKey extends OrganisationHierarchyFilterKey {
    override def asString: String = "FACTORY_LOCATION_HIERARCHY"
  }

  /**
   * These keys describe parts themselves, while request-related keys use
   * SparePartRequestFilterKey. SparePartRequestStatusKey is declared after two employee keys but
   * still belongs to the request group.
   */
  sealed trait SparePartFilterKey extends FilterKey

  case object SparePartBrandKey extends SparePartFilterKey {
    override def asString: String = "SPARE_PART_BRAND"
  }

  case object SparePartNameKey extends SparePartFilterKey {
    override def asString: String = "SPARE_PART_NAME"
  }

  case object SparePartSpecificationKey extends SparePartFilterKey {
    override def asString: String = "SPARE_PART_SPECIFICATION"
  }

  sealed trait SparePartRequestFilterKey extends FilterKey

  case object SparePartRequestRaisedByKey extends SparePartRequestFilterKey {
    override def asString: String = "SPARE_PART_REQUEST_RAISED_BY"
  }

  case object SparePartRequestReasonKey extends SparePartRequestFilterKey {
    override def asString: String = "SPARE_PART_REQUEST_REASON"
  }

  /**
   * Although this key sits among the spare-part request keys, it and RaisedByKey extend
   * EmployeeFilterKey, not SparePartRequestFilterKey.
   */
  case object ElectricianNameKey extends EmployeeFilterKey {
    override def asString: String = "ELECTRICIAN_NAME"
  }

  case object RaisedByKey extends EmployeeFilterKey {
    override def asString: String = "RAISED_BY"
  }

  case object SparePartRequestStatusKey extends SparePartRequestFilterKey {
    override def asString: String = "SPARE_PART_REQUEST_STATUS"
  }

  /**
   * The needle, NPT-event and attachment groups follow the same pattern: a sealed sub-trait plus
   * case objects that only supply asString.
   */
  sealed trait NeedleFilterKey extends FilterKey

  case object NeedleTypeKey extends NeedleFilterKey {
    override def asString: String = "NEEDLE_TYPE"
  }

  case object NeedlePointKey extends NeedleFilterKey {
    override def asString: String = "NEEDLE_POINT"
  }

  case object NeedleBrandKey extends NeedleFilterKey {
    override def asString: String = "NEEDLE_BRAND"
  }

  sealed trait NPTEventsFilterKey extends FilterKey

  case object NPTReasonKey extends NPTEventsFilterKey {
    override def asString: String = "NPT_REASON"
  }

  sealed trait AttachmentFilterKey extends FilterKey

  case object AttachmentStatusKey extends AttachmentFilterKey {
    override def asString: String = "ATTACHMENT_STATUS"
  }

  case object AttachmentQRStatusKey extends AttachmentFilterKey {
    override def asString: String = "ATTACHMENT_QR_STATUS"
  }

  /**
   * Every case object declared above appears in this list. Order has no meaning in a Set, and an
   * object listed more than once is stored once. A new key object must also be added here, or it
   * will be absent from all.
   */
  override def all: Set[FilterKey] = Set(
    EmployeeNameWithIdKey,
    CategoryKey,
    LastMaintenanceDateStatusKey,
    FloorKey,
    SparePartSpecificationKey,
    SparePartBrandKey,
    BrandKey,
    SectionKey,
    FactoryIdSingleSelectKey,
    DurationFilterKey,
    MachineStatusKey,
    AssigneeKey,
    TicketCompletedByKey,
    EmployeeRoleKey,
    SparePartNameKey,
    SubcategoryKey,
    MachineModelNumberKey,
    MachineIssueTicketStatusFilterKey,
    OwnershipTypeKey,
    TicketRaisedByKey,
    NeedleTypeKey,
    FloorKey,
    DepartmentKey,
    MachineTypeSingleSelectKey,
    LineKey,
    LocationNameKey,
    MachineQRStatusKey,
    NeedlePointKey,
    FactoryIdKey,
    DepartmentKey,
    EmployeeNameKey,
    NPTReasonKey,
    SectionKey,
    SparePartRequestRaisedByKey,
    AttachmentQRStatusKey,
    DateFilterKey,
    FactoryLocationHierarchyFilterKey,
    NeedleBrandKey,
    LocationTypeKey,
    SparePartRequestStatusKey,
    AssigneeStatusKey,
    ElectricianNameKey,
    RaisedByKey,
    EmployeeIdKey,
    MachineTypeKey,
    AttachmentStatusKey,
    SparePartRequestReasonKey,
    BreakdownReasonKey
  )
}
