/*
 * Defines the closed set of feature codes as case objects, each carrying the string it is written
 * as through asString. The companion object mixes in the StringMapping traits for plain, JSON and
 * database mapping and supplies `all`, the full set of codes given to them. Sealed intermediate
 * classes tag groups of codes, and vals further down build group sets by filtering `all` by those
 * classes. A code therefore lands in a group set only if it both extends the group class and is
 * listed in `all`. The attachment group is the exception and is written out by hand.
 */
package selrivex.client.dto.employees

import util.serialization.v1.mapping.StringMapping

/**
 * Codes are built from this sealed class as case objects, so the set of codes is fixed at compile
 * time and matches on FeatureCode can be checked for exhaustiveness. asString is the only data a
 * code holds, so two codes given the same string could not be told apart once reduced to it.
 */
sealed abstract class FeatureCode(override val asString: String) extends StringMapping.WithAsString

/**
 * Codes are both declared and enumerated in this object. Its vals are initialised in order on
 * first access, while each nested case object is initialised lazily on its own first use, so the
 * group vals can refer to codes and subclasses declared below them.
 */
object FeatureCode extends StringMapping.StringMapping[FeatureCode] with StringMapping.StringJsonMapping[FeatureCode] with StringMapping.StringDBMapping[FeatureCode] {

  /**
   * The constructor argument, not the Scala name, is what asString returns; for example
   * MachineCreate.asString is "MACHINE_CREATE", and renaming the object leaves that string
   * unchanged.
   */
  case object MachineCreate extends FeatureCode("MACHINE_CREATE")

  case object MachineEdit extends FeatureCode("MACHINE_EDIT")

  case object MachineView extends FeatureCode("MACHINE_VIEW")

  case object MachineCreateBulk extends FeatureCode("MACHINE_CREATE_BULK")

  case object MachineTransfer extends FeatureCode("MACHINE_TRANSFER")

  case object MachineTransferToSiblingFactory extends FeatureCode("MACHINE_TRANSFER_SIBLING_FACTORY")

  case object MachineLocationLink extends FeatureCode("MACHINE_LOCATION_LINK")

  case object UpdateMachineStatus extends FeatureCode("UPDATE_MACHINE_STATUS")

  case object PreventiveDateEdit extends FeatureCode("PREVENTIVE_DATE_EDIT")

  case object EmployeeCreate extends FeatureCode("EMPLOYEE_CREATE")

  case object EmployeeEdit extends FeatureCode("EMPLOYEE_EDIT")

  case object EmployeeEditSensitive extends FeatureCode("EMPLOYEE_EDIT_SENSITIVE")

  case object EmployeeView extends FeatureCode("EMPLOYEE_VIEW")

  case object EmployeeLoginActivityView extends FeatureCode("EMPLOYEE_LOGIN_ACTIVITY_VIEW")

  case object EmployeeCreateBulk extends FeatureCode("EMPLOYEE_CREATE_BULK")

  case object LocationCreateBulk extends FeatureCode("LOCATION_CREATE_BULK")

  case object LocationView extends FeatureCode("LOCATION_VIEW")

  case object LocationEdit extends FeatureCode("LOCATION_EDIT")

  case object LocationAssignEmployeeBulk extends FeatureCode("LOCATION_ASSIGN_EMPLOYEE_BULK")

  case object BreakdownReasonCreate extends FeatureCode("BREAKDOWN_REASON_CREATE")

  case object BreakdownReasonEdit extends FeatureCode("BREAKDOWN_REASON_EDIT")

  case object BreakdownReasonView extends FeatureCode("BREAKDOWN_REASON_VIEW")

  case object WorkstationDelete extends FeatureCode("WORKSTATION_DELETE")

  case object WorkstationAdd extends FeatureCode("WORKSTATION_ADD")

  case object WorkstationMachineAdd extends FeatureCode("WORKSTATION_MACHINE_ADD")

  case object WorkstationMachineRemove extends FeatureCode("WORKSTATION_MACHINE_REMOVE")

  case object WorkstationMachineReplace extends FeatureCode("WORKSTATION_MACHINE_REPLACE")

