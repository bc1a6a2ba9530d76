/*
 * Fetches an app's remote configuration from a server, saves the raw response to a per-app cache
 * file, and passes the caller a config parsed back from that file. If the fetch fails, it falls
 * back to any cached config for the app and logs a warning. Otherwise the error goes to the
 * failure callback.
 */
package im.getsocial.plugin.remote_configs

import groovy.json.JsonSlurper
import im.getsocial.plugin.GetSocialLog
import im.getsocial.plugin.Strings
import im.getsocial.plugin.api.RemoteServerConnector
import im.getsocial.plugin.cache.Cache
import im.getsocial.plugin.entity.GetSocialRemoteConfig

public class RemoteConfigsLoader {

    private final Cache cache
    private final RemoteServerConnector connector
    private final String apiUrl

    public RemoteConfigsLoader(String apiUrl, RemoteServerConnector connector, Cache cache) {
        this.apiUrl = apiUrl
        this.connector = connector
        this.cache = cache
    }

    public remoteConfigs(String appId, Closure success, Closure failure) {
        def loadSuccess = { String response ->
            cacheData(appId, response)
            success(cachedConfigs(appId))
        }

        def loadFailure = { String error ->
            GetSocialRemoteConfig cached = cachedConfigs(appId)
            if (cached) {
                GetSocialLog.logger().warn(Strings.usingCachedRemoteConfigs(error))
                return success(cached)
            }
            failure(error)
        }

        loadSync(appId, loadSuccess, loadFailure)
    }

    private loadSync(String appId, Closure success, Closure failure) {
        connector.connectToGetSocial("$apiUrl/?app=$appId", { boolean succeed, String response ->
            if (succeed) return success(response)
            // Non-success responses are parsed as JSON, and only their error field is passed on. A
            // missing or non-JSON body gets a fixed message and still reaches the cached fallback.
            def error = [error: "Unexpected response from GetSocial Portal."]
            try {
                error = new JsonSlurper().parseText(response)
            } catch (Exception ignored) {
            }
            failure(error.error as String)
        }, {
            // Connection failures get a fixed message but still reach the cached fallback.
            failure("Failed to connect to GetSocial Portal. Check your Internet connection.")
        })
    }

    private cacheData(String appId, String text) {
        // This overwrites any earlier cache for the same app id.
        cache.cacheFile(appId).text = text
        text
    }

    private cachedConfigs(String appId) {
        File cacheFile = cache.cacheFile(appId)
        // It returns null when nothing is cached, which loadFailure treats as having no fallback.
        return cacheFile.exists() ? new JsonSlurper().parseText(cacheFile.text) as GetSocialRemoteConfig : null
    }
}
