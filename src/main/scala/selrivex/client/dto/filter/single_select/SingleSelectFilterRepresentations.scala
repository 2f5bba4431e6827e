/*
 * Defines a single-select filter over factory ids whose key and version are fixed, so only its
 * values, display name and optional required flag vary between instances.
 */
package selrivex.client.dto.filter.single_select

import selrivex.client.dto.filter.v2.ListingScreenFilterRepresentations.FilterValue
import selrivex.client.dto.filter.{Filter, FilterKey, FilterVersion}
import n_authentication.dtos.Models.FactoryId

object SingleSelectFilterRepresentations {
  /**
   * isRequired defaults to None, so omitting it leaves requiredness unset rather than false.
   */
  case class FactoryIdSingleSelectFilter(
      values                : List[FilterValue[FactoryId]],
      displayName           : String,
      override val isRequired : Option[Boolean]           = None,
  ) extends Filter.SingleSelectFilter {
    /**
     * V is bound to the element type of values: a FilterValue wrapping a FactoryId.
     */
    override type V = FilterValue[FactoryId]
    override def key    : FilterKey     = FilterKey.FactoryIdSingleSelectKey
    /**
     * V2 matches the v2 FilterValue type used for values.
     */
    override def version: FilterVersion = FilterVersion.V2
  }
}
