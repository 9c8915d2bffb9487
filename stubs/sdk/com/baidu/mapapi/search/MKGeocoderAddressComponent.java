/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.search.MKGeocoderAddressComponent), which no registry serves.
 * The parts of an address; the app reads the city.
 */
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {

    public String city;
}
