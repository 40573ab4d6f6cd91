// Stand-in for the Torravio core's file utilities: a stream read whole into a String.
package com.torravio.common;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileHelper {

	public static String readStream(InputStream in) throws Exception {
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}
}
