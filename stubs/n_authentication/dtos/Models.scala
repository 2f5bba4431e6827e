// Stand-in for the maker's authentication models (n_authentication.dtos.Models): the factory id
// and user name that requests carry, each written in JSON as a bare value.
package n_authentication.dtos

import play.api.libs.json.{Format, Reads, Writes}

object Models {
  case class FactoryId(id: Long)

  object FactoryId {
    implicit val formats: Format[FactoryId] = Format(Reads.of[Long].map(FactoryId(_)), Writes[FactoryId](f => Writes.of[Long].writes(f.id)))
  }

  case class Username(username: String)

  object Username {
    implicit val formats: Format[Username] = Format(Reads.of[String].map(Username(_)), Writes[Username](u => Writes.of[String].writes(u.username)))
  }
}
