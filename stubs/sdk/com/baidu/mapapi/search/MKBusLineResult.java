/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.search.MKBusLineResult), which no registry serves.
 * The answer of a bus line search; the app starts none, so it has no members.
 */
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
