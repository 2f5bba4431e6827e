/*
 * Checks the JSON of sealed hierarchies that carry a discriminator field: durations and
 * subscriptions use "type", locations use "locationType". Each test writes values, checks the
 * discriminator and field layout, then reads them back to equal values. One test checks that an
 * unknown or absent discriminator yields a JsError instead of a throw.
 */
package selrivex.client.dto

import org.joda.time.{DateTime, DateTimeZone}
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.{JsSuccess, Json}
import selrivex.client.dto.CommonObjectRepresentations.{Department, Floor, Line, Section}
import selrivex.client.dto.DurationFilterValue.{CustomDuration, Today}
import selrivex.client.dto.FactorySubscription._
import selrivex.client.dto.location.LocationRepresentations._

class TaggedVariantsTest {
  @Test def durationValuesAreTaggedByType(): Unit = {
    // A case object is written as its tag alone, with no other fields.
    assertEquals(Json.obj("type" -> "TODAY"), Json.toJson[DurationFilterValue](Today))
    val start = new DateTime(2026, 12, 1, 0, 0, DateTimeZone.UTC)
    val custom: DurationFilterValue = CustomDuration(Some(start), None)
    // The empty end is left out instead of written as null, and the start is written as epoch
    // millis.
    assertEquals(Json.obj("start" -> start.getMillis, "type" -> "CUSTOM"), Json.toJson(custom))
    // Compares millis instead of whole DateTimes because Joda's equals also compares the zone,
    // which the read-back value need not keep.
    assertEquals(Some(start.getMillis), Json.fromJson[DurationFilterValue](Json.toJson(custom)).get.asInstanceOf[CustomDuration].start.map(_.getMillis))
    assertEquals(JsSuccess(Today), Json.fromJson[DurationFilterValue](Json.obj("type" -> "TODAY")))
  }

  @Test def subscriptionsRoundTripInsideTheirConfig(): Unit = {
    val config = FactorySubscriptionConfigDTO(List(NeedleSubscription(LocalNeedleStoreType.FloorLevelStore), AttachmentSubscription,
      ChatbotSubscription(SubscriptionType.BasicSubscriptionType), LineQuickChangeOverSubscription))
    val json = Json.toJson(config)
    // A nested subscription writes its store type as an upper-case string next to its own type
    // tag.
    assertEquals(Json.obj("localNeedleStoreType" -> "FLOOR_LEVEL_STORE", "type" -> "NEEDLE_SUBSCRIPTION"), (json \ "subscriptions" \ 0).get)
    assertEquals(JsSuccess(config), Json.fromJson[FactorySubscriptionConfigDTO](json))
  }

  @Test def unknownOrMissingTypeIsAJsError(): Unit = {
    assertTrue(Json.fromJson[FactorySubscription](Json.obj("type" -> "GOLD_SUBSCRIPTION")).isError)
    // A start field without "type" is still an error, since reading dispatches on the tag first.
    assertTrue(Json.fromJson[DurationFilterValue](Json.obj("start" -> 1)).isError)
    assertTrue(Json.fromJson[Location](Json.obj("locationType" -> "ROOFTOP")).isError)
    // A location with its fields but no locationType cannot be read.
    assertTrue(Json.fromJson[Location](Json.obj("floor" -> "1")).isError)
  }

  @Test def locationsDispatchOnLocationType(): Unit = {
    val locations: List[Location] = List(
      ProductionAreaLocation(Floor("1"), Department("Sewing"), Some(Section("A")), Line("Line 1"), None),
      GlobalNeedleStoreLocation,
      FloorNeedleStoreLocation(Floor("2")),
      SectionNeedleStoreLocation(Section("B")))
    val json = Json.toJson(locations)
    assertEquals(List("PRODUCTION", "GLOBAL_NEEDLE_STORE", "FLOOR_NEEDLE_STORE", "SECTION_NEEDLE_STORE"), (json \\ "locationType").map(_.as[String]).toList)
    // The global store is an object, so it writes only its locationType.
    assertEquals(Json.obj("locationType" -> "GLOBAL_NEEDLE_STORE"), (json \ 1).get)
    assertEquals(JsSuccess(locations), Json.fromJson[List[Location]](json))
  }
}
