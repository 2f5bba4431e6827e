/*
 * Gives Slick column mappings that store a string-convertible type as text, either as single
 * values or as lists.
 */
package selrivex.client.util

import util.db.Interface.DBAccess._
import util.serialization.v1.mapping.StringMapping.BaseStringMapping
import SlickArrayUtils.stringListType

object DbMapping {
  trait StringArrayMapping[A] extends BaseStringMapping[A] {
    implicit val dbMapping = MappedColumnType.base[A, String](super.asString, fromString)
    /**
     * Each element is converted to and from its string form, and the resulting List[String] column
     * relies on the imported stringListType.
     */
    implicit val dbListMapping: BaseColumnType[List[A]] = MappedColumnType.base[List[A], List[String]](
      _.map(super.asString),
      _.map(fromString)
    )
  }
}
