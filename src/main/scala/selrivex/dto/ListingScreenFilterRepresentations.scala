/*
 * Models listing-screen filters as a sealed family in which each case class pairs a list of
 * selected values for one machine attribute with a fixed FilterKey. The FilterKey values carry the
 * string names that their companion's string and JSON mapping traits work from.
 */
package selrivex.dto

import selrivex.dto.machine.MachineRepresentations.{Brand, MachineCategory, MachineStatus, MachineSubCategory, MachineType, OwnershipType}
import util.serialization.v1.mapping.StringMapping.{StringJsonMapping, StringMapping, WithAsString}

object ListingScreenFilterRepresentations {
  sealed trait ListingScreenType

  case object MachineListing

  sealed trait Filter {
    /**
     * The element type is an abstract type member rather than a type parameter, so code holding a
     * plain Filter `f` sees its values as `List[f.V]`, typed per instance.
     */
    type V

    /**
     * Each case class returns one constant key, so the key tells which concrete filter, and hence
     * which value type, a Filter holds.
     */
    def key: FilterKey

    def value: List[V]
  }

  case class MachineTypeFilter(value: List[MachineType]) extends Filter {
    type V = MachineType

    override def key: FilterKey = FilterKey.MachineTypeKey
  }

  case class CategoryFilter(value: List[MachineCategory]) extends Filter {
    type V = MachineCategory

    override def key: FilterKey = FilterKey.CategoryKey
  }

  case class SubCategoryFilter(value: List[MachineSubCategory]) extends Filter {
    type V = MachineSubCategory

    override def key: FilterKey = FilterKey.SubcategoryKey
  }

  case class BrandFilter(value: List[Brand]) extends Filter {
    type V = Brand

    override def key: FilterKey = FilterKey.BrandKey
  }

  case class OwnershipTypeFilter(value: List[OwnershipType]) extends Filter {
    type V = OwnershipType

    override def key: FilterKey = FilterKey.OwnershipTypeKey
  }

  case class MachineStatusFilter(value: List[MachineStatus]) extends Filter {
    type V = MachineStatus

    override def key: FilterKey = FilterKey.MachineStatusKey
  }


  sealed trait FilterKey extends WithAsString

  object FilterKey extends StringMapping[FilterKey] with StringJsonMapping[FilterKey] {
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
     * Lists each of the six key objects once; a key object added above but left out here is absent
     * from the set the mapping traits receive.
     */
    override def all: Set[FilterKey] = Set(
      CategoryKey,
      MachineStatusKey,
      MachineTypeKey,
      OwnershipTypeKey,
      BrandKey,
      SubcategoryKey,
    )
  }
}
