/*
 * Defines a JSON report of machine movements as a nested tree: the response lists machine types,
 * each type lists categories, each category lists subcategories, each subcategory lists serial
 * numbers, and each serial number lists dated factory and location entries. Every level's
 * companion derives a Play JSON OFormat with the Json.format macro, and each outer format picks up
 * the inner level's format from that level's companion.
 */
package selrivex.client.dto.reports

import selrivex.client.dto.location.LocationRepresentations.LocationDisplayCode
import selrivex.client.dto.machine.MachineRepresentations.{FactorySerialNumber, MachineCategory, MachineSubCategory, MachineType}
import selrivex.client.util.JsonFormats._
import n_authentication.dtos.Models.FactoryId
import org.joda.time.DateTime
import play.api.libs.json.{Json, OFormat}

object MachineMovementRepresentations {

  /**
   * A single dated entry: the factory, and possibly the location display code, for a machine at
   * that moment; a None location is left out when written and read back as None when absent or
   * null.
   */
  case class MachineMovementReportByDateDTOV2(
                                               date: DateTime,
                                               factoryId: FactoryId,
                                               locationCodeOpt: Option[LocationDisplayCode]
                                             )

  object MachineMovementReportByDateDTOV2 {
    /**
     * The macro needs implicit formats for DateTime, FactoryId and LocationDisplayCode, none of
     * which are declared here, so they must come from the imports; without them this line does not
     * compile.
     */
    implicit val formats: OFormat[MachineMovementReportByDateDTOV2] = Json.format[MachineMovementReportByDateDTOV2]
  }

  /**
   * The two Start options hold where the machine stood at the start of the time range, kept apart
   * from the dated list; either may be None.
   */
  case class MachineMovementReportBySerialNumberDTOV2(
                                                       factorySerialNumber: FactorySerialNumber,
                                                       movementByDateList: List[MachineMovementReportByDateDTOV2],
                                                       factoryIdOnTimeRangeStartOpt: Option[FactoryId],
                                                       locationOnTimeRangeStartOpt: Option[LocationDisplayCode]
                                                     )

  object MachineMovementReportBySerialNumberDTOV2 {
    implicit val formats: OFormat[MachineMovementReportBySerialNumberDTOV2] = Json.format[MachineMovementReportBySerialNumberDTOV2]
  }

  /**
   * A None subCategory groups machines that have no subcategory.
   */
  case class MachineMovementReportBySubCategoryDTOV2(
                                                      subCategory: Option[MachineSubCategory],
                                                      movementBySerialNumberList: List[MachineMovementReportBySerialNumberDTOV2]
                                                    )

  object MachineMovementReportBySubCategoryDTOV2 {
    implicit val formats: OFormat[MachineMovementReportBySubCategoryDTOV2] = Json.format[MachineMovementReportBySubCategoryDTOV2]
  }

  case class MachineMovementReportByCategoryDTOV2(
                                                   category: MachineCategory,
                                                   movementBySubCategoryList: List[MachineMovementReportBySubCategoryDTOV2]
                                                 )

  object MachineMovementReportByCategoryDTOV2 {
    implicit val formats: OFormat[MachineMovementReportByCategoryDTOV2] = Json.format[MachineMovementReportByCategoryDTOV2]
  }

  case class MachineMovementReportByMachineTypeDTOV2(
                                                      machineType: MachineType,
                                                      movementByCategoryList: List[MachineMovementReportByCategoryDTOV2]
                                                    )

  object MachineMovementReportByMachineTypeDTOV2 {
    implicit val formats: OFormat[MachineMovementReportByMachineTypeDTOV2] = Json.format[MachineMovementReportByMachineTypeDTOV2]
  }

  /**
   * The list fields at every level are required keys when read, so an empty level must arrive as
   * [] rather than be omitted.
   */
  case class MachineMovementReportResponseDTOV2(
                                                 movementByMachineTypeList: List[MachineMovementReportByMachineTypeDTOV2]
                                               )

  object MachineMovementReportResponseDTOV2 {
    implicit val formats: OFormat[MachineMovementReportResponseDTOV2] = Json.format[MachineMovementReportResponseDTOV2]
  }

}
