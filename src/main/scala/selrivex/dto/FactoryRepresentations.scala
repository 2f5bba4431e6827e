/*
 * Identity types for a factory: a string-wrapped name, and a numeric id with a database column
 * mapping.
 */
package selrivex.dto

import util.db.Interface.DBAccess

object FactoryRepresentations {

  case class FactoryName(asString: String) extends StringWrapper

  object FactoryName extends StringWrapperCompanion[FactoryName]

  case class FactoryId(id: Long)

  object FactoryId {

    import DBAccess._

    /**
     * Stores a FactoryId as its Long and rebuilds it on read, so FactoryId(7) is stored as 7.
     */
    implicit val dbMapping: DBAccess.BaseColumnType[FactoryId] =
      MappedColumnType.base[FactoryId, Long](_.id, FactoryId(_))
  }

}
