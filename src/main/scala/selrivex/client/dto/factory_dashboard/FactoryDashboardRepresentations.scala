package selrivex.client.dto.factory_dashboard

import selrivex.client.dto.CommonObjectRepresentations.{Department, Line}
import play.api.libs.json.{Json, OFormat}
import util.serialization.v1.mapping.StringMapping.{StringJsonMapping, StringMapping, WithAsString}

object FactoryDashboardRepresentations {

  /**
   * Represents the downtime details for a specific location in the factory.
   *
   * @param locationDisplayString A string identifying the location.
   * @param locationCode A code identifying the location.
   * @param assignedMechanicNameOpt The name of the assigned mechanic, if any.
   * @param downtimeInMinutes The total downtime at this location in minutes.
   */
  case class FactoryLocationDowntimeInfo(
                                          locationDisplayString: String,  // String identifying the location
                                          locationCode: String,           // Code identifying the location
                                          assignedMechanicNameOpt: Option[String],
                                          downtimeInMinutes: Int          // Total downtime at this location in minutes
                                        )

  object FactoryLocationDowntimeInfo {
    /**
     * Json.format uses the field names as JSON keys, so renaming a field changes the wire format.
     * A None for assignedMechanicNameOpt is written by leaving the key out, and a missing key is
     * read back as None.
     */
    implicit val formats: OFormat[FactoryLocationDowntimeInfo] = Json.format[FactoryLocationDowntimeInfo]
  }

  /**
   * Represents the ticket metrics for the entire factory.
   *
   * @param zeroBreakdownMachineRateOpt Optional rate of machines with zero breakdowns.
   * @param meanTimeToRepairInMinutesOpt Optional mean time to repair in minutes.
   * @param meanTimeBetweenFailureInMinutesOpt Optional mean time between failures in minutes.
   * @param averageGrabTimeInMinutesOpt Optional average grab time in minutes.
   * @param ticketsReportedToday The number of tickets reported today.
   * @param totalDowntimeTodayInMinutes The total downtime for the factory today in minutes.
   * @param activeMachines The number of active machines in the factory.
   * @param availableMachines The number of available machines in the factory.
   * @param ticketsWithHighestDowntime A list of locations with the highest downtime.
   */
  case class FactoryTicketMetricsResponseDTO(
                                              zeroBreakdownMachineRateOpt: Option[Float],    // Rate of machines with zero breakdowns
                                              meanTimeToRepairInMinutesOpt: Option[Int],     // Average time to repair in minutes
                                              meanTimeBetweenFailureInMinutesOpt: Option[Int], // Average time between failures in minutes
                                              averageGrabTimeInMinutesOpt: Option[Int],         // Average grab time in minutes
                                              ticketsReportedToday: Int,                      // Tickets reported today
                                              totalDowntimeTodayInMinutes: Int,                   // Total downtime today in minutes
                                              activeMachines: Int,                            // Number of active machines
                                              availableMachines: Int,                         // Number of available machines
                                              ticketsWithHighestDowntime: List[FactoryLocationDowntimeInfo] // Locations with highest downtime
                                            )

  object FactoryTicketMetricsResponseDTO {
    /**
     * This needs an implicit format for FactoryLocationDowntimeInfo to handle the list, and the
     * compiler finds it in that type's companion. Each None metric is left out of the JSON rather
     * than written as null, and a missing key reads back as None.
     */
    implicit val formats: OFormat[FactoryTicketMetricsResponseDTO] = Json.format[FactoryTicketMetricsResponseDTO]
  }

