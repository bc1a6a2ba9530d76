/*
 * Hands out files inside one cache directory, creating the directory lazily on each request so
 * callers need no setup.
 */
package im.getsocial.plugin.cache

class Cache {
    private final File cacheDir

    Cache(File cacheDir) {
        this.cacheDir = cacheDir
    }

    public File cacheFile(String name) {
        verifyCacheExists()
        return new File(cacheDir, name)
    }

    private def verifyCacheExists() {
        if (!cacheDir.exists()) {
            return cacheDir.mkdirs()
        }
    }

}
