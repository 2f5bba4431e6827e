// Stand-in for the maker's tagged-variant formats (util.serialization.v1.macros.VariantMappingDefinition):
// a variant is written as its data object with its id under idPropertyName, and read back by
// dispatching on that id.
package util.serialization.v1.macros

import play.api.libs.json.{JsError, JsObject, JsResult, JsString, JsValue, OFormat, Reads}

import scala.util.Try

object VariantMappingDefinition {
  case class RequiredMapping[T](idExtractor: T => String,
                                dataExtractor: T => JsObject,
                                mappings: String => Reads[T],
                                idPropertyName: String)

  object VFormats {
    def oFormats[T](mapping: RequiredMapping[T]): OFormat[T] = new OFormat[T] {
      override def writes(value: T): JsObject =
        mapping.dataExtractor(value) + (mapping.idPropertyName -> JsString(mapping.idExtractor(value)))

      override def reads(json: JsValue): JsResult[T] =
        (json \ mapping.idPropertyName).validate[String].flatMap { id =>
          Try(mapping.mappings(id)).fold(_ => JsError(s"error.unknown.${mapping.idPropertyName}: $id"), _.reads(json))
        }
    }
  }
}
