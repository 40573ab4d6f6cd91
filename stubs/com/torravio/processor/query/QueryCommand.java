// Stand-in for the Torravio core's query command: the processor runs execute on the request.
package com.torravio.processor.query;

import java.io.Serializable;

import com.torravio.dto.management.Detail;

public abstract class QueryCommand implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract Detail execute(Detail pDetail) throws Exception;

	public Detail executeReverse(Detail pDetail) throws Exception {
		return pDetail;
	}
}
