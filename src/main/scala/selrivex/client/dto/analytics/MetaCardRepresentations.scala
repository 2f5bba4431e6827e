/*
 * Declares the JSON request and response shapes for factory analytics meta cards. There is one
 * request, carrying a factory and a time interval, and a set of nested case classes holding
 * integer counts and durations. Each case class has a companion with an implicit play-json OFormat
 * built by Json.format. The larger card types therefore serialise by picking up the formats of
 * their nested types from those companions. ValueWithPercentComparison is the only type with
 * logic: it derives a whole-number percentage from a value and a comparison total.
 */
package selrivex.client.dto.analytics

import selrivex.client.dto.factory_shift.FactoryShiftRepresentations.FactoryTimeInterval
import n_authentication.dtos.Models.FactoryId
import play.api.libs.json.{Json, OFormat}

object MetaCardRepresentations {

  case class MMAnalyticsMetaCardRequestDTO(factoryId: FactoryId, timeInterval: FactoryTimeInterval)
  object MMAnalyticsMetaCardRequestDTO {
    /**
     * Json.format takes its JSON keys from the constructor parameter names, so renaming a field
     * changes the wire format. It also needs implicit Formats for FactoryId and
     * FactoryTimeInterval to be found here.
     */
    implicit val formats: OFormat[MMAnalyticsMetaCardRequestDTO] = Json.format[MMAnalyticsMetaCardRequestDTO]
  }

  /**
   * comparedToValue holds the total that the percentage was taken against, and percentage is a
   * whole number, not a fraction.
   */
  case class ValueWithPercentComparison(value: Int, comparedToValue: Int, percentage: Int)

  object ValueWithPercentComparison {
    implicit val formats: OFormat[ValueWithPercentComparison] =
      Json.format[ValueWithPercentComparison]

    /**
     * Overloads the generated three-argument apply. The percentage uses Int division, which
     * truncates toward zero: value 3 of total 8 gives 300 / 8 = 37. A zero total yields 0 instead
     * of dividing by zero, and a negative total throws. value * 100 is computed in Int, so values
     * above Int.MaxValue / 100 overflow before the division.
     */
    def apply(value: Int, totalValue: Int): ValueWithPercentComparison = {
      val percent =
        if (totalValue > 0) (value * 100) / totalValue
        else if (totalValue == 0) 0
        else throw new Exception(s"totalValue is negative: $totalValue")
      ValueWithPercentComparison(value, totalValue, percent)
    }

    /**
     * Takes the percentage on the gap between total and value, then puts the original value back.
     * For example, value 30 and total 40 give (40 - 30) * 100 / 40 = 25, so the result is (30, 40,
     * 25). A value above the total makes the percentage negative: 50 against 40 gives -25.
     */
    def percentageChange(value: Int, totalValue: Int): ValueWithPercentComparison = {
      val percentageChangeComparison = ValueWithPercentComparison(totalValue - value, totalValue)
      percentageChangeComparison.copy(value = value)
    }
  }

  case class DowntimeMetrics(
      totalDowntimeInMinutes: Int,
      breakdownDowntimeInMinutes: Int,
      maintenanceDowntimeInMinutes: Int
  )

  object DowntimeMetrics {
    implicit val formats: OFormat[DowntimeMetrics] = Json.format[DowntimeMetrics]
  }

  /**
   * Stores the three split counts exactly as given; nothing here checks that they add up to
   * totalMachines.
   */
  case class DowntimeMachinesMetrics(
      totalMachines: Int,
      onlyBreakdownMachines: Int,
      onlyMaintenanceMachines: Int,
      breakdownAndMaintenanceMachines: Int
  )

  object DowntimeMachinesMetrics {
    implicit val formats: OFormat[DowntimeMachinesMetrics] = Json.format[DowntimeMachinesMetrics]
  }

  case class ReportedTicketsMetrics(
      totalReportedTickets: Int,
      reportedBreakdownTickets: Int,
      reissuedButNotReportedBreakdownTickets: Int,
      pickedUpMaintenanceTickets: Int
  )

  object ReportedTicketsMetrics {
    implicit val formats: OFormat[ReportedTicketsMetrics] = Json.format[ReportedTicketsMetrics]
  }

  case class RepairedTicketsMetrics(
      totalRepairedTickets: Int,
      repairedBreakdownTickets: Int,
      completedMaintenanceTickets: Int
  )

  object RepairedTicketsMetrics {
    implicit val formats: OFormat[RepairedTicketsMetrics] = Json.format[RepairedTicketsMetrics]
  }
  case class DowntimeAndTicketMetricsMetaCardDTO(
      downtimeMetrics: DowntimeMetrics,
      downtimeMachinesMetrics: DowntimeMachinesMetrics,
      reportedTicketsMetrics: ReportedTicketsMetrics,
      repairedTicketsMetrics: RepairedTicketsMetrics
  )

  object DowntimeAndTicketMetricsMetaCardDTO {
    implicit val formats: OFormat[DowntimeAndTicketMetricsMetaCardDTO] =
      Json.format[DowntimeAndTicketMetricsMetaCardDTO]
  }

