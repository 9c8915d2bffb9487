/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.search.MKSuggestionResult), which no registry serves.
 * The answer of a suggestion search; the app starts none, so it has no members.
 */
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
