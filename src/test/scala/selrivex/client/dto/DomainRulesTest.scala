/*
 * Checks the domain rules that need neither network nor database. These cover the roles and
 * location types a factory's needle-store setting allows, how the six location parameters come out
 * of each location kind, percent arithmetic, the one-calendar-day test on intervals, line
 * ordering, how unknown strings are handled, and lookups that throw on needle maps. Each test
 * builds values directly and compares them with literal expectations.
 */
package selrivex.client.dto

import org.joda.time.{DateTime, DateTimeZone}
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json.{JsString, Json}
import selrivex.client.dto.CommonObjectRepresentations._
import selrivex.client.dto.LocalNeedleStoreType.{FloorLevelStore, NotSupported, SectionLevelStore}
import selrivex.client.dto.analytics.MetaCardRepresentations.ValueWithPercentComparison
import selrivex.client.dto.employees.EmployeeRepresentations.EmployeeRole
import selrivex.client.dto.employees.EmployeeRepresentations.EmployeeRole.{GlobalNeedleStoreManager, LocalNeedleStoreManager}
import selrivex.client.dto.factory_shift.FactoryShiftRepresentations.FactoryTimeInterval
import selrivex.client.dto.location.LocationRepresentations.Location.getLocationParameters
import selrivex.client.dto.location.LocationRepresentations.LocationType._
import selrivex.client.dto.location.LocationRepresentations.{LocationType, ProductionAreaLocation, SectionNeedleStoreLocation, SiblingFactoryLocation}
import selrivex.client.dto.machine.MachineRepresentations.MachineType
import selrivex.client.dto.npt.NPTRepresentations.NPTReasonSubCategory
import selrivex.client.dto.spare_part.NeedleRepresentations._

class DomainRulesTest {
  @Test def rolesAndLocationTypesFollowTheFactorysNeedleStore(): Unit = {
    val roles = EmployeeRole.all
    assertEquals(roles, EmployeeRole.allApplicableForFactory(Some(FloorLevelStore)))
    assertEquals(roles, EmployeeRole.allApplicableForFactory(Some(SectionLevelStore)))
    // NotSupported drops only the local needle-store manager role, while no setting at all (None)
    // drops both needle-store manager roles.
    assertEquals(roles - LocalNeedleStoreManager, EmployeeRole.allApplicableForFactory(Some(NotSupported)))
    assertEquals(roles - LocalNeedleStoreManager - GlobalNeedleStoreManager, EmployeeRole.allApplicableForFactory(None))

    val types = LocationType.all
    assertEquals(7, types.size)
    // A floor-level store excludes the section store type and a section-level store excludes the
    // floor store type. NotSupported excludes both, and None keeps only the four types listed
    // below, three fewer than the seven.
    assertEquals(types - SectionNeedleStoreLocationType, LocationType.allApplicableForFactory(Some(FloorLevelStore)))
    assertEquals(types - FloorNeedleStoreLocationType, LocationType.allApplicableForFactory(Some(SectionLevelStore)))
    assertEquals(types - FloorNeedleStoreLocationType - SectionNeedleStoreLocationType, LocationType.allApplicableForFactory(Some(NotSupported)))
    assertEquals(Set(ProductionAreaLocationType, FloatingAreaLocationType, SiblingFactoryLocationType, ExternalLocationType),
      LocationType.allApplicableForFactory(None))
  }

  @Test def locationParametersAreTakenFromEachKind(): Unit = {
    // The tuple slots are, in order: location name, floor, department, section, line, address.
    // Here the section slot stays None because the production area was built without one.
    assertEquals((None, Some(Floor("1")), Some(Department("D")), None, Some(Line("L")), Some(Address("x"))),
      getLocationParameters(ProductionAreaLocation(Floor("1"), Department("D"), None, Line("L"), Some(Address("x")))))
    assertEquals((Some(LocationName("Unit 2")), None, None, None, None, None), getLocationParameters(SiblingFactoryLocation(LocationName("Unit 2"), None)))
    assertEquals((None, None, None, Some(Section("S")), None, None), getLocationParameters(SectionNeedleStoreLocation(Section("S"))))
  }

