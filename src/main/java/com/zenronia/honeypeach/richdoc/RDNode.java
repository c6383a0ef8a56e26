/*
 * Base for entries of a text content's node list; getNodeType returns NodeType_Chapter or
 * NodeType_MultiText so that callers know which subclass to cast to.
 */
package com.zenronia.honeypeach.richdoc;

public abstract class RDNode {

	public static final int NodeType_Chapter = 0;
    public static final int NodeType_MultiText = 1;
    
    abstract public int getNodeType();
}
