/*
 * Defines the JSON shapes of four spare-part reports: request statistics, stock transaction logs,
 * per-machine request details and issued parts by date. Each report is a tree of case classes in
 * which each level holds a key field and a list of the next level down. Every companion object
 * holds a Play JSON OFormat built by the Json.format macro. Writing a top-level response therefore
 * calls the nested formats, which are found through the nested types' companions. Field names
 * become JSON keys, so renaming a field changes the wire format for every client.
 */
package selrivex.client.dto.reports

import selrivex.client.dto.employees.EmployeeRepresentations.EmployeeName
import selrivex.client.dto.machine.MachineRepresentations.FactorySerialNumber
import selrivex.client.dto.spare_part.SparePartRepresentations.{SparePartActionType, _}
import selrivex.client.util.JsonFormats._
import n_authentication.dtos.Models.FactoryId
import org.joda.time.{DateTime, LocalDate}
import play.api.libs.json.{Json, OFormat}

object SparePartReportsRepresentations {

  /**
   * Leaf of the request-analysis tree, holding counts and rejection reasons for one group of
   * requests; nothing here ties the rejected count to the length of rejectedRequestsReasons.
   */
  case class SparePartRequestGroupStatistics(noOfRaisedRequests: Int,
                                             noOfApprovedRequests: Int,
                                             noOfRejectedRequests: Int,
                                             rejectedRequestsReasons: List[String])
  object SparePartRequestGroupStatistics {
    /**
     * The macro needs an implicit Format in scope for every field type at this point, or the file
     * fails to compile; the same holds for each formats value below.
     */
    implicit val formats: OFormat[SparePartRequestGroupStatistics] = Json.format[SparePartRequestGroupStatistics]
  }

  /**
   * A subReason of None is written by leaving the subReason key out, and a missing or null key
   * reads back as None.
   */
  case class RequestStatisticsBySubReasonDTO(subReason:Option[SparePartRequestSubReason], groupStatistics: SparePartRequestGroupStatistics)
  object RequestStatisticsBySubReasonDTO {
    implicit val formats: OFormat[RequestStatisticsBySubReasonDTO] = Json.format[RequestStatisticsBySubReasonDTO]
  }

  /**
   * One level up from sub-reasons; an empty groupStatisticsBySubReasons list is written as an
   * empty JSON array.
   */
  case class RequestStatisticsByRequestReasonDTO(requestReason: SparePartRequestReason, groupStatisticsBySubReasons: List[RequestStatisticsBySubReasonDTO])
  object RequestStatisticsByRequestReasonDTO {
    implicit val formats: OFormat[RequestStatisticsByRequestReasonDTO] = Json.format[RequestStatisticsByRequestReasonDTO]
  }

  case class RequestStatisticsByMachineDTO(factorySerialNumber: FactorySerialNumber, groupStatisticsByRequestReason: List[RequestStatisticsByRequestReasonDTO])
  object RequestStatisticsByMachineDTO {
    implicit val formats: OFormat[RequestStatisticsByMachineDTO] = Json.format[RequestStatisticsByMachineDTO]
  }

  case class RequestStatisticsByBrandDTO(brand: SparePartBrand, groupStatisticsByMachines: List[RequestStatisticsByMachineDTO])
  object RequestStatisticsByBrandDTO {
    implicit val formats: OFormat[RequestStatisticsByBrandDTO] = Json.format[RequestStatisticsByBrandDTO]
  }

  case class RequestStatisticsBySpecificationDTO(specification: SparePartSpecification, groupStatisticsByBrands: List[RequestStatisticsByBrandDTO])
  object RequestStatisticsBySpecificationDTO {
    implicit val formats: OFormat[RequestStatisticsBySpecificationDTO] = Json.format[RequestStatisticsBySpecificationDTO]
  }

  case class RequestStatisticsBySparePartNameDTO(sparePartName: SparePartName, groupStatisticsBySpecifications: List[RequestStatisticsBySpecificationDTO])
  object RequestStatisticsBySparePartNameDTO {
    implicit val formats: OFormat[RequestStatisticsBySparePartNameDTO] = Json.format[RequestStatisticsBySparePartNameDTO]
  }

