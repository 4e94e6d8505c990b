/*
 * Part of the stand-in for the app's server (see AppServer): one area of the app's paths.
 */
package server;

import java.util.Map;

/** Answers the data of the paths of one area of the app, or null for a path it does not know. */
interface Area {
    Object route(AppServer server, String path, Map<String, String> p);
}
