/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.map.LocationData), which no registry serves.
 * The app only creates one; it reads and sets no field.
 */
package com.baidu.mapapi.map;

public class LocationData {
}
