/*
 * Names a folder by entity id and parent id, built directly or from a headline CPItem, whose
 * parentId holds the parent name.
 */
package com.zenronia.honeypeach.contentprovider;

public class VirtualFolder{
	
	private String entityId;
	private String parentId;

	public VirtualFolder(final String entityId, final String parentId) {
		this.entityId = entityId;
		this.parentId = parentId;
	}
	
	public VirtualFolder(CPItem item) {
		entityId = item.entityId;
		parentId = item.parentId;
	}
	
	public String getFolderName() { return entityId; }
	
	public String getParentName() { return parentId; }
	
	public boolean isFolder() { return true; }
}
