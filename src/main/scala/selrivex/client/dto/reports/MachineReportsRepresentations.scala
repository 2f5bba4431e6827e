/*
 * Defines the JSON payloads for two machine reports. The utility report nests per-machine metrics
 * by serial number, then subcategory, category, machine type and factory, and the response wraps a
 * list of factories. The status report lists brand and model details with in-production, usable
 * and not-usable counts for one factory and machine type on a date. Every case class has a
 * companion holding an implicit OFormat built by the Play Json.format macro, so each outer format
 * serializes its nested lists through the inner formats.
 */
package selrivex.client.dto.reports

import selrivex.client.dto.machine.MachineRepresentations.{Brand, FactorySerialNumber, MachineCategory, MachineModelNumber, MachineSubCategory, MachineType}
import selrivex.client.util.JsonFormats.localDateFormats
import n_authentication.dtos.Models.FactoryId
import org.joda.time.LocalDate
import play.api.libs.json.{Json, OFormat}

/**
 * The macro for an outer class finds each inner class's OFormat in that class's companion object,
 * through implicit scope. This lets the nested formats resolve without extra imports.
 */
object MachineReportsRepresentations {

  //machine-utility-report
  case class MachineUtilityMetricsDTO(totalDaysInFactory:              Int,
                                      daysInProduction:                Double,
                                      daysInFloating:                  Double,
                                      daysInExternalLocations:         Double,
                                      daysInSiblingFactories:          Double,
                                      percentInProduction:             Double,
                                      utilizationPercentage:           Double)

  /**
   * Json.format uses the field names as JSON keys, for example
   * {"totalDaysInFactory":30,"daysInProduction":12.5,...}. Renaming a field here therefore changes
   * the wire format.
   */
  object MachineUtilityMetricsDTO {
    implicit val formats: OFormat[MachineUtilityMetricsDTO] = Json.format[MachineUtilityMetricsDTO]
  }

  case class MachineUtilityDetailDTO(factorySerialNumber:          FactorySerialNumber,
                                     machineUtilityMetrics:        MachineUtilityMetricsDTO)

  object MachineUtilityDetailDTO {
    implicit val formats: OFormat[MachineUtilityDetailDTO] = Json.format[MachineUtilityDetailDTO]
  }

  /**
   * Because subCategory is an Option, the macro reads a missing or null key as None. It also
   * leaves the key out when writing None, so machines without a subcategory group under an absent
   * key.
   */
  case class MachineUtilityBySubCategoryDTO(subCategory:               Option[MachineSubCategory],
                                            machineUtilityDetails:     List[MachineUtilityDetailDTO])

  object MachineUtilityBySubCategoryDTO {
    implicit val formats: OFormat[MachineUtilityBySubCategoryDTO] = Json.format[MachineUtilityBySubCategoryDTO]
  }

  case class MachineUtilityByCategoryDTO(category:                     MachineCategory,
                                         machineUtilityBySubCategory:  List[MachineUtilityBySubCategoryDTO])

  object MachineUtilityByCategoryDTO {
    implicit val formats: OFormat[MachineUtilityByCategoryDTO] = Json.format[MachineUtilityByCategoryDTO]
  }

  case class MachineUtilityByTypeDTO(machineType:                      MachineType,
                                     machineUtilityByCategory:         List[MachineUtilityByCategoryDTO])

  object MachineUtilityByTypeDTO {
    implicit val formats: OFormat[MachineUtilityByTypeDTO] = Json.format[MachineUtilityByTypeDTO]
  }

  case class MachineUtilityReportByFactoryDTO(factoryId:               FactoryId,
                                              machineUtilityByType:    List[MachineUtilityByTypeDTO])

  object MachineUtilityReportByFactoryDTO {
    implicit val formats: OFormat[MachineUtilityReportByFactoryDTO] = Json.format[MachineUtilityReportByFactoryDTO]
  }

  /**
   * Only this wrapper is the top-level body. An empty report serializes as
   * {"machineUtilityReportByFactory":[]}.
   */
  case class MachineUtilityReportResponseDTO(machineUtilityReportByFactory: List[MachineUtilityReportByFactoryDTO])

  object MachineUtilityReportResponseDTO {
    implicit val formats: OFormat[MachineUtilityReportResponseDTO] = Json.format[MachineUtilityReportResponseDTO]
  }

  //Machine Status Report

  case class MachineDescriptionDetails(description:             Option[MachineSubCategory],
                                       brand:                   Brand,
                                       machineModelNumber:      Option[MachineModelNumber])

  /**
   * Here description is typed as MachineSubCategory. Like machineModelNumber, it is optional, so
   * it follows the same rule: missing or null reads as None, and None is omitted on write.
   */
  object MachineDescriptionDetails {
    implicit val formats: OFormat[MachineDescriptionDetails] = Json.format[MachineDescriptionDetails]
  }

  /**
   * The counts are plain Ints. Nothing in this class checks that total equals the sum of the other
   * three counts.
   */
  case class MachineStatusCountDetails(inProductionCount:       Int,
                                       usableCount:             Int,
                                       notUsableCount:          Int,
                                       total:                   Int)

  object MachineStatusCountDetails {
    implicit val formats: OFormat[MachineStatusCountDetails] = Json.format[MachineStatusCountDetails]
  }

  case class MachineAndStatusDetails(machineDescription:         MachineDescriptionDetails,
                                     statusCount:                MachineStatusCountDetails)

  object MachineAndStatusDetails {
    implicit val formats: OFormat[MachineAndStatusDetails] = Json.format[MachineAndStatusDetails]
  }

  /**
   * The macro needs an implicit format for LocalDate, and the imported localDateFormats supplies
   * it; without that import this line fails to compile. FactoryName is taken from the spare-part
   * report DTOs.
   */
  case class MachineStatusReportResponseDTO(factoryName:                   SparePartReportsRepresentations.FactoryName,
                                            machineType:                   MachineType,
                                            todayDate:                     LocalDate,
                                            machineAndStatusDetailList:    List[MachineAndStatusDetails])

  object MachineStatusReportResponseDTO {
    implicit val formats: OFormat[MachineStatusReportResponseDTO] = Json.format[MachineStatusReportResponseDTO]
  }

}
