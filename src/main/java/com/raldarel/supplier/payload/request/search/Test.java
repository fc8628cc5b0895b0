/*
 * Prints a provider code with its five-character prefix removed and a wildcard suffix appended.
 */
package com.raldarel.supplier.payload.request.search;

public class Test
{
    public static void main(String args[])
    {
        String provider = "ONDC:RET10";

        // drop the "ONDC:" prefix
        provider = provider.substring(5);
        // Here this prints RET10-*.
        System.out.println(provider+"-*");

    }
}
