/*
 * Lists the needle store levels as singletons, each with a fixed string. It hands the full set to
 * StringMapping and StringJsonMapping through all.
 */
package selrivex.client.dto

import util.serialization.v1.mapping.StringMapping.{StringJsonMapping, StringMapping, WithAsString}

sealed trait LocalNeedleStoreType extends WithAsString

object LocalNeedleStoreType extends StringMapping[LocalNeedleStoreType] with StringJsonMapping[LocalNeedleStoreType] {
  case object FloorLevelStore extends LocalNeedleStoreType {
    override def asString: String = "FLOOR_LEVEL_STORE"
  }

  case object SectionLevelStore extends LocalNeedleStoreType {
    override def asString: String = "SECTION_LEVEL_STORE"
  }

  case object NotSupported extends LocalNeedleStoreType {
    override def asString: String = "NOT_SUPPORTED"
  }

  /**
   * A store type left out of this set is not among the values given to the mapping traits.
   */
  override def all: Set[LocalNeedleStoreType] = Set(
    FloorLevelStore,
    SectionLevelStore,
    NotSupported
  )

}
