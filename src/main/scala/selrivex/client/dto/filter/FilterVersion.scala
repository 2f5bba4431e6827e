/*
 * Models filter versions as a sealed set of case objects tagged "v1" and "v2" through asString.
 */
package selrivex.client.dto.filter

import util.serialization.v1.mapping.StringMapping.{StringJsonMapping, StringMapping, WithAsString}

sealed trait FilterVersion extends WithAsString

object FilterVersion extends StringMapping[FilterVersion] with StringJsonMapping[FilterVersion] {

  case object V1 extends FilterVersion {
    override def asString: String = "v1"
  }

  case object V2 extends FilterVersion {
    override def asString: String = "v2"
  }

  /**
   * Both versions are listed here; a version left out of this set is not among those the mappings
   * are given.
   */
  override def all: Set[FilterVersion] = Set(V1, V2)

}
