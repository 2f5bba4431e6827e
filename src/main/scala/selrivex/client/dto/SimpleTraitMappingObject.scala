/*
 * Base for the companion of a fixed set of SimpleTraitMapping values, converting each value to and
 * from its asString form for JSON and for database columns. Both directions decode through
 * fromString, so an unknown string fails the same way in JSON and in the database.
 */
package selrivex.client.dto

import play.api.libs.json.{Format, JsError, JsResult, JsString, JsSuccess, JsValue, Json}
import util.db.Interface.DBAccess.{BaseColumnType, MappedColumnType, stringColumnType}

import scala.reflect.ClassTag
import scala.util.Try

abstract class SimpleTraitMappingObject[T <: SimpleTraitMapping]()(implicit val ev: ClassTag[T]) {
  val all: Set[T]

  final def fromString(res: String): T =
    // Searches all one by one; if two members share a string, whichever the set's iteration
    // reaches first wins.
    all.find(res == _.asString).getOrElse(throw new InvalidValueException(res))
  case class InvalidValueException(res: String)
      extends Exception(s"No matching implementation found for $res in Set $all.")

  implicit val format: Format[T] = {
    new Format[T] {
      override def writes(o: T): JsValue = JsString(o.asString)

      // An unknown string is a JsError carrying InvalidValueException's message.
      override def reads(json: JsValue): JsResult[T] =
        Json.fromJson[String](json).flatMap(res => Try(fromString(res)).fold[JsResult[T]](e => JsError(e.getMessage), JsSuccess(_)))
    }
  }

  implicit val mappedColumnType: BaseColumnType[T] =
    MappedColumnType.base[T, String](_.asString, fromString)
}