  case object WorkstationListView extends FeatureCode("WORKSTATION_LIST_VIEW")

  case object TicketViewAll extends FeatureCode("TICKET_VIEW_ALL")

  case object TicketView extends FeatureCode("TICKET_VIEW")

  case object TicketCreate extends FeatureCode("TICKET_CREATE")

  case object TicketAssignEngineer extends FeatureCode("TICKET_ASSIGN_ENGINEER")

  case object TicketRepairStart extends FeatureCode("TICKET_REPAIR_START")

  case object TicketRepairCompleted extends FeatureCode("TICKET_REPAIR_COMPLETED")

  case object TicketApproval extends FeatureCode("TICKET_APPROVAL")

  case object TicketDescription extends FeatureCode("TICKET_DESCRIPTION")

  case object TicketDetails extends FeatureCode("TICKET_DETAILS")

  case object TicketMachineReplace extends FeatureCode("TICKET_MACHINE_REPLACE")

  case object TicketSummary extends FeatureCode("TICKET_SUMMARY")

  case object TicketAnalytics extends FeatureCode("TICKET_ANALYTICS")

  case object MachineLogView extends FeatureCode("MACHINE_LOG_VIEW")

  case object DowntimeView extends FeatureCode("DOWNTIME_VIEW")

  case object ShiftGet extends FeatureCode("SHIFT_GET")

  case object ShiftEdit extends FeatureCode("SHIFT_EDIT")

  case object MaintenanceScheduleView extends FeatureCode("MAINTENANCE_SCHEDULE_VIEW")

  case object MaintenanceScheduleEdit extends FeatureCode("MAINTENANCE_SCHEDULE_EDIT")

  case object MaintenanceTicketCreate extends FeatureCode("MAINTENANCE_TICKET_CREATE")

  case object MaintenanceTicketView extends FeatureCode("MAINTENANCE_TICKET_VIEW")

  case object MaintenanceTicketEdit extends FeatureCode("MAINTENANCE_TICKET_EDIT")

  case object MaintenanceTicketAssignEngineer extends FeatureCode("MAINTENANCE_TICKET_ASSIGN_ENGINEER")

  case object ReportsDownload extends FeatureCode("REPORTS_DOWNLOAD")

  case object SparePartView extends FeatureCode("SPARE_PART_VIEW")

  case object SparePartEdit extends FeatureCode("SPARE_PART_EDIT")

  case object SparePartDelete extends FeatureCode("SPARE_PART_DELETE")

  case object SparePartRaiseRequest extends FeatureCode("SPARE_PART_RAISE_REQUEST")

  case object SparePartRequestSubReason extends FeatureCode("SPARE_REQUEST_SUB_REASON")

  case object SparePartRequestView extends FeatureCode("SPARE_PART_REQUEST_VIEW")

  case object SparePartRequestEdit extends FeatureCode("SPARE_PART_REQUEST_EDIT")

  case object HolidayView extends FeatureCode("HOLIDAY_VIEW")

  case object HolidayEdit extends FeatureCode("HOLIDAY_EDIT")

  case object WorkDaysView extends FeatureCode("WORK_DAYS_VIEW")

  case object WorkDaysEdit extends FeatureCode("WORK_DAYS_EDIT")

  case object SparePartRequestCancel extends FeatureCode("SPARE_PART_REQUEST_CANCEL")

  /**
   * allNeedleFeatureCodes picks up codes extending this class. LocalNeedleFeatureCodeLike extends
   * it too, so local needle store codes also count as needle codes.
   */
  sealed abstract class NeedleFeatureCodeLike(override val asString: String) extends FeatureCode(asString)

  case object NeedleView extends NeedleFeatureCodeLike("NEEDLE_VIEW")

  case object NeedleEdit extends NeedleFeatureCodeLike("NEEDLE_EDIT")

  case object MachineNeedleEdit extends NeedleFeatureCodeLike("MACHINE_NEEDLE_EDIT")

  case object NeedleRequestView extends NeedleFeatureCodeLike("NEEDLE_REQUEST_VIEW")

  case object NeedleRequestEdit extends NeedleFeatureCodeLike("NEEDLE_REQUEST_EDIT")

