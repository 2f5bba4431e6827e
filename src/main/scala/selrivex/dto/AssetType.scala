/*
 * A closed set of asset kinds, each paired with its upper-case string form through the shared
 * mapping base.
 */
package selrivex.dto

abstract sealed class AssetType(val asString: String) extends SimpleTraitMapping

object AssetType extends SimpleTraitMappingObject[AssetType] {
  case object Machine extends AssetType("MACHINE")
  case object Needle extends AssetType("NEEDLE")

  override val all: Set[AssetType] = Set(Machine, Needle)
}
