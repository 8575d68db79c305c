/*
 * Holds a single public size string that starts out empty.
 */
package com.SELMENIX;

public class screen_size 
{
	public String size;
	public screen_size()
	{
		size="";
	}
}
