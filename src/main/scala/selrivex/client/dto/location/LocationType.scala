/*
 * Defines a closed set of two location kinds, each carrying a fixed string form, and lists both in
 * the companion's all set.
 */
package selrivex.client.dto.location

import selrivex.client.dto.{SimpleTraitMapping, SimpleTraitMappingObject}

sealed abstract class LocationType(val asString: String)
  extends SimpleTraitMapping

object LocationType extends SimpleTraitMappingObject[LocationType] {

  /**
   * The set is written by hand, so a new case object appears in all only if it is added here too.
   */
  override val all: Set[LocationType] = Set(Internal, External)

  case object Internal extends LocationType("INTERNAL")
  case object External extends LocationType("EXTERNAL")

}
