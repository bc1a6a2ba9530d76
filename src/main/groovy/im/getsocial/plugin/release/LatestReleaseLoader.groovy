/*
 * Loads the latest release description from a remote API and keeps the newest one in a cached
 * 'latest.json' file. The raw response replaces the cache only when its parsed version is newer.
 * On success or failure, the callback gets the release read back from the cache, or an empty
 * release object if no cache file exists.
 */
package im.getsocial.plugin.release

import groovy.json.JsonSlurper
import im.getsocial.plugin.api.RemoteServerConnector
import im.getsocial.plugin.cache.Cache
import im.getsocial.plugin.entity.GetSocialReleaseVersion

class LatestReleaseLoader {

	private final String api
	private final Cache cache
	private final RemoteServerConnector remoteServerConnector

	LatestReleaseLoader(String api, RemoteServerConnector remoteServerConnector, Cache cache) {
		this.remoteServerConnector = remoteServerConnector
		this.api = api
		this.cache = cache
	}

	def latestRelease(Closure onSuccess) {
		remoteServerConnector.connectToGetSocial(api, { success, response ->
			// An error answer is no release: the caller gets the cached one, as on connection failure.
			if (!success) return onSuccess(cachedRelease())
			def latestRelease = new JsonSlurper().parseText(response) as GetSocialReleaseVersion
			// Only overwrite the cached release when the server reports a newer one
			if (latestRelease.isNewerThan(cachedRelease().version)) {
				cacheFile().text = response
			}
			// Reading back from the cache means that a server release which is not newer never
			// reaches the caller.
			onSuccess(cachedRelease())
		}, {
			// On connection failure, the caller still gets whatever release is cached.
			onSuccess(cachedRelease())
		})
	}

	private def cachedRelease() {
		def file = cacheFile()
		if (file.exists()) {
			return new JsonSlurper().parseText(file.text) as GetSocialReleaseVersion
		} else {
			return new GetSocialReleaseVersion()
		}
	}

	private def cacheFile() {
		cache.cacheFile('latest.json')
	}
}
