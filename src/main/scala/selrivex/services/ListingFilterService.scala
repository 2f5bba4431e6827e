/*
 * Models the filters a listing screen offers, and a service contract that yields them for a
 * factory and a page type. Each filter key has a fixed string form and a companion with string and
 * JSON mapping. Each concrete filter fixes the element type of its values and derives its key from
 * its class.
 */
package selrivex.services

import selrivex.dto.FactoryName
import selrivex.dto.machine.MachineType
import selrivex.services.ListingScreenFilterRepresentations._
import util.serialization.v1.mapping.StringMapping.{StringJsonMapping, StringMapping, WithAsString}

trait ListingFilterService {
  def getFilters(factoryName: FactoryName, listingPage: ListingPageType): List[Filter]
}

class ListingFilterServiceImpl extends ListingFilterService {
  override def getFilters(factoryName: FactoryName, listingPage: ListingPageType): List[Filter] = ???
}

/**
  * Filter representations for listing screens: each filter pairs a key with a list of values.
  */
object ListingScreenFilterRepresentations {
  sealed trait ListingPageType
  case object MachineListing extends ListingPageType

  sealed trait FilterKey extends WithAsString
  object FilterKey extends StringMapping[FilterKey] with StringJsonMapping[FilterKey] {
    // TODO: consider better names
    case object MachineTypeKey extends FilterKey {
      override def asString: String = "MACHINE_TYPE"
    }
    case object CategoryKey extends FilterKey {
      override def asString: String = "CATEGORY"
    }
    case object SubcategoryKey extends FilterKey {
      override def asString: String = "SUBCATEGORY"
    }
    case object BrandKey extends FilterKey {
      override def asString: String = "BRAND"
    }
    case object OwnershipTypeKey extends FilterKey {
      override def asString: String = "OWNERSHIP_TYPE"
    }
    case object MachineStatusKey extends FilterKey {
      override def asString: String = "MACHINE_STATUS"
    }

    /**
     * Holds all six key objects; a Set keeps no order, so the order written here carries no
     * meaning.
     */
    override def all: Set[FilterKey] = Set(SubcategoryKey, OwnershipTypeKey, CategoryKey, MachineStatusKey, BrandKey, MachineTypeKey)
  }

  sealed trait Filter {
    /**
     * An abstract type member lets each subclass fix its value type; through a plain Filter
     * reference, value is seen only as List[f.V].
     */
    type V
    def key: FilterKey
    def value: List[V]
  }

  /**
   * The key is constant, so MachineTypeFilter(Nil) still reports MachineTypeKey, with an empty
   * value list.
   */
  case class MachineTypeFilter(value: List[MachineType]) extends Filter {type V = MachineType; override def key: FilterKey = FilterKey.MachineTypeKey}

}
