/*
 * Tests the Filter JSON format, which picks the concrete filter from "key" and, for most keys, the
 * value shape from "version". v1 filters hold plain value lists, while v2 and single-select
 * filters hold value/displayName pairs. The tests cover writing, reading back, reading a Jackson
 * tree through readFilterListFromJsonNode, error messages, and the v1 to v2 conversions.
 */
package selrivex.client.dto.filter

import com.fasterxml.jackson.databind.ObjectMapper
import n_authentication.dtos.Models.FactoryId
import org.joda.time.{DateTime, DateTimeZone}
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.{JsResultException, JsSuccess, Json}
import selrivex.client.dto.CommonObjectRepresentations.Floor
import selrivex.client.dto.DurationFilterValue
import selrivex.client.dto.filter.duration.DurationFilterDTOs.{DateFilter, DurationFilter}
import selrivex.client.dto.filter.org_hierarchy.OrganisationHierarchyDTOs.OrgNode
import selrivex.client.dto.filter.org_hierarchy.OrganisationHierarchyFilter.FactoryLocationHierarchyFilter
import selrivex.client.dto.filter.single_select.SingleSelectFilterRepresentations.FactoryIdSingleSelectFilter
import selrivex.client.dto.filter.v1.ListingScreenFilterRepresentations.{FactoryIdFilter, FloorFilter, MachineTypeFilter}
import selrivex.client.dto.filter.v2.ListingScreenFilterRepresentations.{FilterValue, FloorFilterV2, MachineTypeFilterV2}
import selrivex.client.dto.machine.MachineRepresentations.MachineType

class FilterFormatsTest {
  /**
   * Reads through the Filter format itself, so the key in the JSON, not the caller, chooses the
   * class.
   */
  private def read(json: String) = Json.fromJson[Filter](Json.parse(json))

  @Test def v1WritesAPlainListAndV2WritesFilterValues(): Unit = {
    val v1: Filter = FloorFilter(List(Floor("1")), "Floor")
    // v1 output carries version "v1", a null isRequired, the MULTI_SELECT_FILTER type and values
    // as bare strings.
    assertEquals(Json.parse("""{"key":"FLOOR","displayName":"Floor","version":"v1","isRequired":null,"values":["1"],"type":"MULTI_SELECT_FILTER"}"""), Json.toJson(v1))
    assertEquals(JsSuccess(v1), Json.fromJson[Filter](Json.toJson(v1)))

    val v2: Filter = MachineTypeFilterV2(List(FilterValue(MachineType.Sewing, "Sewing")), "Type")
    assertEquals(Json.parse("""[{"value":"SEWING","displayName":"Sewing"}]"""), (Json.toJson(v2) \ "values").get)
    assertEquals(JsSuccess(v2), Json.fromJson[Filter](Json.toJson(v2)))
  }

  @Test def versionPicksTheShapeButNotForDateDurationAndHierarchyFilters(): Unit = {
    // A missing version reads as v1 and a missing displayName as "". With version v2 the plain
    // strings fail, because v2 expects value objects.
    assertEquals(JsSuccess(MachineTypeFilter(List(MachineType.Cutting), "")), read("""{"key":"MACHINE_TYPE","values":["CUTTING"]}"""))
    assertTrue(read("""{"key":"MACHINE_TYPE","version":"v2","values":["CUTTING"]}""").isError)

    val day = new DateTime(2026, 12, 1, 0, 0, DateTimeZone.UTC)
    // DATE, DURATION and FACTORY_LOCATION_HIERARCHY read the same whatever the version: dates as
    // epoch millis, durations as tagged objects and hierarchy nodes as objects, where an absent
    // field becomes None.
    assertEquals(List(day.getMillis), read(s"""{"key":"DATE","version":"v2","values":[${day.getMillis}]}""").get.values.map(_.asInstanceOf[DateTime].getMillis))
    assertEquals(JsSuccess(DurationFilter(List(DurationFilterValue.Today), "When")),
      read("""{"key":"DURATION","displayName":"When","version":"v2","values":[{"type":"TODAY"}]}"""))
    assertEquals(JsSuccess(FactoryLocationHierarchyFilter(List(OrgNode(Some("F1"), None)), "")),
      read("""{"key":"FACTORY_LOCATION_HIERARCHY","version":"v2","values":[{"value":"F1"}]}"""))
  }

  @Test def factoryIdFilterReadsIsRequiredAndWritesItsType(): Unit = {
    val filter = FactoryIdSingleSelectFilter(List(FilterValue(FactoryId(1), "F1")), "Factory", Some(true))
    // The single-select key needs no version, reads isRequired, and reads each value as a numeric
    // id with its display name.
    assertEquals(JsSuccess(filter), read("""{"key":"FACTORY_ID_SINGLE_SELECT","displayName":"Factory","isRequired":true,"values":[{"value":1,"displayName":"F1"}]}"""))
    assertEquals(Json.parse("\"SINGLE_SELECT_FILTER\""), (Json.toJson[Filter](filter) \ "type").get)
    assertTrue((Json.toJson[Filter](DateFilter(Nil, "")) \ "type").get.toString.contains("DATE_FILTER"))

    // The v1 factory filter writes its ids as JSON numbers and takes its own FACTORY_ID_FILTER
    // type instead of the multi-select one.
    val v1: Filter = FactoryIdFilter(List(FactoryId(7), FactoryId(9)), "Factory")
    val written = Json.toJson(v1)
    assertEquals(Json.parse("[7,9]"), (written \ "values").get)
    assertEquals(Json.parse("\"FACTORY_ID_FILTER\""), (written \ "type").get)
    assertEquals(JsSuccess(v1), Json.fromJson[Filter](written))
  }

  @Test def unknownKeyAndBadElementsFail(): Unit = {
    // An unknown key throws a JsResultException from inside the format instead of returning a
    // JsError.
    assertThrows(classOf[JsResultException], () => read("""{"key":"NO_SUCH_KEY","values":[]}"""))
    // The second element gives a number where a floor string is expected. The message carries the
    // list prefix and the path (1) of the element that failed.
    val message = assertThrows(classOf[Exception], () => Filter.readFilterListFromJsonNode(
      new ObjectMapper().readTree("""[{"key":"FLOOR","values":["1"]},{"key":"FLOOR","values":[1]}]"""))).getMessage
    assertTrue(message, message.startsWith("Failed to parse json as List[Filter]") && message.contains("(1)"))
  }

  @Test def readsAJacksonTree(): Unit = {
    val node = new ObjectMapper().readTree("""[{"key":"FLOOR","displayName":"Floor","values":["1","2"]}]""")
    assertEquals(List(FloorFilter(List(Floor("1"), Floor("2")), "Floor")), Filter.readFilterListFromJsonNode(node))
  }

  @Test def conversionsCarryTheValuesAcross(): Unit = {
    val v1 = FloorFilter(List(Floor("1"), Floor("2")), "Floor")
    val v2 = v1.toFilterV2
    // toFilterV2 pairs each value with an empty display name, and toV1Filter drops the names
    // again, so the round trip gives back the original.
    assertEquals(FloorFilterV2(List(FilterValue(Floor("1"), ""), FilterValue(Floor("2"), "")), "Floor"), v2)
    assertEquals(v1, v2.toV1Filter)
  }
}
