/*
 * Defines the nested JSON shape of an attachment inventory report: the response holds groups per
 * factory, each split by attachment type, then machine category, then optional machine
 * subcategory, with one row per attachment at the leaves. Each level gets a Play JSON OFormat from
 * the Json.format macro, kept in its companion object so the outer formats can find the inner ones
 * implicitly.
 */
package selrivex.client.dto.reports

import selrivex.client.dto.location.LocationRepresentations.LocationDisplayCode
import selrivex.client.dto.machine.MachineRepresentations.{FactorySerialNumber, MachineCategory, MachineSubCategory}
import selrivex.client.dto.spare_part.AttachmentRepresentations.AttachmentSerialNumber
import n_authentication.dtos.Models.FactoryId
import play.api.libs.json.{Json, OFormat}

object AttachmentReportsRepresentations {

  /**
   * Leaf row of the report. When an Option field is None, its key is left out of the written JSON,
   * and a missing or null key reads back as None.
   */
  case class AttachmentReportDetails(
    serialNumber: AttachmentSerialNumber,
    currentMachine: Option[FactorySerialNumber],
    lastMachine: Option[FactorySerialNumber],
    currentLocation: Option[LocationDisplayCode],
    status: String
  )

  object AttachmentReportDetails {
    implicit val formats: OFormat[AttachmentReportDetails] = Json.format[AttachmentReportDetails]
  }

  /**
   * A None subcategory is left out of the written JSON, so that entry carries only
   * attachmentDetailList.
   */
  case class AttachmentDetailsBySubCategory(
    machineSubCategory: Option[MachineSubCategory],
    attachmentDetailList: List[AttachmentReportDetails]
  )

  object AttachmentDetailsBySubCategory {
    implicit val formats: OFormat[AttachmentDetailsBySubCategory] =
      Json.format[AttachmentDetailsBySubCategory]
  }

  case class AttachmentDetailsByCategory(
    machineCategory: MachineCategory,
    attachmentDetailsBySubCategoryList: List[AttachmentDetailsBySubCategory]
  )

  object AttachmentDetailsByCategory {
    implicit val formats: OFormat[AttachmentDetailsByCategory] = Json.format[AttachmentDetailsByCategory]
  }

  case class AttachmentDetailsByType(
    attachmentType: String,
    attachmentDetailsByCategoryList: List[AttachmentDetailsByCategory]
  )

  object AttachmentDetailsByType {
    implicit val formats: OFormat[AttachmentDetailsByType] = Json.format[AttachmentDetailsByType]
  }

  case class AttachmentDetailsByFactoryId(
    factoryId: FactoryId,
    attachmentDetailsByTypeList: List[AttachmentDetailsByType]
  )

  object AttachmentDetailsByFactoryId {
    implicit val formats: OFormat[AttachmentDetailsByFactoryId] = Json.format[AttachmentDetailsByFactoryId]
  }

  /**
   * Top-level response body. An empty report writes as {"reportByFactoryId":[]} rather than
   * failing.
   */
  case class AttachmentInventoryReportResponseDTO(reportByFactoryId: List[AttachmentDetailsByFactoryId])

  object AttachmentInventoryReportResponseDTO {
    implicit val formats: OFormat[AttachmentInventoryReportResponseDTO] =
      Json.format[AttachmentInventoryReportResponseDTO]
  }
}
