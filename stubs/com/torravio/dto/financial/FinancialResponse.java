// Stand-in for the Torravio core's response of a financial transaction: the movement sequence it posted under.
package com.torravio.dto.financial;

public class FinancialResponse {

	private final Integer sequencemovement;

	public FinancialResponse(Integer sequencemovement) {
		this.sequencemovement = sequencemovement;
	}

	public Integer getSequencemovement() {
		return sequencemovement;
	}
}
