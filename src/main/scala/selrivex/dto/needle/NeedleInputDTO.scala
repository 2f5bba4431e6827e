/*
 * Holds one needle stock entry's input fields and lets it be read from and written to a JSON
 * object with Play JSON.
 */
package selrivex.dto.needle

import play.api.libs.json.{Json, OFormat}

case class NeedleInputDTO(needleType:NeedleType,
                          needleSize:String,
                          needlePoint:String,
                          needleCoating:String,
                          brand:String,
                          needleNumber:String,
                          quantity:Long,
                          remark:Option[String])

object NeedleInputDTO{
  /**
   * The macro needs an implicit Format for NeedleType in scope; a missing or null remark reads as
   * None, and None is left out on write.
   */
  implicit val jsonFormat: OFormat[NeedleInputDTO] = Json.format[NeedleInputDTO]
}