  @Test def percentComparisons(): Unit = {
    // The third field is the value as a truncated percent of the second: 1 of 3 gives 100/3 = 33.
    // A zero base gives 0 rather than dividing, and a negative base throws.
    assertEquals(ValueWithPercentComparison(1, 3, 33), ValueWithPercentComparison(1, 3))
    assertEquals(ValueWithPercentComparison(5, 0, 0), ValueWithPercentComparison(5, 0))
    assertThrows(classOf[Exception], () => ValueWithPercentComparison(1, -1))
    // For 30 against 120 the gap is 90, and 90/120 gives 75. A zero base again yields 0.
    assertEquals(ValueWithPercentComparison(30, 120, 75), ValueWithPercentComparison.percentageChange(30, 120))
    assertEquals(ValueWithPercentComparison(5, 0, 0), ValueWithPercentComparison.percentageChange(5, 0))
  }

  @Test def dayIntervalMeansOneCalendarDate(): Unit = {
    // Builds whole-hour UTC times in a single fixed year, so the cases differ only by month, day
    // and hour.
    def at(month: Int, day: Int, hour: Int) = new DateTime(2026, month, day, hour, 0, DateTimeZone.UTC)
    assertTrue(FactoryTimeInterval(at(12, 5, 0), at(12, 5, 23)).isADayInterval)
    // A span of only three hours still fails because it crosses midnight, and the next case fails
    // because the months differ even though the day and hour match. The test is therefore on
    // calendar date, not on length.
    assertFalse(FactoryTimeInterval(at(12, 5, 22), at(12, 6, 1)).isADayInterval)
    assertFalse(FactoryTimeInterval(at(11, 5, 8), at(12, 5, 8)).isADayInterval)
  }

  @Test def linesSortByTheirNumberThenByName(): Unit = {
    assertEquals(List("A", "B", "L2", "Line 2", "Line 10"), List("Line 10", "B", "Line 2", "A", "L2").map(Line(_)).sorted.map(_.name))
  }

  @Test def unknownStringsFailOrFallBackToTheGenericValue(): Unit = {
    // This LocationType is the one in the location package (Internal and External), not
    // LocationRepresentations.LocationType. Its fromString throws with the known values in the
    // message.
    val unknown = assertThrows(classOf[Exception], () => selrivex.client.dto.location.LocationType.fromString("NOWHERE"))
    assertEquals("No matching implementation found for NOWHERE in Set Set(Internal, External).", unknown.getMessage)
    // A known string returns the very same case object, while an unknown one falls back to
    // GenericMachineType, both through apply and when read from JSON.
    assertSame(MachineType.Sewing, MachineType("SEWING"))
    assertEquals(MachineType.GenericMachineType("LASER"), MachineType("LASER"))
    assertEquals(MachineType.GenericMachineType("LASER"), Json.fromJson[MachineType](JsString("LASER")).get)
    assertEquals(NPTReasonSubCategory.GenericNPTReasonSubCategory("Rework"), NPTReasonSubCategory.fromString("Rework"))
  }

  @Test def needleIdMapsThrowOnAMissingKey(): Unit = {
    val numbers = Map(NeedleId(1) -> NeedleNumber("N1"))
    // getOrThrowException is available on maps keyed by NeedleId, NeedleNumber or the composite
    // tuple. On a missing key it throws a message naming the value type, the key type and the
    // key's toString.
    assertEquals(NeedleNumber("N1"), numbers.getOrThrowException(NeedleId(1)))
    assertEquals("NeedleNumber not found for NeedleId: NeedleId(2)", assertThrows(classOf[Exception], () => numbers.getOrThrowException(NeedleId(2))).getMessage)
    assertEquals("NeedleId not found for NeedleNumber: NeedleNumber(N2)",
      assertThrows(classOf[Exception], () => Map(NeedleNumber("N1") -> NeedleId(1)).getOrThrowException(NeedleNumber("N2"))).getMessage)
    // The composite key is a (number, brand, type) triple, and the same lookup works with it as
    // key or as value.
    val key: NeedleCompositeKeyTuple = (NeedleNumber("N1"), NeedleBrand("B"), NeedleType("T"))
    assertEquals(NeedleId(1), Map(key -> NeedleId(1)).getOrThrowException(key))
    assertEquals(key, Map(NeedleId(1) -> key).getOrThrowException(NeedleId(1)))
  }
}
