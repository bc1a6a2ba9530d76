package im.getsocial.plugin.mocks

import im.getsocial.plugin.GetSocialConstants
import im.getsocial.plugin.api.RemoteServerConnector

class MockRemoteServerConnector implements RemoteServerConnector {
    private static final String LATEST =
            '''{
      "url": "https://downloads.vendor.example/android/releases/android-sdk-6.8.0.zip",
      "version": "6.8.0",
      "published_at": "2017-09-19T16:41:02+0200"
}'''
    private static final String RESPONSE =
            '{"android":{"enabled":true,"push_enabled":true,"push_environment":"","domains":["app-one.vendor.example","app-one-alt.vendor.example"],"providers":["Messenger","Whatsapp","Twitter","Email","Message","Kik","Facebook"]},"ios":{"enabled":true,"push_enabled":true,"push_environment":"development","domains":["app-one.vendor.example","app-one-alt.vendor.example"],"providers":["Messenger","Whatsapp","Twitter","Email","Message","Kik","Facebook"]}}'
    private static final String INVALID_APP = '{"success":false,"error":"Invalid app."}'

    @Override
    def connectToGetSocial(String url, Closure connected, Closure failed) {
        if (url == GetSocialConstants.LATEST_JSON) {
            return connected.call(true, LATEST)
        } else if (url.endsWith("APP_ID_PLACEHOLDER")) {
            return connected.call(true, RESPONSE)
        } else if (url.endsWith("qwe")) {
            // An app id ending in qwe gets the same platform configuration as the placeholder id.
            return connected.call(true, RESPONSE.replace("APP_ID_PLACEHOLDER", "qwe"))
        } else {
            // Any other URL simulates a server that answered but rejected the app id, with success
            // false and an error body.
            return connected.call(false, INVALID_APP)
        }
    }
}
