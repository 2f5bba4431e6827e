/*
 * Defines the JSON result of an Excel upload and a closed set of listing-screen identifiers, each
 * tied to a fixed string code. The response carries row counters plus an optional error file key
 * and message. The screen objects are handed to the shared string-mapping traits through the
 * hand-written `all` set.
 */
package selrivex.dto.excel_upload

import play.api.libs.json.{Json, OFormat}
import util.serialization.v1.mapping.StringMapping.{StringJsonMapping, StringMapping, WithAsString}

object ExcelUploadDTOs {

  /**
   * The counts are plain Longs that nothing here ties to totalProcessedRows. Either Option stays
   * None when there is nothing to report.
   */
  case class MachineExcelUploadResponseDTO(
      totalProcessedRows: Long,
      successfulRows: Long,
      failedRows: Long,
      errors: Long,
      errorFileKeyOpt: Option[String],
      errorMessageOpt: Option[String]
  )

  object MachineExcelUploadResponseDTO {
    /**
     * Json.format takes its keys from the field names, so renaming a field changes the JSON. None
     * options are left out of the written object.
     */
    implicit val formats: OFormat[MachineExcelUploadResponseDTO] = Json.format[MachineExcelUploadResponseDTO]
  }

  /**
   * Sealed, so every screen must be declared in this file.
   */
  sealed trait ListingScreenContext extends WithAsString

  object ListingScreenContext extends StringMapping[ListingScreenContext] with StringJsonMapping[ListingScreenContext] {

    case object MachineListingScreen extends ListingScreenContext {
      override def asString: String = "MACHINE"
    }

    case object LocationListingScreen extends ListingScreenContext {
      override def asString: String = "LOCATION"
    }

    case object EmployeeListingScreen extends ListingScreenContext {
      override def asString: String = "EMPLOYEE"
    }

    case object BreakdownReasonListingScreen extends ListingScreenContext {
      override def asString: String = "BREAKDOWN_REASON"
    }

    case object SparePartListingScreen extends ListingScreenContext {
      override def asString: String = "SPAREPART"
    }

    case object SparePartRequestApprovalListingScreen extends ListingScreenContext {
      override def asString: String = "SPAREPART_REQUEST_APPROVAL"
    }

    case object NeedleListingScreen extends ListingScreenContext {
      override def asString: String = "NEEDLE"
    }

    case object NeedleRequestApprovalListingScreen extends ListingScreenContext {
      override def asString: String = "NEEDLE_REQUEST_APPROVAL"
    }

    case object NPTReasonListingScreen extends ListingScreenContext {
      override def asString: String = "NPT_REASON"
    }

    case object AttachmentListingScreen extends ListingScreenContext {
      override def asString: String = "ATTACHMENT"
    }

    /**
     * Its code, LINE_SETUP_TICKET, does not follow the object name, so a code cannot be worked out
     * from a name.
     */
    case object LineQCOListingScreen extends ListingScreenContext {
      override def asString: String = "LINE_SETUP_TICKET"
    }

    /**
     * Listed by hand, so a new case object left off this list is missing from the set.
     */
    override def all: Set[ListingScreenContext] = Set(
      MachineListingScreen,
      LocationListingScreen,
      EmployeeListingScreen,
      BreakdownReasonListingScreen,
      SparePartListingScreen,
      SparePartRequestApprovalListingScreen,
      NeedleListingScreen,
      NeedleRequestApprovalListingScreen,
      NPTReasonListingScreen,
      AttachmentListingScreen,
      LineQCOListingScreen
    )
  }
}
