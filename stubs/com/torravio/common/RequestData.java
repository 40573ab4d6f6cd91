// Stand-in for the Torravio core's request holder: the Detail that the current thread is processing.
package com.torravio.common;

import com.torravio.dto.management.Detail;

public class RequestData {

	private static final ThreadLocal<Detail> DETAIL = new ThreadLocal<Detail>();

	public static Detail getDetail() {
		return DETAIL.get();
	}

	public static void setDetail(Detail detail) {
		DETAIL.set(detail);
	}
}
