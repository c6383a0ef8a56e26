/*
 * Status codes returned by the readFromElement methods: zero means success, and each failure has
 * its own negative value.
 */
package com.zenronia.honeypeach.richdoc;

public class RDError {
	public final static int RD_SUCCESS = 0;
	public final static int RD_ELEM_NOTMATCH = -1;
	public final static int RD_FATAL_INVALID_MTID = -2;
	public final static int RD_FATAL_INVALID_CHAPTERID = -3;
	public final static int RD_FATAL_INVALID_VSECID = -4;
	public final static int RD_VSECSTART_INVALID = -5;
	public final static int RD_VSECEND_INVALID = -6;
}
