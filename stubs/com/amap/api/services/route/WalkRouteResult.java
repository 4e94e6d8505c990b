/*
 * Stand-in for the AMap route search (see RouteSearch): a walk route result; only ride routes are searched.
 */
package com.amap.api.services.route;

public class WalkRouteResult {
}
