/*
 * Holds two filter DTOs, one carrying duration values and one carrying Joda DateTime values, each
 * with a display name. Each reports a fixed key and filter type of its own, and both report
 * version V1.
 */
package selrivex.client.dto.filter.duration

import selrivex.client.dto.DurationFilterValue
import selrivex.client.dto.filter.Filter.FilterType
import selrivex.client.dto.filter.{Filter, FilterKey, FilterVersion}
import org.joda.time.DateTime

object DurationFilterDTOs {
  case class DurationFilter(values: List[DurationFilterValue], displayName: String) extends Filter {
    /**
     * Binds the filter's element type to the type held in values.
     */
    type V = DurationFilterValue

    override def key: FilterKey = FilterKey.DurationFilterKey
    override def filterType: Option[FilterType] = Some(FilterType.DurationType)
    override def version: FilterVersion = FilterVersion.V1
  }

  case class DateFilter(values: List[DateTime], displayName: String) extends Filter {
    /**
     * Binds the element type to DateTime, matching the values list.
     */
    type V = DateTime

    override def key: FilterKey = FilterKey.DateFilterKey
    override def filterType: Option[FilterType] = Some(FilterType.DateType)
    override def version: FilterVersion = FilterVersion.V1
  }
}
