/*
 * Returns an SLF4J logger named after this class on each call.
 */
package im.getsocial.plugin

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class GetSocialLog {
    static Logger logger() {
        LoggerFactory.getLogger(GetSocialLog)
    }
}
