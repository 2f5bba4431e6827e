/*
 * Gives needle ids and needle attributes their own case-class types, so a number, size, brand and
 * so on are never the same type. Each type carries a Play JSON Format that reads and writes the
 * bare inner value, and a column mapping that stores that value as a Long or String column. Map
 * helpers add getOrThrowException lookups that throw a descriptive Exception on a missing key
 * instead of returning an Option. NeedleCompositeKeyTuple names needles by number, brand and type.
 * NeedlePlacementActionType lists placement actions as string-coded case objects.
 */
package selrivex.client.dto.spare_part

import play.api.libs.functional.syntax.{unlift, _}
import play.api.libs.json._
import _root_.util.db.Interface.DBAccess._
import _root_.util.serialization.v1.mapping.StringMapping._

object NeedleRepresentations {
  case class NeedleId(id: Long)

  object NeedleId {
    /**
     * The JSON form is the plain number, not an object: reading 42 yields NeedleId(42), and
     * writing NeedleId(42) gives 42 rather than {"id":42}. A JSON string such as "42" fails
     * because the reader is Reads[Long].
     */
    implicit val formats: Format[NeedleId] = Format(
      implicitly[Reads[Long]].map(id => NeedleId(id)),
      Writes(i => implicitly[Writes[Long]].writes(i.id))
    )

    implicit val dbMapping: BaseColumnType[NeedleId] =
      // The column holds the raw Long. _.id converts on write and NeedleId.apply wraps on read, so
      // queries can compare NeedleId values directly.
      MappedColumnType.base[NeedleId, Long](_.id, NeedleId.apply)
  }

  /**
   * Any string is accepted, including the empty string, since neither the Format nor the column
   * mapping checks the content. The same holds for every string wrapper below.
   */
  case class NeedleNumber(asString: String)

  object NeedleNumber {
    /**
     * Same pattern as NeedleId's Format, over String: the JSON value "A-12" reads as
     * NeedleNumber("A-12") and is written back as the bare string.
     */
    implicit val formats: Format[NeedleNumber] = Format(
      implicitly[Reads[String]].map(asString => NeedleNumber(asString)),
      Writes(i => implicitly[Writes[String]].writes(i.asString))
    )

    implicit val dbMapping: BaseColumnType[NeedleNumber] =
      MappedColumnType.base[NeedleNumber, String](_.asString, NeedleNumber.apply)
  }

  case class NeedleSize(asString: String)

  object NeedleSize {
    implicit val formats: Format[NeedleSize] = Format(
      implicitly[Reads[String]].map(asString => NeedleSize(asString)),
      Writes(i => implicitly[Writes[String]].writes(i.asString))
    )

    implicit val dbMapping: BaseColumnType[NeedleSize] =
      MappedColumnType.base[NeedleSize, String](_.asString, NeedleSize.apply)
  }

  case class NeedleType(asString: String)

  object NeedleType {
    implicit val formats: Format[NeedleType] = Format(
      implicitly[Reads[String]].map(asString => NeedleType(asString)),
      Writes(i => implicitly[Writes[String]].writes(i.asString))
    )

    implicit val dbMapping: BaseColumnType[NeedleType] =
      MappedColumnType.base[NeedleType, String](_.asString, NeedleType.apply)
  }

  case class NeedlePoint(asString: String)

  object NeedlePoint {
    implicit val formats: Format[NeedlePoint] = Format(
      implicitly[Reads[String]].map(asString => NeedlePoint(asString)),
      Writes(i => implicitly[Writes[String]].writes(i.asString))
    )

    implicit val dbMapping: BaseColumnType[NeedlePoint] =
      MappedColumnType.base[NeedlePoint, String](_.asString, NeedlePoint.apply)
  }

  case class NeedleCoating(asString: String)

  object NeedleCoating {
    implicit val formats: Format[NeedleCoating] = Format(
      implicitly[Reads[String]].map(asString => NeedleCoating(asString)),
      Writes(i => implicitly[Writes[String]].writes(i.asString))
    )

    implicit val dbMapping: BaseColumnType[NeedleCoating] =
      MappedColumnType.base[NeedleCoating, String](_.asString, NeedleCoating.apply)
  }

  case class NeedleBrand(asString: String)

  object NeedleBrand {
    implicit val formats: Format[NeedleBrand] = Format(
      implicitly[Reads[String]].map(asString => NeedleBrand(asString)),
      Writes(i => implicitly[Writes[String]].writes(i.asString))
    )

    implicit val dbMapping: BaseColumnType[NeedleBrand] =
      MappedColumnType.base[NeedleBrand, String](_.asString, NeedleBrand.apply)
  }

