// Stand-in for the maker's string mappings (util.serialization.v1.mapping.StringMapping): a closed
// set of values, each known by its asString, with its JSON format and its database column type.
package util.serialization.v1.mapping

import play.api.libs.json.{Format, JsString, Reads, Writes}
import util.db.Interface.DBAccess._

import scala.reflect.ClassTag

object StringMapping {
  trait WithAsString {
    def asString: String
  }

  abstract class BaseStringMapping[A](implicit val classTag: ClassTag[A]) {
    def asString(a: A): String = a match {
      case value: WithAsString => value.asString
      case other               => other.toString
    }

    def fromString(string: String): A
  }

  abstract class StringMapping[T <: WithAsString: ClassTag] extends BaseStringMapping[T] {
    def all: Set[T]

    override def fromString(string: String): T =
      all.find(_.asString == string).getOrElse(throw new NoSuchElementException(s"No value with asString $string in $all"))
  }

  trait StringJsonMapping[T] extends BaseStringMapping[T] {
    implicit val formats: Format[T] = Format(
      Reads.of[String].flatMap { string =>
        scala.util.Try(fromString(string)).fold(_ => Reads.failed[T](s"error.unknown.value: $string"), value => Reads.pure(value))
      },
      Writes[T](value => JsString(asString(value)))
    )
  }

  trait StringDBMapping[T] extends BaseStringMapping[T] {
    implicit val columnType: BaseColumnType[T] = MappedColumnType.base[T, String](asString, fromString)
  }
}
