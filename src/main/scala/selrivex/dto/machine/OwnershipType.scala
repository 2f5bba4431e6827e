/*
 * Defines the closed set of ownership kinds, each paired with a fixed uppercase string.
 */
package selrivex.dto.machine

import selrivex.dto.{SimpleTraitMapping, SimpleTraitMappingObject}

sealed abstract class OwnershipType(val asString: String) extends SimpleTraitMapping

object OwnershipType extends SimpleTraitMappingObject[OwnershipType] {
  case object Purchased extends OwnershipType("PURCHASED")

  case object Rented extends OwnershipType("RENTED")

  /**
   * Written out by hand, so a case added above is left out unless it is also listed here.
   */
  override val all: Set[OwnershipType] = Set(Purchased, Rented)
}
