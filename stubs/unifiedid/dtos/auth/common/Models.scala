// Stand-in for the maker's contact models (unifiedid.dtos.auth.common.Models): an e-mail id and a
// contact number, each written in JSON as a bare string.
package unifiedid.dtos.auth.common

import play.api.libs.json.{Format, Reads, Writes}

object Models {
  case class EmailId(email: String)

  object EmailId {
    implicit val formats: Format[EmailId] = Format(Reads.of[String].map(EmailId(_)), Writes[EmailId](e => Writes.of[String].writes(e.email)))
  }

  case class ContactNumber(number: String)

  object ContactNumber {
    implicit val formats: Format[ContactNumber] = Format(Reads.of[String].map(ContactNumber(_)), Writes[ContactNumber](c => Writes.of[String].writes(c.number)))
  }
}
