// Stand-in for the maker's variant companions (util.serialization.v1.mapping.VariantMapping): the
// id a variant is tagged with in JSON, and the format of its data.
package util.serialization.v1.mapping

import play.api.libs.json.OFormat

object VariantMapping {
  trait CompanionLike {
    def asString: String
  }

  trait FormattedCompanionLike[T] extends CompanionLike {
    def formats: OFormat[T]
  }
}
