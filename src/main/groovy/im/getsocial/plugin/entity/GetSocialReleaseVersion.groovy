package im.getsocial.plugin.entity

class GetSocialReleaseVersion {
    String url
    String version
    String published_at

    /*
     * Compares dotted version numbers number by number. A release without a version is never newer;
     * one with a version is newer than a missing one.
     */
    boolean isNewerThan(String otherVersion) {
        if (!version) return false
        if (!otherVersion) return true
        List<Integer> mine = version.tokenize('.')*.toInteger()
        List<Integer> other = otherVersion.tokenize('.')*.toInteger()
        for (int i = 0; i < Math.max(mine.size(), other.size()); i++) {
            int order = (mine[i] ?: 0) <=> (other[i] ?: 0)
            if (order) return order > 0
        }
        false
    }
}
