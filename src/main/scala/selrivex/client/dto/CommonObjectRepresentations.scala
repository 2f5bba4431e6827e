package selrivex.client.dto

import play.api.libs.json.{ Format, Json, OFormat, Reads, Writes }
import util.db.Interface.DBAccess._
import util.serialization.v1.mapping.StringMapping.WithAsString

object CommonObjectRepresentations {

  /**
   * @param name - Name for Location
   */
  case class LocationName(name: String) extends WithAsString {
    override def asString: String = name
  }

  object LocationName {
    /**
     * Reads and writes a bare JSON string rather than an object with a name field; the same holds
     * for the other single-field wrappers here.
     */
    implicit val formats: Format[LocationName] =
      Format(Reads.of[String].map(name => LocationName(name)), Writes[LocationName](i => Writes.of[String].writes(i.name)))
    /**
     * Stored as a plain string column holding the name unchanged.
     */
    implicit val dbMapping: BaseColumnType[LocationName] =
      MappedColumnType.base[LocationName, String](i => i.name, name => LocationName(name))
  }

  /**
   * Floor number where machine is placed
   *
   * @param number - Floor number
   */
  case class Floor(number: String) extends WithAsString {
    override def asString: String = number
  }

  object Floor {
    implicit val formats: Format[Floor] =
      Format(Reads.of[String].map(number => Floor(number)), Writes[Floor](i => Writes.of[String].writes(i.number)))
    implicit val dbJsonMapping: BaseColumnType[Floor] =
      MappedColumnType.base[Floor, String](i => i.number, number => Floor(number))
  }

  /**
   * A department is a part in the organization
   *
   * @param name - Name of department
   */
  case class Department(name: String) extends WithAsString {
    override def asString: String = name
  }

  object Department {
    implicit val formats: Format[Department] =
      Format(Reads.of[String].map(name => Department(name)), Writes[Department](i => Writes.of[String].writes(i.name)))
    implicit val dbJsonMapping: BaseColumnType[Department] =
      MappedColumnType.base[Department, String](i => i.name, name => Department(name))
  }

  /**
   * Section inside a department
   *
   * @param name - Name of section
   */
  case class Section(name: String) extends WithAsString {
    override def asString: String = name
  }

  object Section {
    implicit val formats: Format[Section] =
      Format(Reads.of[String].map(name => Section(name)), Writes[Section](i => Writes.of[String].writes(i.name)))
    implicit val dbJsonMapping: BaseColumnType[Section] =
      MappedColumnType.base[Section, String](i => i.name, name => Section(name))
  }

  /**
   * Line where machine is located.
   * Sorted by the digits in the name when both names have some, else by the name itself.
   *
   * @param name - Name of Line
   */
  case class Line(name: String) extends WithAsString with Ordered[Line] {
    override def asString: String = name

    override def compare(that: Line): Int = {
      val numberRegex = "\\d+".r
      val thisLine = numberRegex.findAllIn(this.name).mkString
      val thatLine = numberRegex.findAllIn(that.name).mkString

      if (thisLine.nonEmpty && thatLine.nonEmpty) {
        if (thisLine != thatLine) thisLine.toInt.compare(thatLine.toInt)
        else name.compare(that.name)
      } else {
        name.compare(that.name)
      }
    }
  }

  object Line {
    implicit val formats: Format[Line] =
      Format(Reads.of[String].map(name => Line(name)), Writes[Line](i => Writes.of[String].writes(i.name)))
    implicit val dbJsonMapping: BaseColumnType[Line] =
      MappedColumnType.base[Line, String](i => i.name, name => Line(name))
  }

  /**
   * Physical address
   *
   * @param address Address string
   */
  case class Address(address: String) extends WithAsString {
    override def asString: String = address
  }

  object Address {
    implicit val formats: Format[Address] =
      Format(Reads.of[String].map(address => Address(address)), Writes[Address](i => Writes.of[String].writes(i.address)))
    implicit val dbJsonMapping: BaseColumnType[Address] =
      MappedColumnType.base[Address, String](i => i.address, address => Address(address))
  }

  /**
   * Pagination Information
   */
  case class PaginationInfo(totalPageCount: Int, totalItems: Int, rangeInPage: ItemRange)
  object PaginationInfo {
    /**
     * The macro resolves the nested rangeInPage through the format in the ItemRange companion.
     */
    implicit val formats = Json.format[PaginationInfo]
  }

  /**
   * Pagination Parameters
   * @param page Current Page
   * @param itemsPerPage Items Per Page
   */
  case class PaginationParameters(page: Int, itemsPerPage: Int)
  object PaginationParameters {
    implicit val formats = Json.format[PaginationParameters]
  }

  case class ItemRange(start: Int, end: Int)
  object ItemRange {
    implicit val formats: OFormat[ItemRange] = Json.format[ItemRange]
  }
}