  implicit class NeedleIdToNeedleNumberMapHelper(needleIdToNeedleNumberMap: Map[NeedleId, NeedleNumber]) {
    /**
     * The throw sits in getOrElse's by-name default, so it runs only when the key is absent. The
     * message uses the case class's toString, for example "NeedleNumber not found for NeedleId:
     * NeedleId(7)".
     */
    def getOrThrowException(needleId: NeedleId): NeedleNumber =
      needleIdToNeedleNumberMap.getOrElse(needleId,
        throw new Exception(s"NeedleNumber not found for NeedleId: $needleId"))
  }

  implicit class NeedleNumberToNeedleIdMapHelper(needleNumberToNeedleIdMap: Map[NeedleNumber, NeedleId]) {
    def getOrThrowException(needleNumber: NeedleNumber): NeedleId =
      needleNumberToNeedleIdMap.getOrElse(needleNumber,
        throw new Exception(s"NeedleId not found for NeedleNumber: $needleNumber"))
  }

  /**
   * The order is number, brand, type. Tuple equality compares all three parts, so two needles with
   * the same number but different brands are different keys.
   */
  type NeedleCompositeKeyTuple = /* Needle Number */ (NeedleNumber, /* Needle Brand */ NeedleBrand, /* Needle Type */ NeedleType)

  /**
   * K is generic, so the helper works for a Map keyed by NeedleCompositeKeyTuple or by any other
   * key type that maps to NeedleId.
   */
  implicit class NeedleCompositeKeyToNeedleIdMapHelper[K](compositeKeyToIdMap: Map[K, NeedleId]) {
    def getOrThrowException(key: K): NeedleId =
      compositeKeyToIdMap.getOrElse(key,
        throw new Exception(s"NeedleId not found for composite key: $key"))
  }

  /**
   * V is left generic, so this lookup returns whatever value type the Map holds for a NeedleId.
   */
  implicit class NeedleIdToNeedleCompositeKeyMapHelper[V](idToCompositeKeyMap: Map[NeedleId, V]) {
    def getOrThrowException(needleId: NeedleId): V =
      idToCompositeKeyMap.getOrElse(needleId,
        throw new Exception(s"NeedleCompositeKey not found for NeedleId: $needleId"))
  }

  /**
   * asString comes from WithAsString and is the string code that each case object below defines.
   */
  sealed trait NeedlePlacementActionType extends WithAsString
  object NeedlePlacementActionType extends StringMapping[NeedlePlacementActionType]
    with StringDBMapping[NeedlePlacementActionType] with StringJsonMapping[NeedlePlacementActionType] {

    case object NeedleExcelUploadType extends NeedlePlacementActionType {
      override def asString: String = "NEEDLE_EXCEL_UPLOAD"
    }

    case object MachineNeedleAdditionType extends NeedlePlacementActionType {
      override def asString: String = "MACHINE_NEEDLE_ADDITION"
    }

    case object MachineNeedleRevisionType extends NeedlePlacementActionType {
      override def asString: String = "MACHINE_NEEDLE_REVISION"
    }

    case object MachineRemovedType extends NeedlePlacementActionType {
      override def asString: String = "MACHINE_REMOVED"
    }

    case object MachineReplacedType  extends NeedlePlacementActionType {
      override def asString: String = "MACHINE_REPLACED"
    }

    case object NeedleRequestApprovalType extends NeedlePlacementActionType {
      override def asString: String = "NEEDLE_REQUEST_APPROVAL"
    }

    case object NeedleStockChangeType extends NeedlePlacementActionType {
      override def asString: String = "NEEDLE_STOCK_CHANGE"
    }

    case object BrokenNeedleAcknowledgementType extends NeedlePlacementActionType {
      override def asString: String = "BROKEN_NEEDLE_ACKNOWLEDGEMENT"
    }

    case object NeedleDeleteType extends NeedlePlacementActionType {
      override def asString: String = "NEEDLE_DELETE"
    }

    case object NeedleStoreDeleteType extends NeedlePlacementActionType {
      override def asString: String = "NEEDLE_STORE_DELETE"
    }

    /**
     * all overrides a member required by the mixed-in mapping traits. It lists each of the ten
     * case objects; order has no meaning because it is a Set. A new case object must also be added
     * here, or it will be missing from all.
     */
    override val all: Set[NeedlePlacementActionType] = Set(
      NeedleDeleteType,
      NeedleExcelUploadType,
      MachineNeedleRevisionType,
      MachineNeedleAdditionType,
      NeedleRequestApprovalType,
      MachineRemovedType,
      NeedleStoreDeleteType,
      MachineReplacedType,
      BrokenNeedleAcknowledgementType,
      NeedleStockChangeType
    )
  }

}
