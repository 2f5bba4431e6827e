package selrivex.client.util

import org.joda.time.format.{DateTimeFormat, DateTimeFormatter}
import org.joda.time.{DateTime, LocalDate}
import play.api.libs.json._

import scala.util.Try

/**
  * An object containing useful JSON formats
  */
object JsonFormats {

  /**
    * The date format used with dates in this API *without* a time
    */
  val localDateFormat: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

  /* Default format for a joda DateTime */
  implicit val dateTimeFormats: Format[DateTime] = {
    val reads = JodaReads.DefaultJodaDateTimeReads
    // Writes epoch milliseconds as a JSON number, while these reads also take that number form.
    val writes = JodaWrites.JodaDateTimeNumberWrites
    Format(reads, writes)
  }

  /* ISO-8601 format for a joda DateTime */
  val dateTimeISO8601Formats: Format[DateTime] = {
    val reads = JodaReads.JodaDateReads
    val writes = Writes[DateTime](jodaDateTime => JsString(jodaDateTime.toString))
    Format(reads, writes)
  }

  /* Json formatter for a local date string. */
  implicit val localDateFormats: Format[LocalDate] = new Format[LocalDate] {
    override def writes(o: LocalDate): JsValue =
      // LocalDate.toString yields yyyy-MM-dd, matching localDateFormat, so values round-trip.
      JsString(o.toString)

    override def reads(json: JsValue): JsResult[LocalDate] = {
      json.validate[String].flatMap { x =>
        Try(LocalDate.parse(x, localDateFormat)).fold[JsResult[LocalDate]](_ => JsError("error.expected.date.isoformat"), JsSuccess(_))

      }
    }
  }
}
