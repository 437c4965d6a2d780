package com.rallara.flfuture.utils;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * The name Universal-Image-Loader's disk cache gives the file of an image url.
 */
public class FileNameGenerator {

	public static String generate(String url) {
		return new HashCodeFileNameGenerator().generate(url);
	}
}
