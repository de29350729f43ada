/*
 * Wraps a list of RecommandSug entries behind a getter and setter; the list stays null until it is
 * set.
 */
package com.velralio.android.tickets.domain.model;

import java.util.List;

public class RecommandItem {
	
	private List<RecommandSug> list;

	public List<RecommandSug> getList() {
		return list;
	}

	public void setList(List<RecommandSug> list) {
		this.list = list;
	}
	
}
