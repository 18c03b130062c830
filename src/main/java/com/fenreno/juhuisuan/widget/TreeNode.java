/*
 * Holds one row of the address tree, linked to its parent by id and not by reference; only
 * expanded can change after construction.
 */
package com.fenreno.juhuisuan.widget;

/**
 * A row of the address tree: name, level (0 province, 1 city, 2 district), id, the parent's id,
 * whether it has children and whether it is expanded.
 */
public class TreeNode {

	private final String name;
	private final int level;
	private final String id;
	private final String parentId;
	private final boolean hasChildren;
	/**
	 * The only mutable field; hasChildren stays as it was constructed.
	 */
	private boolean expanded;

	public TreeNode(String name, int level, String id, String parentId, boolean hasChildren, boolean expanded) {
		this.name = name;
		this.level = level;
		this.id = id;
		this.parentId = parentId;
		this.hasChildren = hasChildren;
		this.expanded = expanded;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public String getId() {
		return id;
	}

	public String getParentId() {
		return parentId;
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		// Changes only the display state; the level and the id links stay fixed.
		this.expanded = expanded;
	}
}
