/*
 * Holds the id, name and enabled flag shared by the model classes, which are Serializable through
 * it. The id starts at 0, the name at null and the flag at false.
 */
package com.fenreno.juhuisuan.model;

import java.io.Serializable;

public class BaseEntity implements Serializable {
	private boolean enabled;
	protected long entityId;
	protected String entityName;
	public void setEntityId(long entityId) {
		this.entityId = entityId;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public long getEntityId(){
		return entityId;
	}
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	public String getEntityName(){
		return entityName;
	}
	public boolean isEnabled(){
		return this.enabled;
	}
}
