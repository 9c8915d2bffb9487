/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.search.MKAddrInfo), which no registry serves.
 * The answer of a (reverse) geocoding: its type (1 = reverse geocoding), the address and its parts.
 */
package com.baidu.mapapi.search;

public class MKAddrInfo {

    public int type;
    public String strAddr;
    public MKGeocoderAddressComponent addressComponents;
}