  /**
   * Serialising this card depends on the implicit formats in the companion of each nested type,
   * including the Option-wrapped mechanic card.
   */
  case class DowntimeTicketAndMechanicMetaCardsDTOV2(
      downtimeAndTicketMetrics: DowntimeAndTicketMetricsMetaCardDTO,
      mechanicMetrics: Option[MechanicMetricsMetaCardDTO],
      ticketAnalysis: TicketAnalysisMetaCardDTO
  )

  object DowntimeTicketAndMechanicMetaCardsDTOV2 {
    implicit val formats: OFormat[DowntimeTicketAndMechanicMetaCardsDTOV2] =
      Json.format[DowntimeTicketAndMechanicMetaCardsDTOV2]
  }

  case class DowntimeMetricsMetaCardDTO(
      totalDowntimeInMinutes: Int,
      totalMachinesUnderDowntime: Int,
      totalReportedDowntimeTickets: Int,
      totalRepairedDowntimeTickets: Int
  )

  object DowntimeMetricsMetaCardDTO {
    implicit val formats: OFormat[DowntimeMetricsMetaCardDTO] = Json.format[DowntimeMetricsMetaCardDTO]
  }

  case class MechanicMetricsMetaCardDTO(
      totalMechanics: Int,
      totalBusyMechanics: Int,
      totalAvailableMechanics: Int
  )

  object MechanicMetricsMetaCardDTO {
    implicit val formats: OFormat[MechanicMetricsMetaCardDTO] = Json.format[MechanicMetricsMetaCardDTO]
  }

  case class TicketAnalysisMetaCardDTO(
      totalBreakdownTickets: Int,
      totalReportedTickets: ValueWithPercentComparison,
      totalInRepairTickets: ValueWithPercentComparison,
      totalPendingApprovalTickets: ValueWithPercentComparison,
      totalRepairedTickets: ValueWithPercentComparison
  )

  object TicketAnalysisMetaCardDTO {
    implicit val formats: OFormat[TicketAnalysisMetaCardDTO] = Json.format[TicketAnalysisMetaCardDTO]
  }

  /**
   * Has the same fields as the V2 card, except that the downtime part is the flatter
   * DowntimeMetricsMetaCardDTO.
   */
  case class DowntimeTicketAndMechanicMetaCardsDTO(
      downtimeMetrics: DowntimeMetricsMetaCardDTO,
      mechanicMetrics: Option[MechanicMetricsMetaCardDTO],
      ticketAnalysis: TicketAnalysisMetaCardDTO
  )

  object DowntimeTicketAndMechanicMetaCardsDTO {
    /**
     * With the play-json macro format, a None mechanicMetrics is left out of the written object,
     * and a missing or null key reads back as None.
     */
    implicit val formats: OFormat[DowntimeTicketAndMechanicMetaCardsDTO] =
      Json.format[DowntimeTicketAndMechanicMetaCardsDTO]
  }

  /**
   * Only the last two fields may be absent in the JSON. The three time comparisons must always be
   * present.
   */
  case class OverallTimeMetricsMetaCardDTO(
      avgResponseTimeInMinutes: ValueWithPercentComparison,
      meanTimeToRepair: ValueWithPercentComparison,
      avgApprovalTime: ValueWithPercentComparison,
      meanTimeBetweenFailures: Option[Int],
      zeroBreakdownMachineRate: Option[Int]
  )

  object OverallTimeMetricsMetaCardDTO {
    implicit val formats: OFormat[OverallTimeMetricsMetaCardDTO] = Json.format[OverallTimeMetricsMetaCardDTO]
  }

  case class SparePartRequestAnalysisMetaCardDTO(
      totalSparePartRequestRaised: Int,
      totalApprovedRequests: ValueWithPercentComparison,
      totalPendingRequests: ValueWithPercentComparison,
      totalRejectedRequests: ValueWithPercentComparison,
      totalBrokenSparePartRequests: ValueWithPercentComparison,
      totalReplacedSparePartRequests: ValueWithPercentComparison
  )

  object SparePartRequestAnalysisMetaCardDTO {
    implicit val formats: OFormat[SparePartRequestAnalysisMetaCardDTO] =
      Json.format[SparePartRequestAnalysisMetaCardDTO]
  }

  /**
   * Mixes raw counts with two percentage comparisons, and pmp is serialised under that exact key.
   */
  case class DueMaintenanceTicketMetaCardDTO(
      totalDueTickets: Int,
      totalCurrentOverdueTickets: Int,
      totalInProgressTickets: ValueWithPercentComparison,
      totalCompletedTickets: ValueWithPercentComparison,
      pmp: Int
  )

  object DueMaintenanceTicketMetaCardDTO {
    implicit val formats: OFormat[DueMaintenanceTicketMetaCardDTO] =
      Json.format[DueMaintenanceTicketMetaCardDTO]
  }

  /**
   * Pairs the downtime breakdown with nptDuration, a plain Int whose unit this code does not fix.
   */
  case class ComprehensiveDowntimeAnalyticsDTO(
      downtimeMetrics: DowntimeMetrics,
      nptDuration: Int
  )

  object ComprehensiveDowntimeAnalyticsDTO {
    implicit val formats: OFormat[ComprehensiveDowntimeAnalyticsDTO] =
      Json.format[ComprehensiveDowntimeAnalyticsDTO]
  }
}
