/*
 * Formats the message saying a load error led to using cached remote configs.
 */
package im.getsocial.plugin

class Strings {
    static String usingCachedRemoteConfigs(String error) {
        "Could not load remote configs ($error), using the cached ones."
    }
}
