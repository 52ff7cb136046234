/*
 * Holds a fixed product name string in a static field for shared use.
 */
package com.syterel.exchange;

import java.io.IOException;

final class ProductInfo
{		
	static String productName = "ExampleServices for Exchange 2.0, www.vendor.example";
	
	static void doNothing() throws IOException
	{
	}	
}