  /**
   * Nesting order of the analysis report, from the root down: factory, spare part name,
   * specification, brand, machine, request reason, sub-reason, then the counts. Unlike the other
   * levels, the list field comes before the key here, which only changes key order in the written
   * object.
   */
  case class RequestStatisticsByFactoryIdDTO(groupStatisticsByNames: List[RequestStatisticsBySparePartNameDTO], factoryId: FactoryId)
  object RequestStatisticsByFactoryIdDTO {
    implicit val formats: OFormat[RequestStatisticsByFactoryIdDTO] = Json.format[RequestStatisticsByFactoryIdDTO]
  }

  /**
   * Root of the analysis report, written as
   * {"reportsByFactoryIds":[{"groupStatisticsByNames":[...],"factoryId":...}]}.
   */
  case class SparePartRequestAnalysisReportResponseDTO(reportsByFactoryIds: List[RequestStatisticsByFactoryIdDTO])
  object SparePartRequestAnalysisReportResponseDTO{
    implicit val formats: OFormat[SparePartRequestAnalysisReportResponseDTO] = Json.format[SparePartRequestAnalysisReportResponseDTO]
  }

  /**
   * One stock movement row; the four quantities are stored as given and are not checked against
   * each other. The DateTime field needs a Format that Play JSON does not derive from this case
   * class, so it must come from an import.
   */
  case class SparePartTransactionLog(transactionId: Long,
                                     transactionDate: DateTime,
                                     reason: SparePartActionType,
                                     openingStock: Int,
                                     inQuantity: Int,
                                     outQuantity: Int,
                                     closingStock: Int)
  object SparePartTransactionLog {
    implicit val formats: OFormat[SparePartTransactionLog] = Json.format[SparePartTransactionLog]
  }

  /**
   * The log tree runs factory, name, specification, brand, part number, then transactions.
   */
  case class SparePartLogsByNumber(sparePartNumber: SparePartNumber, transactionLogs: List[SparePartTransactionLog])
  object SparePartLogsByNumber {
    implicit val formats: OFormat[SparePartLogsByNumber] = Json.format[SparePartLogsByNumber]
  }

  case class SparePartLogsByBrand(brand: SparePartBrand, logsByNumber: List[SparePartLogsByNumber])
  object SparePartLogsByBrand {
    implicit val formats: OFormat[SparePartLogsByBrand] = Json.format[SparePartLogsByBrand]
  }

  /**
   * Specification is optional at this level, although the analysis report's specification level is
   * not; None drops the key from the output.
   */
  case class SparePartLogsBySpecification(specification: Option[SparePartSpecification], logsByBrand: List[SparePartLogsByBrand])
  object SparePartLogsBySpecification {
    implicit val formats: OFormat[SparePartLogsBySpecification] = Json.format[SparePartLogsBySpecification]
  }

  case class SparePartLogsByName(name: SparePartName, logsBySpecification: List[SparePartLogsBySpecification])
  object SparePartLogsByName {
    implicit val formats: OFormat[SparePartLogsByName] = Json.format[SparePartLogsByName]
  }

  case class SparePartLogsByFactoryId(factoryId: FactoryId, logsByName: List[SparePartLogsByName])
  object SparePartLogsByFactoryId {
    implicit val formats: OFormat[SparePartLogsByFactoryId] = Json.format[SparePartLogsByFactoryId]
  }

  case class SparePartLogReportResponseDTO(logsByFactoryId: List[SparePartLogsByFactoryId])
  object SparePartLogReportResponseDTO{
    implicit val formats: OFormat[SparePartLogReportResponseDTO] = Json.format[SparePartLogReportResponseDTO]
  }

  /**
   * approvedQuantityOpt is None until a quantity is set, and it is then left out of the JSON
   * rather than written as zero.
   */
  case class RequestedSparePartDetails(name: SparePartName,
                                       specificationOpt: Option[SparePartSpecification],
                                       brand: SparePartBrand,
                                       requestedQuantity: Int,
                                       approvedQuantityOpt: Option[Int])
  object RequestedSparePartDetails {
    implicit val formats: OFormat[RequestedSparePartDetails] = Json.format[RequestedSparePartDetails]
  }

