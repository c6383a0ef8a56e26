/*
 * Reads a "body" DOM element into mtList, with one RDMultiText per direct multitext child,
 * skipping text nodes and other tags.
 */
package com.zenronia.honeypeach.richdoc;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RDBody {
	public static final String Elem_TAG = "body";
	public List<RDMultiText> mtList = new ArrayList<RDMultiText>();

	public RDBody() {
		
	}

	/**
	 * Returns RD_ELEM_NOTMATCH for any other tag, and otherwise RD_SUCCESS. A child that fails to
	 * read is still added, because its status is not checked.
	 */
	public int readFromElement(Element elementNode) {
		if (!elementNode.getTagName().equals(Elem_TAG)) {
			return RDError.RD_ELEM_NOTMATCH;
		}
		
		NodeList nodeList = elementNode.getChildNodes();
	    int length = nodeList.getLength();
		for (int idx=0; idx<length; idx++) {
			Node node = nodeList.item(idx);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element elemNode = (Element)node;
				if (elemNode.getTagName().equals(RDMultiText.Elem_TAG)) {
					RDMultiText mt = new RDMultiText();
					mt.readFromElement(elemNode);
					this.mtList.add(mt);
				}
			}
		}

		return RDError.RD_SUCCESS;

	}	
	
}
