// Stand-in for the Torravio core's item of a financial request: an amount of an item (rubro) on an account.
package com.torravio.dto.financial;

import java.math.BigDecimal;

public class ItemRequest {

	private final Integer item;

	private final Integer company;

	private final String account;

	private final Integer subaccount;

	private final BigDecimal amount;

	private final String currency;

	public ItemRequest(Integer item, Integer company, String account, Integer subaccount, BigDecimal amount,
			String currency) {
		this.item = item;
		this.company = company;
		this.account = account;
		this.subaccount = subaccount;
		this.amount = amount;
		this.currency = currency;
	}

	public Integer getItem() {
		return item;
	}

	public String getAccount() {
		return account;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}
}
