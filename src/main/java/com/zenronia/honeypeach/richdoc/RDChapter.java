package com.zenronia.honeypeach.richdoc;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class RDChapter extends RDNode {
	public static final String Elem_TAG = "chapter";	
	private static final String Attri_EntityID = "entityid";
	public String entityId = null;
	public String chapterText = null;
	
	public int getNodeType() {
		return RDNode.NodeType_Chapter;
	}
	
	public int readFromElement(Element elementNode) {
		if (!elementNode.getTagName().equals(Elem_TAG)) {
			return RDError.RD_ELEM_NOTMATCH;
		}
		
		// DOM getAttribute gives "" when the attribute is missing, so the test below covers
		// absence as well.
		this.entityId = elementNode.getAttribute(Attri_EntityID);
		if (this.entityId.equals("")) {
			return RDError.RD_FATAL_INVALID_CHAPTERID;
		}
		
		// Only the first child is read when it is a text node. Any other first child gives the
		// element's whole text content.
		Node node = elementNode.getFirstChild();
		if (node == null) {
			this.chapterText = "";
		} else if (node.getNodeType() == Node.TEXT_NODE) {
			Text textNode = (Text)node;
			this.chapterText = textNode.getData();
		} else {
			this.chapterText = elementNode.getTextContent();
		}
		
		return RDError.RD_SUCCESS;
	}
}
