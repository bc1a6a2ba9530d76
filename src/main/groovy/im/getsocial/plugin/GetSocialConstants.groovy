package im.getsocial.plugin

class GetSocialConstants {
    // Default address of the latest SDK release description.
    static final String LATEST_JSON = 'https://downloads.vendor.example/android/releases/latest.json'
}
