/*
 * Defines a sealed filter family that always reports the organisation-hierarchy filter type, with
 * one case class carrying chosen org nodes and a display name under a fixed key and version V1.
 */
package selrivex.client.dto.filter.org_hierarchy

import selrivex.client.dto.filter.{Filter, FilterKey, FilterVersion}
import selrivex.client.dto.filter.Filter.FilterType

sealed trait OrganisationHierarchyFilter extends Filter {
  override def filterType: Option[FilterType] = Some(FilterType.OrganisationHierarchyType)
}

object OrganisationHierarchyFilter {

  case class FactoryLocationHierarchyFilter(
      values      : List[OrganisationHierarchyDTOs.OrgNode],
      displayName : String
  ) extends OrganisationHierarchyFilter {
    /**
     * Binds the Filter value type to OrgNode, matching the element type of values.
     */
    type V = OrganisationHierarchyDTOs.OrgNode
    override def key     : FilterKey     = FilterKey.FactoryLocationHierarchyFilterKey
    override def version : FilterVersion = FilterVersion.V1
  }
}
