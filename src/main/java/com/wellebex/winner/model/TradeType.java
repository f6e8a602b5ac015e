package com.wellebex.winner.model;

import java.util.List;

/**
 * A kind of trade login (1 普通交易, 2 futures, 3 融资融券, 4 股票期权) with its branches (row 0 the
 * names, row 1 the numbers) and its account kinds.
 */
public class TradeType {
	private int typeId;
	private String name;
	private final String[][] branchInfo;
	private final List<AccountContentType> contentTypes;

	public TradeType(int typeId, String name, String[][] branchInfo, List<AccountContentType> contentTypes) {
		this.typeId = typeId;
		this.name = name;
		this.branchInfo = branchInfo;
		this.contentTypes = contentTypes;
	}

	public TradeType copy() {
		return new TradeType(typeId, name, branchInfo, contentTypes);
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String[][] getBranchInfo() {
		return branchInfo;
	}

	public List<AccountContentType> getContentTypes() {
		return contentTypes;
	}
}
