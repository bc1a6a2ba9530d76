package im.getsocial.plugin.entity

/*
 * An app's remote configuration, one map per platform, each with enabled, push_enabled,
 * push_environment, domains and providers as the server sends them.
 */
class GetSocialRemoteConfig {
    Map android
    Map ios
}
