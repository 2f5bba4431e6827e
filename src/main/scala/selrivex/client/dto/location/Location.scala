/*
 * Converts the two kinds of location to and from JSON with Play JSON, using a "locationType" field
 * to tell them apart. Writing uses the subtype's own format and then appends that field. Reading
 * parses that field first and then reads the same object with the matching subtype reader.
 */
package selrivex.client.dto.location

import play.api.libs.json._

trait Location {
  def locationType: LocationType
}

object Location {

  implicit val format: OFormat[Location] = new OFormat[Location] {

    // The match covers only the two case classes, so any other Location implementation raises a
    // MatchError at runtime.
    override def writes(o: Location): JsObject =
      (o match {
        case internalLocation: InternalLocation => Json.toJsObject(internalLocation)(InternalLocation.format)
        case externalLocation: ExternalLocation => Json.toJsObject(externalLocation)(ExternalLocation.format)
      }) + ("locationType" -> JsString(o.locationType.asString)) // Add discriminator property based on the subtype.

    // A JSON object without "locationType" fails with a JsError before any subtype field is
    // checked.
    override def reads(json: JsValue): JsResult[Location] =
      Json.fromJson[Location](json) {
        (JsPath \ "locationType")
          .read[LocationType]
          .flatMap { locationType =>
            // Widen the subtype reader to a Location reader.
            (locationType match {
              case LocationType.Internal => JsPath.read[InternalLocation]
              case LocationType.External => JsPath.read[ExternalLocation]
            }).map(location => location)
          }
      }
  }

}

case class InternalLocation(factoryName: String,
                            floor: String,
                            department: String,
                            section: String,
                            line: String ) extends Location {
  override def locationType: LocationType = LocationType.Internal
}

object InternalLocation {
  /**
   * The generated format maps each constructor field to a JSON key of the same name. It does not
   * write "locationType", which only the parent format adds.
   */
  implicit val format: OFormat[InternalLocation] = Json.format[InternalLocation]
}

case class ExternalLocation(vendorName: String, vendorAddress: String) extends Location {
  override def locationType: LocationType = LocationType.External
}

case object ExternalLocation {
  implicit val format: OFormat[ExternalLocation] = Json.format[ExternalLocation]
}
