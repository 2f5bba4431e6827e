/*
 * Defines the JSON form of an organisation hierarchy tree, where each node has an optional value
 * and optionally one typed group of child nodes. Node kinds map to fixed strings through the
 * StringMapping helpers. OrgNode's hand-written format and the ChildNodeGroup format call each
 * other to handle nesting to any depth.
 */
package selrivex.client.dto.filter.org_hierarchy

import play.api.libs.json._
import _root_.util.serialization.v1.mapping.StringMapping._

object OrganisationHierarchyDTOs {

  sealed trait NodeType extends WithAsString
  object NodeType extends StringMapping[NodeType] with StringJsonMapping[NodeType] {
    case object FactoryNode extends NodeType {
      override def asString: String = "FACTORY"
    }
    case object LocationTypeNode extends NodeType {
      override def asString: String = "LOCATION_TYPE"
    }
    case object DepartmentNode extends NodeType {
      override def asString: String = "DEPARTMENT"
    }
    case object FloorNode extends NodeType {
      override def asString: String = "FLOOR"
    }
    case object SectionNode extends NodeType {
      override def asString: String = "SECTION"
    }
    case object LineNode extends NodeType {
      override def asString: String = "LINE"
    }

    /**
     * Holds each of the six case objects above exactly once; their order here has no meaning.
     */
    override def all: Set[NodeType] = Set(SectionNode, FactoryNode, LineNode, FloorNode, DepartmentNode, LocationTypeNode)
  }

  case class ChildNodeGroup(nodeType: NodeType, displayName: String, nodes: List[OrgNode]) {
    def matchesNodeType(otherNodeType: NodeType): Boolean = nodeType == otherNodeType
  }

  case class OrgNode(value: Option[String], children: Option[ChildNodeGroup]) {
    // Because of this check, reading {} gives two Nones, and the constructor throws during reads
    // instead of returning a JsError.
    if (value.isEmpty && children.isEmpty) throw new Exception("Failed to create Org node as both value and children are empty !!")
  }

  object OrgNode {
    implicit val formats: OFormat[OrgNode] = new OFormat[OrgNode] {
      // Lazy because the group format refers back to OrgNode.formats for its nodes
      private lazy val childGroupFormats = Json.format[ChildNodeGroup]
      private val valueStr               = "value"
      private val childrenStr            = "children"

      private def writeOptionalValue[T](key: String, value: Option[JsValue]): JsObject =
        // A None adds no key, so absent fields are left out rather than written as null.
        value.fold(JsObject.empty)(v => Json.obj(key -> v))

      // A missing value key reads as None, but a value of the wrong type fails before children is
      // looked at.
      override def reads(json: JsValue): JsResult[OrgNode] =
        (json \ valueStr)
          .validateOpt[String]
          .flatMap(value => (json \ childrenStr).validateOpt[ChildNodeGroup](childGroupFormats).map(children => OrgNode(value, children)))

      // For example, OrgNode(Some("A"), None) is written as {"value":"A"}.
      override def writes(o: OrgNode): JsObject =
        writeOptionalValue(valueStr, o.value.map(Json.toJson(_))) ++ writeOptionalValue(childrenStr,
                                                                                         o.children.map(Json.toJson[ChildNodeGroup](_)(childGroupFormats)))
    }
  }
}
