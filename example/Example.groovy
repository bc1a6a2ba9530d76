/*
 * Does a caller's part: loads each app's remote configuration and then the latest SDK release.
 * Usage: Example.groovy <api url> <latest-release url> <cache folder> <app id>...
 */
import im.getsocial.plugin.api.RemoteServerConnectorImpl
import im.getsocial.plugin.cache.Cache
import im.getsocial.plugin.release.LatestReleaseLoader
import im.getsocial.plugin.remote_configs.RemoteConfigsLoader

def (String apiUrl, String latestUrl, String cacheDir) = args
def cache = new Cache(new File(cacheDir))
def connector = new RemoteServerConnectorImpl()
def configsLoader = new RemoteConfigsLoader(apiUrl, connector, cache)

args.drop(3).each { String appId ->
    configsLoader.remoteConfigs(appId, { config ->
        println "$appId:"
        [android: config.android, ios: config.ios].each { platform, settings ->
            println "  $platform: enabled=$settings.enabled push_enabled=$settings.push_enabled" +
                    " push_environment='$settings.push_environment'"
            println "    domains=$settings.domains providers=$settings.providers"
        }
    }, { String error -> println "$appId: error: $error" })
}

new LatestReleaseLoader(latestUrl, connector, cache).latestRelease { release ->
    println "latest release: $release.version ($release.url), published at $release.published_at"
}