  /**
   * Mirrors RequestedSparePartDetails for parts handed back; brokenQuantityOpt follows the same
   * omit-when-None rule.
   */
  case class ReturnedSparePartDetails(name: SparePartName,
                                      specificationOpt: Option[SparePartSpecification],
                                      brand: SparePartBrand,
                                      returnedQuantity: Int,
                                      brokenQuantityOpt: Option[Int])
  object ReturnedSparePartDetails {
    implicit val formats: OFormat[ReturnedSparePartDetails] = Json.format[ReturnedSparePartDetails]
  }

  /**
   * All four Option fields are optional JSON keys, so an open request can be serialized without
   * closedAtOpt or a closure duration. Both part lists may be empty.
   */
  case class SparePartRequestInfo(sparePartRequestId: SparePartRequestId,
                                  requestReason: SparePartRequestReason,
                                  requestedSpareParts: List[RequestedSparePartDetails],
                                  returnedSpareParts: List[ReturnedSparePartDetails],
                                  createdAt: DateTime,
                                  closedAtOpt: Option[DateTime],
                                  status: SparePartRequestStatus,
                                  closureTimeDurationInMinutesOpt: Option[Int],
                                  subReasonOpt: Option[SparePartRequestSubReason])
  object SparePartRequestInfo {
    implicit val formats: OFormat[SparePartRequestInfo] = Json.format[SparePartRequestInfo]
  }

  /**
   * Groups request records under one machine; the detailed report runs factory, machine, then
   * requests.
   */
  case class SparePartRequestsByMachineDTO(factorySerialNumber: FactorySerialNumber, sparePartRequests: List[SparePartRequestInfo])
  object SparePartRequestsByMachineDTO {
    implicit val formats: OFormat[SparePartRequestsByMachineDTO] = Json.format[SparePartRequestsByMachineDTO]
  }

  case class SparePartRequestsByFactoryDTO(factoryId: FactoryId, sparePartRequestsByMachine: List[SparePartRequestsByMachineDTO])
  object SparePartRequestsByFactoryDTO {
    implicit val formats: OFormat[SparePartRequestsByFactoryDTO] = Json.format[SparePartRequestsByFactoryDTO]
  }

  case class DetailedSparePartRequestReportByMachineResponseDTO(sparePartRequestsByFactory: List[SparePartRequestsByFactoryDTO])
  object DetailedSparePartRequestReportByMachineResponseDTO {
    implicit val formats: OFormat[DetailedSparePartRequestReportByMachineResponseDTO] = Json.format[DetailedSparePartRequestReportByMachineResponseDTO]
  }

  /**
   * A single-field case class still becomes an object, so FactoryName("A") is written as
   * {"name":"A"} and not as a bare string.
   */
  case class FactoryName(name: String)
  object FactoryName{
    implicit val formats: OFormat[FactoryName] = Json.format[FactoryName]
  }

  /**
   * One issued-part row; unit and floorAndLine are plain strings with no format rule enforced
   * here.
   */
  case class SparePartDetails(sparePartName: SparePartName,
                              sparePartNumber: SparePartNumber,
                              factorySerialNumber: FactorySerialNumber,
                              quantity: Int,
                              unit:String,
                              requestedBy:EmployeeName,
                              floorAndLine:String)
  object SparePartDetails{
    implicit val formats:OFormat[SparePartDetails]=Json.format[SparePartDetails]
  }

  /**
   * Groups issued rows under a LocalDate, whose JSON form depends on the Format brought into scope
   * by the imports.
   */
  case class IssuedSparePartReportDetails(date:LocalDate,
                                          sparePartDetailList: List[SparePartDetails])
  object IssuedSparePartReportDetails{
    implicit val formats:OFormat[IssuedSparePartReportDetails]=Json.format[IssuedSparePartReportDetails]
  }

  /**
   * Root of the issued-parts report: the factory is identified by its wrapped name rather than by
   * a FactoryId, and the date groups are kept in list order.
   */
  case class IssuedSparePartReportResponseDTO(factoryName:FactoryName,
                                              sparePartReportDetailList: List[IssuedSparePartReportDetails])
  object IssuedSparePartReportResponseDTO{
    implicit val formats:OFormat[IssuedSparePartReportResponseDTO]=Json.format[IssuedSparePartReportResponseDTO]
  }

}
