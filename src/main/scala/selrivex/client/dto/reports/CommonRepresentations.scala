/*
 * Two JSON report request shapes for a factory, user and selected filters; the V2 shape also
 * carries a factory time interval as its date range.
 */
package selrivex.client.dto.reports

import selrivex.client.dto.factory_shift.FactoryShiftRepresentations.FactoryTimeInterval
import selrivex.client.dto.filter.Filter
import n_authentication.dtos.Models.{ FactoryId, Username }
import play.api.libs.json.{ Json, OFormat }

object CommonRepresentations {

  case class MMReportRequestV2(
      factoryId: FactoryId,
      username: Username,
      dateRange: FactoryTimeInterval,
      selectedFilters: List[Filter]
  )

  object MMReportRequestV2 {
    /**
     * Keys match field names, and each field type needs an implicit format in scope.
     */
    implicit val formats: OFormat[MMReportRequestV2] = Json.format[MMReportRequestV2]
  }

  case class MMReportRequestDTO(factoryId: FactoryId, username: Username, selectedFilters: List[Filter])

  object MMReportRequestDTO {
    implicit val formats: OFormat[MMReportRequestDTO] = Json.format[MMReportRequestDTO]
  }

}
