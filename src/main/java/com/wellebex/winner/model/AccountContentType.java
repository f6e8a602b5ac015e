package com.wellebex.winner.model;

/**
 * One kind of login account (fund account, client number, ...) and the codes the login sends for it.
 */
public class AccountContentType {
	public final String name;
	public final String inputContent;
	public final String contentType;

	public AccountContentType(String name, String inputContent, String contentType) {
		this.name = name;
		this.inputContent = inputContent;
		this.contentType = contentType;
	}
}
