/*
 * Mixin for string-wrapper companions: subclasses supply apply, and the trait derives a database
 * column mapping and a JSON format from apply and asString.
 */
package selrivex.client.dto

import play.api.libs.json.{Format, Json, JsResult, JsString, JsValue}
import util.db.Interface.DBAccess.{BaseColumnType, MappedColumnType, stringColumnType}

import java.lang.reflect.ParameterizedType

import scala.reflect.ClassTag

trait StringWrapperCompanion[V <: StringWrapper] {
  // V is read from the companion's own declaration, `extends StringWrapperCompanion[V]`.
  implicit protected def vClassTag: ClassTag[V] = ClassTag(getClass.getGenericInterfaces.collectFirst {
    // Only directly declared generic interfaces are checked, so if the trait is inherited through
    // another type, collectFirst finds nothing and get throws.
    case parent: ParameterizedType if parent.getRawType == classOf[StringWrapperCompanion[_]] => parent.getActualTypeArguments.head
  }.get.asInstanceOf[Class[V]])
  def apply(string: String): V
  implicit def columnType: BaseColumnType[V] = MappedColumnType.base[V, String](_.asString, apply)
  implicit def jsFormat: Format[V] = new Format[V] {
    override def writes(o: V): JsValue = JsString(o.asString)
    override def reads(json: JsValue): JsResult[V] = Json.fromJson[String](json).map(apply)
  }
}
