// Stand-in for the Torravio core's financial request: the items to post and the movement sequence to post them under.
package com.torravio.dto.financial;

import java.util.ArrayList;
import java.util.List;

public class FinancialRequest {

	private final List<ItemRequest> items = new ArrayList<ItemRequest>();

	private Integer sequencemovement;

	public List<ItemRequest> getItems() {
		return items;
	}

	public Integer getSequencemovement() {
		return sequencemovement;
	}

	public void setSequencemovement(Integer sequencemovement) {
		this.sequencemovement = sequencemovement;
	}
}
