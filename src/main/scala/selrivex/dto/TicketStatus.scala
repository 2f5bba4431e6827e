/*
 * A closed set of ticket states, each paired with its upper-case string form through the shared
 * mapping base.
 */
package selrivex.dto

abstract sealed class TicketStatus(val asString: String) extends SimpleTraitMapping

object TicketStatus extends SimpleTraitMappingObject[TicketStatus] {
  case object InMaintenance extends TicketStatus("IN_MAINTENANCE")
  case object Closed extends TicketStatus("CLOSED")

  override val all: Set[TicketStatus] = Set(InMaintenance, Closed)
}
