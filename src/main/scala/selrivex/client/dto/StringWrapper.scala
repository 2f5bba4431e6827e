/*
 * Converts string-backed values to and from their asString text, both for a database column
 * mapping and for Play JSON. apply searches the known concrete instances and otherwise builds a
 * generic one, so unrecognised strings still decode.
 */
package selrivex.client.dto

import _root_.util.serialization.v1.mapping.StringMapping.WithAsString
import play.api.libs.json._

import scala.reflect.ClassTag

import _root_.util.db.Interface.DBAccess._

trait StringWrapper extends WithAsString

abstract class StringWrapperWithConcreteImplementations[V <: WithAsString](implicit cTag: ClassTag[V]) {
  def allConcreteImplementations: Set[V]

  def genericImplementation(string: String): V

  def apply(string: String): V =
    // If several instances share an asString, whichever one Set iteration reaches first wins.
    allConcreteImplementations.find(_.asString == string).getOrElse(genericImplementation(string))

  implicit def columnType: BaseColumnType[V] =
    MappedColumnType.base[V, String](_.asString, this.apply)

  // play json
  implicit def jsFormat: Format[V] = new Format[V]{
    override def reads(json: JsValue): JsResult[V] = Json.fromJson[String](json).map(apply)

    override def writes(o: V): JsValue = JsString(o.asString)
  }
}