  case object AssignTicketToMe extends NeedleFeatureCodeLike("ASSIGN_TICKET_TO_ME")

  /**
   * As a subclass of NeedleFeatureCodeLike, each code here matches both the needle filter and the
   * local needle store filter below. For example, MapLocalNeedleStore ends up in
   * allNeedleFeatureCodes and in localNeedleStoreFeatureCodes.
   */
  sealed abstract class LocalNeedleFeatureCodeLike(override val asString: String) extends NeedleFeatureCodeLike(asString)

  case object MapLocalNeedleStore extends LocalNeedleFeatureCodeLike("MAP_LOCAL_NEEDLE_STORE")

  case object LocalStoreNeedleRequest extends LocalNeedleFeatureCodeLike("LOCAL_STORE_NEEDLE_REQUEST")

  case object LocalStoreNeedleRequestView extends LocalNeedleFeatureCodeLike("LOCAL_STORE_NEEDLE_REQUEST_VIEW")

  /**
   * From here the codes extend FeatureCode directly again. None of them reaches a group set except
   * through the hand-written attachment set.
   */
  case object NPTView extends FeatureCode("NPT_VIEW")

  case object NPTEdit extends FeatureCode("NPT_EDIT")

  case object NPTDelete extends FeatureCode("NPT_DELETE")

  case object NPTEditInPast extends FeatureCode("NPT_EDIT_IN_PAST")

  case object NPTDeleteInPast extends FeatureCode("NPT_DELETE_IN_PAST")

  case object NPTReasonView extends FeatureCode("NPT_REASON_VIEW")

  case object NPTReasonDelete extends FeatureCode("NPT_REASON_DELETE")

  case object AttachmentView extends FeatureCode("ATTACHMENT_VIEW")

  case object AttachmentEdit extends FeatureCode("ATTACHMENT_EDIT")

  case object FileUpload extends FeatureCode("FILE_UPLOAD")

  case object FileDownload extends FeatureCode("FILE_DOWNLOAD")

  case object MMAnalyticsChatbot extends FeatureCode("MM_ANALYTICS_CHATBOT")

  case object AssignAttachment extends FeatureCode("ASSIGN_ATTACHMENT")

  case object AttachmentRepairView extends FeatureCode("ATTACHMENT_REPAIR_VIEW")

  case object AttachmentRepairEdit extends FeatureCode("ATTACHMENT_REPAIR_EDIT")

  /**
   * allLineOverviewFeatureCodes collects the codes extending this class.
   */
  sealed abstract class LineOverviewFeatureCodeLike(override val asString: String) extends FeatureCode(asString)

  case object LineView extends LineOverviewFeatureCodeLike("LINE_VIEW")

  case object LineReset extends LineOverviewFeatureCodeLike("LINE_RESET")

