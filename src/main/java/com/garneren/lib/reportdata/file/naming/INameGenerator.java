/*
 * Contract for making a file name from a timestamp and for saying whether names may change.
 */
package com.garneren.lib.reportdata.file.naming;

public interface INameGenerator
{
	boolean isFileNameChangeable();
	String generateFileName(long timestamp);
}
