/*
 * Builds a nested report of needle stock transactions that can be written to and read from JSON.
 * The levels run from the outside in: factory, store, needle type, point, size, coating, brand,
 * needle id, and finally the individual transaction logs. Each level is a case class holding a
 * list of the next level down. Each companion object derives a Play JSON Format with the
 * Json.format macro. Serialising the top-level response therefore recursively uses every nested
 * Format, which the compiler finds through each companion's implicit scope.
 */
package selrivex.client.dto.reports

import selrivex.client.dto.spare_part.NeedleRepresentations._
import n_authentication.dtos.Models._
import org.joda.time.DateTime
import play.api.libs.json.Json
import selrivex.client.util.JsonFormats._

object NeedleReportsRepresentations {

  /**
   * Records one stock movement for a single needle. The four quantities are carried exactly as
   * given, and nothing here checks that closing equals opening plus in minus out. The macro needs
   * Formats for DateTime and NeedlePlacementActionType, which are expected to come from the
   * imports.
   */
  case class NeedleTransactionLog(
                                   transactionId: Long,
                                   transactionDate: DateTime,
                                   openingStock: Int,
                                   inQuantity: Int,
                                   outQuantity: Int,
                                   closingStock: Int,
                                   reason: NeedlePlacementActionType
                                 )

  object NeedleTransactionLog {
    implicit val formats = Json.format[NeedleTransactionLog]
  }

  case class NeedleLogsById(
                             id: NeedleId,
                             transactionLogs: List[NeedleTransactionLog]
                           )

  object NeedleLogsById {
    implicit val formats = Json.format[NeedleLogsById]
  }

  case class NeedleLogsByBrand(
                                brand: NeedleBrand,
                                logsById: List[NeedleLogsById]
                              )

  object NeedleLogsByBrand {
    implicit val formats = Json.format[NeedleLogsByBrand]
  }

  /**
   * The coating is optional. The derived Format omits the key when it is None, and reads a missing
   * or null key as None.
   */
  case class NeedleLogsByCoating(
                                  coating: Option[NeedleCoating],
                                  logsByBrand: List[NeedleLogsByBrand]
                                )

  object NeedleLogsByCoating {
    implicit val formats = Json.format[NeedleLogsByCoating]
  }

  case class NeedleLogsBySize(
                               size: NeedleSize,
                               logsByCoating: List[NeedleLogsByCoating]
                             )

  object NeedleLogsBySize {
    implicit val formats = Json.format[NeedleLogsBySize]
  }

  case class NeedleLogsByPoint(
                                point: NeedlePoint,
                                logsBySize: List[NeedleLogsBySize]
                              )

  object NeedleLogsByPoint {
    implicit val formats = Json.format[NeedleLogsByPoint]
  }

  case class NeedleLogsByType(
                               needleType: NeedleType,
                               logsByPoint: List[NeedleLogsByPoint]
                             )

  object NeedleLogsByType {
    implicit val formats = Json.format[NeedleLogsByType]
  }

  case class NeedleLogsByStore(
                                storeName: String,
                                logsByType: List[NeedleLogsByType]
                              )

  object NeedleLogsByStore {
    implicit val formats = Json.format[NeedleLogsByStore]
  }

  /**
   * Field names become JSON keys, so this list of stores is written under the key logsByFactoryId.
   * Renaming the field changes the wire format.
   */
  case class NeedleLogsByFactoryId(
                                    factoryId: FactoryId,
                                    logsByFactoryId: List[NeedleLogsByStore]
                                  )

  object NeedleLogsByFactoryId {
    implicit val formats = Json.format[NeedleLogsByFactoryId]
  }

  /**
   * The top-level body. An empty list is written as an empty JSON array.
   */
  case class NeedleLogReportResponseDTO(
                                         logsByFactoryId: List[NeedleLogsByFactoryId]
                                       )

  object NeedleLogReportResponseDTO {
    implicit val formats = Json.format[NeedleLogReportResponseDTO]
  }

}
