/*
 * Defines the JSON data shapes for two nested non-productive time (NPT) reports: an analysis
 * report that lists each event with its machines, and a summary report that gives three totals per
 * line. Both reports nest the same way: response, then factory, then date, then department, then
 * floor, then line. Each case class has a companion holding an implicit Play JSON Format built by
 * Json.format. Outer formats find the inner ones through those companions, so each level
 * serializes its children in turn.
 */
package selrivex.client.dto.reports

import selrivex.client.dto.CommonObjectRepresentations.{Department, Floor, Line}
import selrivex.client.dto.npt.NPTRepresentations.{NPTEventId, NPTReasonSubCategory}
import n_authentication.dtos.Models.FactoryId
import org.joda.time.{DateTime, LocalDate}
import play.api.libs.json.Json
import selrivex.client.util.JsonFormats._

object NPTReportsRepresentations {

  case class NPTMachineInfoDTO(
    machineType: String,
    machineCategory: String,
    machineSubCategory: String,
    factorySerialNumber: String
  )
  object NPTMachineInfoDTO {
    /**
     * The macro uses the field names as JSON keys, so renaming a field changes the wire format,
     * for example the factorySerialNumber key.
     */
    implicit val formats = Json.format[NPTMachineInfoDTO]
  }

  /**
   * durationInMinutes is its own field; the format does not work it out from startTime and
   * endTime. Both DateTime fields need an implicit Joda format in scope here, or the macro will
   * not compile.
   */
  case class NPTEventDetailsDTO(
    nptEventId: NPTEventId,
    startTime: DateTime,
    endTime: DateTime,
    reasonDisplayName: String,
    subCategory: NPTReasonSubCategory,
    durationInMinutes: Int,
    machines:List[NPTMachineInfoDTO]
  )
  object NPTEventDetailsDTO {
    /**
     * Serializes machines as a JSON array, using the format from the NPTMachineInfoDTO companion.
     */
    implicit val formats = Json.format[NPTEventDetailsDTO]
  }

  case class NPTAnalysisReportByLineDTO(
    line: Line,
    nptEvents: List[NPTEventDetailsDTO] 
  )
  object NPTAnalysisReportByLineDTO {
    implicit val formats = Json.format[NPTAnalysisReportByLineDTO]
  }

  case class NPTAnalysisReportByFloorDTO(
    floor: Floor,
    reportsByLine: List[NPTAnalysisReportByLineDTO]
  )
  object NPTAnalysisReportByFloorDTO {
    implicit val formats = Json.format[NPTAnalysisReportByFloorDTO]
  }

  case class NPTAnalysisReportByDepartmentDTO(
    department: Department,
    reportsByFloor: List[NPTAnalysisReportByFloorDTO]
  )
  object NPTAnalysisReportByDepartmentDTO {
    implicit val formats = Json.format[NPTAnalysisReportByDepartmentDTO]
  }
  
  case class NPTAnalysisReportByDateDTO(
    date: LocalDate,
    reportsByDepartment: List[NPTAnalysisReportByDepartmentDTO]
  )
  object NPTAnalysisReportByDateDTO {
    implicit val formats = Json.format[NPTAnalysisReportByDateDTO]
  }

  case class NPTAnalysisReportByFactoryId(
    factoryId: FactoryId, 
    reportsByDate: List[NPTAnalysisReportByDateDTO]
  )
  object NPTAnalysisReportByFactoryId {
    implicit val formats = Json.format[NPTAnalysisReportByFactoryId]
  }

  /**
   * Root of the analysis tree; an empty reportsByFactoryId list is written as an empty JSON array.
   */
  case class NPTAnalysisReportResponseDTO(
    reportsByFactoryId: List[NPTAnalysisReportByFactoryId]
  )
  object NPTAnalysisReportResponseDTO{
    implicit val formats = Json.format[NPTAnalysisReportResponseDTO]
  }

  /**
   * Play's Int reads reject fractional or out-of-range numbers, so input with decimal totals fails
   * to parse.
   */
  case class NPTSummaryDataDTO(
    nptDuration: Int,
    lineWiseDowntime: Int,
    totalNonProductiveTime: Int
  )
  object NPTSummaryDataDTO{
    implicit val formats = Json.format[NPTSummaryDataDTO]
  }

  /**
   * Holds exactly one summary per line, where the analysis level holds a list of events.
   */
  case class NPTSummaryReportByLineDTO(
    line: Line,
    summaryData: NPTSummaryDataDTO
  )
  object NPTSummaryReportByLineDTO {
    implicit val formats = Json.format[NPTSummaryReportByLineDTO]
  }

  case class NPTSummaryReportByFloorDTO(
    floor: Floor,
    reportsByLine: List[NPTSummaryReportByLineDTO]
  )
  object NPTSummaryReportByFloorDTO {
    implicit val formats = Json.format[NPTSummaryReportByFloorDTO]
  }

  case class NPTSummaryReportByDepartmentDTO(
    department: Department,
    reportsByFloor: List[NPTSummaryReportByFloorDTO]
  )
  object NPTSummaryReportByDepartmentDTO {
    implicit val formats = Json.format[NPTSummaryReportByDepartmentDTO]
  }
  
  case class NPTSummaryReportByDateDTO(
    date: LocalDate,
    reportsByDepartment: List[NPTSummaryReportByDepartmentDTO]
  )
  object NPTSummaryReportByDateDTO {
    implicit val formats = Json.format[NPTSummaryReportByDateDTO]
  }

  case class NPTSummaryReportByFactoryId(
    factoryId: FactoryId, 
    reportsByDate: List[NPTSummaryReportByDateDTO]
  )
  object NPTSummaryReportByFactoryId {
    implicit val formats = Json.format[NPTSummaryReportByFactoryId]
  }

  /**
   * Root of the summary tree, mirroring NPTAnalysisReportResponseDTO level by level.
   */
  case class NPTSummaryReportResponseDTO(
    reportsByFactoryId: List[NPTSummaryReportByFactoryId]
  )
  object NPTSummaryReportResponseDTO{
    implicit val formats = Json.format[NPTSummaryReportResponseDTO]
  }

}