  /**
   * Represents the summary of ticket status and downtime for a specific location.
   *
   * @param department The department of the location.
   * @param line The production line of the location.
   * @param reportedIssuesCount The number of reported issues.
   * @param inRepairIssuesCount The number of issues in repair.
   * @param pendingApprovalsCount The number of pending approvals.
   * @param repairedIssuesCount The number of repaired issues.
   * @param downtimeInMinutes The total downtime at this location in minutes.
   */
  case class LocationTicketSummaryDTO(
                                       department: Department,        // Department of the location
                                       line: Line,                    // Production line
                                       reportedIssuesCount: Int,      // Number of reported issues
                                       inRepairIssuesCount: Int,      // Number of issues in repair
                                       pendingApprovalsCount: Int,    // Number of pending approvals
                                       repairedIssuesCount: Int,      // Number of repaired issues
                                       downtimeInMinutes: Int         // Total downtime in minutes
                                     )

  object LocationTicketSummaryDTO {
    /**
     * This compiles only if implicit formats for Department and Line can be found. The macro does
     * not define them, and the keys follow the field names.
     */
    implicit val formats: OFormat[LocationTicketSummaryDTO] = Json.format[LocationTicketSummaryDTO]
  }

  /**
   * Represents the response containing ticket summaries for various locations.
   *
   * @param locationSummaries A list of summaries for each location.
   */
  case class LocationWiseTicketSummaryResponseDTO(
                                                   locationSummaries: List[LocationTicketSummaryDTO] // Summaries for each location
                                                 )

  object LocationWiseTicketSummaryResponseDTO {
    /**
     * An empty locationSummaries list is written as an empty JSON array.
     */
    implicit val formats: OFormat[LocationWiseTicketSummaryResponseDTO] = Json.format[LocationWiseTicketSummaryResponseDTO]
  }

  /**
   * Enum representing the availability status of an employee.
   */
  sealed trait EmployeeAvailabilityType extends WithAsString
  /**
   * The JSON for this type is the asString value of each case object, not the Scala object name.
   */
  object EmployeeAvailabilityType extends StringMapping[EmployeeAvailabilityType] with StringJsonMapping[EmployeeAvailabilityType] {

    case object Available extends EmployeeAvailabilityType {
      /**
       * This value appears in JSON sent to clients, so changing it breaks payloads that are
       * already encoded.
       */
      override def asString: String = "AVAILABLE"
    }

    case object Busy extends EmployeeAvailabilityType {
      override def asString: String = "BUSY"
    }

    case object WaitingForApproval extends EmployeeAvailabilityType {
      override def asString: String = "WAITING_FOR_APPROVAL"
    }

    /**
     * Every case object must also be listed here. A new case object that is not added is left out
     * of this set, even though it still compiles as an EmployeeAvailabilityType.
     */
    override def all: Set[EmployeeAvailabilityType] = Set(Available, Busy, WaitingForApproval)
  }

  /**
   * Represents the availability status of a mechanic.
   *
   * @param mechanicName The name of the mechanic.
   * @param mechanicId The identifier for the mechanic.
   * @param availabilityType The availability status of the mechanic.
   */
  case class MechanicAvailability(
                                   mechanicName: String,  // Name of the mechanic
                                   mechanicId: String,    // Identifier for the mechanic
                                   availabilityType: EmployeeAvailabilityType // Availability status
                                 )

  object MechanicAvailability {
    /**
     * Writing availabilityType needs an implicit format for EmployeeAvailabilityType, and the
     * compiler looks for it in that type's companion object.
     */
    implicit val formats: OFormat[MechanicAvailability] = Json.format[MechanicAvailability]
  }

  /**
   * Represents the response containing availability information for all mechanics.
   *
   * @param mechanicAvailabilities A list of availability statuses for all mechanics.
   */
  case class AllMechanicsAvailabilityResponseDTO(
                                                  mechanicAvailabilities: List[MechanicAvailability] // Availability for all mechanics
                                                )

  object AllMechanicsAvailabilityResponseDTO {
    /**
     * Keys follow the field names, and an empty list of mechanics is written as an empty JSON
     * array.
     */
    implicit val formats: OFormat[AllMechanicsAvailabilityResponseDTO] = Json.format[AllMechanicsAvailabilityResponseDTO]
  }

}