  /**
   * `all` is a def, so each call builds a new Set. Order in the literal has no effect, and a
   * duplicate entry would just collapse. A declared code left out of this list is absent from
   * every set filtered from `all`, even if it extends a group class, so adding a code means adding
   * it here as well.
   */
  override def all: Set[FeatureCode] = Set(
    LocalStoreNeedleRequest,
    AttachmentRepairEdit,
    LineSetupSubTaskEdit,
    NPTDelete,
    LineSetupTicketView,
    NeedleEdit,
    MachineCreateBulk,
    BreakdownReasonView,
    LineReset,
    LocationCreateBulk,
    SparePartRaiseRequest,
    MMAnalyticsChatbot,
    WorkstationMachineReplace,
    NPTEditInPast,
    AttachmentRepairView,
    WorkstationDelete,
    MachineCreate,
    ShiftEdit,
    AssignAttachment,
    BreakdownReasonEdit,
    MaintenanceTicketView,
    SparePartRequestSubReason,
    MaintenanceTicketAssignEngineer,
    NeedleRequestView,
    EmployeeEditSensitive,
    BreakdownReasonCreate,
    TicketApproval,
    TicketSummary,
    TicketDetails,
    AttachmentEdit,
    MaintenanceScheduleEdit,
    ReportsDownload,
    LineView,
    LineSetupTicketEdit,
    MachineNeedleEdit,
    MachineLocationLink,
    TicketDescription,
    UpdateMachineStatus,
    MaintenanceTicketCreate,
    WorkstationMachineAdd,
    WorkDaysEdit,
    HolidayEdit,
    MaintenanceTicketEdit,
    TicketAssignEngineer,
    TicketAnalytics,
    FileDownload,
    SparePartRequestView,
    TicketRepairStart,
    NeedleView,
    EmployeeCreateBulk,
    WorkstationListView,
    TicketView,
    LocalStoreNeedleRequestView,
    MaintenanceScheduleView,
    SparePartEdit,
    EmployeeCreate,
    NPTDeleteInPast,
    PreventiveDateEdit,
    SparePartDelete,
    SparePartRequestCancel,
    FileUpload,
    TicketRepairCompleted,
    MachineLogView,
    LocationAssignEmployeeBulk,
    TicketViewAll,
    NPTReasonView,
    EmployeeView,
    LineSetupTicketStatusUpdate,
    HolidayView,
    EmployeeEdit,
    WorkDaysView,
    MachineEdit,
    NPTEdit,
    LocationEdit,
    NeedleRequestEdit,
    LocationView,
    MapLocalNeedleStore,
    WorkstationAdd,
    MachineTransfer,
    MachineView,
    EmployeeLoginActivityView,
    TicketMachineReplace,
    AttachmentView,
    ShiftGet,
    SparePartView,
    WorkstationMachineRemove,
    TicketCreate,
    NPTReasonDelete,
    AssignTicketToMe,
    MachineTransferToSiblingFactory,
    SparePartRequestEdit,
    NPTView,
    DowntimeView
  )

  /**
   * collect keeps only codes whose runtime class extends NeedleFeatureCodeLike, and the result is
   * typed as Set[FeatureCode]. With the codes listed in `all`, this gives the six direct needle
   * codes plus the three local needle store codes.
   */
  val allNeedleFeatureCodes: Set[FeatureCode] =
    all.collect { case fc: NeedleFeatureCodeLike => fc }

  /**
   * This applies the same filter to the narrower subclass. Its three codes are also members of
   * allNeedleFeatureCodes, so the two sets overlap rather than split the needle codes between
   * them.
   */
  val localNeedleStoreFeatureCodes: Set[FeatureCode] =
    all.collect { case fc: LocalNeedleFeatureCodeLike => fc }

  /**
   * Unlike the other group sets, this one is a literal rather than a type filter, so a new
   * attachment code must be added here by hand. Its five members all extend FeatureCode directly,
   * so no subclass marks them.
   */
  val allAttachmentFeatureCodes: Set[FeatureCode] =
    Set(
      AttachmentView,
      AttachmentEdit,
      AttachmentRepairView,
      AttachmentRepairEdit,
      AssignAttachment
    )

  /**
   * This is declared after vals that already filter `all` by it. That still works because `all` is
   * a def and these case objects are only initialised when `all` is first evaluated.
   */
  sealed abstract class QCOFeatureCodeLike(override val asString: String) extends FeatureCode(asString)

  case object LineSetupTicketView extends QCOFeatureCodeLike("LINE_SETUP_TICKET_VIEW")
  case object LineSetupTicketEdit extends QCOFeatureCodeLike("LINE_SETUP_TICKET_EDIT")
  case object LineSetupTicketStatusUpdate extends QCOFeatureCodeLike("LINE_SETUP_TICKET_STATUS_UPDATE")
  case object LineSetupSubTaskEdit extends QCOFeatureCodeLike("LINE_SETUP_SUB_TASK_EDIT")

  /**
   * This yields the four line setup codes declared just above, as long as each one stays listed in
   * `all`.
   */
  val allLineQuickChangeOverFeatureCodes: Set[FeatureCode] =
    all.collect { case fc: QCOFeatureCodeLike => fc }

  /**
   * This yields LineView and LineReset. As with the other filtered sets, the result depends on
   * `all` as well as on the superclass.
   */
  val allLineOverviewFeatureCodes: Set[FeatureCode] =
    all.collect { case fc: LineOverviewFeatureCodeLike => fc }
}
